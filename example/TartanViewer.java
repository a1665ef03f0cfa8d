// Stand-in for the applet host: no browser plug-in or applet viewer runs on the JDK 17 here,
// so this does a host's part for the real Tartan applet, and no more.
// Run after the build: java -cp target/classes example/TartanViewer.java sett="R16, w8 g24" symm=2
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("removal")
public class TartanViewer implements AppletStub {
    private Map<String, String> params = new HashMap<String, String>();
    private boolean active = false;

    /**
     * Each argument name=value is one applet parameter; a name with no '=' has an empty value.
     */
    public static void main(String[] args) {
        final TartanViewer host = new TartanViewer();
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq < 0) {
                host.params.put(args[i], "");
            } else {
                host.params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }

        final Tartan applet = new Tartan();
        applet.setStub(host);
        applet.init();
        host.active = true;
        applet.start();

        System.out.println(applet.getAppletInfo());
        String[][] info = applet.getParameterInfo();
        for (int i = 0; i < info.length; i++) {
            System.out.println(info[i][0] + "\t" + info[i][1] + "\t" + info[i][2]);
        }

        final Frame frame = new Frame("Tartan");
        frame.add(applet);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                host.active = false;
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
    }


    /** Returns the parameter's value, or null when it was not given. */
    public String getParameter(String name) {
        return params.get(name);
    }

    /** Tells whether the applet is between start() and stop(). */
    public boolean isActive() {
        return active;
    }

    /** No page: the applet reads no document base. */
    public URL getDocumentBase() {
        return null;
    }

    /** No page: the applet reads no code base. */
    public URL getCodeBase() {
        return null;
    }

    /** No applet context: the applet asks for none. */
    public AppletContext getAppletContext() {
        return null;
    }

    /** The frame is packed to the applet's preferred size instead. */
    public void appletResize(int width, int height) {
    }
}
