/*
 * Applet that reads the sett, symm and darkened parameters in init, builds one Plaid from them,
 * and places it at the top of a BorderLayout.
 */
import java.applet.Applet;
import java.awt.BorderLayout;

public class Tartan extends Applet {
    private Plaid myPlaid;

    /**
     * Initialize the applet.
     */
    public void init() {
        // Without a sett parameter, five bands of 16 threads are used; the default single-pivot
        // symmetry mirrors them to eight bands, a 128-thread square.
        String sett = getParameter("sett");
        if (sett == null) {
            sett = "r 16 w 16 g 16 w 16 b 16";
        }

        String symmString = getParameter("symm");
        // A non-numeric symm value throws NumberFormatException.
        int symm = symmString == null ? Plaid.SINGLEPIVOT :
            Integer.valueOf(symmString).intValue();

        // Darkening depends only on whether the parameter is present; any value turns it on.
        myPlaid = new Plaid(sett,symm,(getParameter("darkened") != null));

        setLayout(new BorderLayout());
        // In the North slot the canvas gets its preferred height and the full width.
        add("North", myPlaid);
    }


    /**
     * Return applet info.
     */
    public String getAppletInfo() {
        return "Tartan 1.0.  Copyright 1997-2004 by Alex Weaver "
            + "<alex@weaver.example>";
    }


    /**
     * Return descriptions of the applet parameters.
     */
    public String[][] getParameterInfo() {
        String info[][] = {
            { "sett",     "string",     "alternating list of colors and counts" },
            { "symm",     "0,1,or 2",   "symmetry"          },
            { "darkened", "anything", "darkens colors"      }
        };
        return info;
    }
}
