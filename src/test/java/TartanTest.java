/*
 * These tests give Tartan its parameters through an anonymous AppletStub backed by a map, call
 * init(), and take the Plaid it added as its first child. Each woven plaid is painted unscaled
 * into an ARGB image of its preferred size. The pixels on the diagonal, where row i crosses column
 * i, are compared with thread colours built by expect() from colour and count pairs. The tests
 * also check the plaid's toString(), its size, twill pixels on row 0, errors from non-numeric
 * counts, and the applet's parameter and applet info.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/**
 * Drives the applet as a host does: parameters through an AppletStub, then init().
 */
public class TartanTest {
    /**
     * Opaque ARGB ints, so they compare directly with BufferedImage.getRGB, which returns ARGB.
     */
    private static final int R = 0xFFFF0000, W = 0xFFFFFFFF, G = 0xFF228B22;
    private static final int B = 0xFF0000CD, K = 0xFF000000;

    /**
     * Returns the Plaid that init() added, for parameters given as name, value pairs.
     */
    private static Plaid plaid(String... params) {
        // Names and values alternate, so an odd count of arguments throws at params[i + 1], and a
        // repeated name keeps its last value.
        final Map<String, String> page = new HashMap<String, String>();
        for (int i = 0; i < params.length; i += 2) {
            page.put(params[i], params[i + 1]);
        }
        Tartan tartan = new Tartan();
        // A name left out reads as null, which is how tests reach the applet's defaults.
        tartan.setStub(new AppletStub() {
            public boolean isActive() { return false; }
            public URL getDocumentBase() { return null; }
            public URL getCodeBase() { return null; }
            public String getParameter(String name) { return page.get(name); }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        tartan.init();
        // The cast relies on init() having added the Plaid as child 0.
        return (Plaid) tartan.getComponent(0);
    }

    /**
     * Paints the plaid unscaled into an image of its preferred size.
     */
    private static BufferedImage paint(Plaid plaid) {
        Dimension size = plaid.getPreferredSize();
        BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        // Painting directly, without a frame, draws one pixel per thread at full size.
        plaid.paint(g);
        g.dispose();
        return image;
    }

    /**
     * The thread colours, read off the diagonal.
     */
    private static int[] threads(Plaid plaid) {
        // On the diagonal both threads share one colour, so each pixel there shows thread i
        // whatever the weave.
        BufferedImage image = paint(plaid);
        int[] colors = new int[image.getWidth()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = image.getRGB(i, i);
        }
        return colors;
    }

    /**
     * Expands colour, count pairs into one colour per thread.
     */
    private static int[] expect(int... bands) {
        // Counts sit at odd indices; expect(R, 16, W, 8, G, 24) sums to 48, matching the 48 by 48
        // size checked below.
        int n = 0;
        for (int i = 1; i < bands.length; i += 2) {
            n += bands[i];
        }
        int[] colors = new int[n];
        // k runs across every band, so a zero count adds no entries.
        for (int i = 0, k = 0; i < bands.length; i += 2) {
            for (int j = 0; j < bands[i + 1]; j++) {
                colors[k++] = bands[i];
            }
        }
        return colors;
    }

    @Test
    public void weavesTheSettOfThePage() {
        Plaid plaid = plaid("sett", "R16, w8 g24", "symm", "0");
        assertEquals(new Dimension(48, 48), plaid.getPreferredSize());
        assertEquals("Plaid[sett=R 16 w 8 g 24,symmetry=0]", plaid.toString());
        assertArrayEquals(expect(R, 16, W, 8, G, 24), threads(plaid));
        // 2/2 twill on row 0: columns 2 and 3 of each four show the vertical thread.
        BufferedImage image = paint(plaid);
        // Parallel to columns: column 16 expects R, 18 expects W, 26 expects G.
        int[] row = {R, R, W, W, R, R, G, G};
        int[] columns = {16, 17, 18, 19, 24, 25, 26, 27};
        for (int i = 0; i < row.length; i++) {
            assertEquals("column " + columns[i], row[i], image.getRGB(columns[i], 0));
        }
    }

    @Test
    public void defaultsWhenThePageGivesNoSettOrSymm() {
        Plaid plaid = plaid();
        assertEquals("Plaid[sett=r 16 w 16 g 16 w 16 b 16,symmetry=1]", plaid.toString());
        assertArrayEquals(expect(R, 16, W, 16, G, 16, W, 16, B, 16, W, 16, G, 16, W, 16),
            threads(plaid));
    }

    @Test
    public void symmetryMirrorsTheSett() {
        assertArrayEquals(expect(R, 2, W, 1, G, 1, W, 1, B, 2, W, 1, G, 1, W, 1),
            threads(plaid("sett", "R2 W1 G1 W1 B2", "symm", "1")));
        // Mirroring with symm 2 repeats the end band B2, giving 14 threads, where symm 1 gives 10.
        assertArrayEquals(expect(R, 2, W, 1, G, 1, W, 1, B, 2, B, 2, W, 1, G, 1, W, 1, R, 2),
            threads(plaid("sett", "R2 W1 G1 W1 B2", "symm", "2")));
    }

    @Test
    public void harmlessMistakesInTheSett() {
        // Unknown code weaves black, a zero count drops its band, a trailing colour is ignored.
        assertArrayEquals(expect(R, 2, K, 3, G, 1),
            threads(plaid("sett", "r2 zz3 w0 g1 b", "symm", "0")));
    }

    @Test
    public void numbersThatAreNotWholeThrow() {
        // The exception leaves init() through plaid(), so no Plaid is built.
        assertThrows(NumberFormatException.class, () -> plaid("sett", "r two"));
        assertThrows(NumberFormatException.class, () -> plaid("symm", "two"));
    }

    @Test
    public void darkenedByPresenceAlone() {
        // The value "no" still darkens; only the parameter's presence counts, as the empty value
        // below also shows.
        Plaid plaid = plaid("sett", "r1 gy1 y1 b1 g1", "symm", "0", "darkened", "no");
        assertEquals("Plaid[sett=r 1 gy 1 y 1 b 1 g 1,symmetry=0,darkened]", plaid.toString());
        // Greys, pure reds and yellows keep two thirds; other colours take r/2, g/2, b*2/5.
        assertArrayEquals(new int[] {0xFFAA0000, 0xFF7E7E7E, 0xFFAAAA00, 0xFF000052, 0xFF11450D},
            threads(plaid));
        assertArrayEquals(new int[] {0xFFAA0000},
            threads(plaid("sett", "r1", "symm", "0", "darkened", "")));
    }

    @Test
    public void hostInfoNamesTheParametersAndTheApplet() {
        String[][] info = new Tartan().getParameterInfo();
        // Rows are checked in order, with the name in column 0.
        assertEquals(3, info.length);
        assertEquals("sett", info[0][0]);
        assertEquals("symm", info[1][0]);
        assertEquals("darkened", info[2][0]);
        assertTrue(new Tartan().getAppletInfo().startsWith("Tartan 1.0"));
    }
}
