/*
 * Renders a woven tartan as an image with one pixel per thread. The constructor does all the work
 * once: it separates the sett text with spaceify and reads alternating color-name and count tokens
 * into bands. Color names go through string2RGB and rgb, which read the darkened field. The bands
 * are then optionally mirrored, expanded into a per-thread color list, and woven into a square
 * twill pixel grid. paint only draws that cached image, and preferredSize reports its side.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.util.StringTokenizer;

/**
 * Canvas that renders a tartan pattern built from a sett of colors and
 * thread counts.
 */

public class Plaid extends Canvas {
    /**
     * Built once in the constructor and drawn unchanged by paint; its side equals threadCount.
     */
    private Image tartan;
    /**
     * Total threads across all bands, mirrored ones included; it is both the width and height of
     * the image in pixels.
     */
    private int threadCount = 0;
    private String sett;
    private int symmetry;
    private boolean darkened;

    /**
     * Symmetry modes of the pattern.
     */
    public static final int NOSYMM = 0;
    public static final int SINGLEPIVOT = 1;
    public static final int DOUBLEPIVOT = 2;

    /**
     * Constructs a plaid canvas with the given sett.
     */
    public Plaid(String sett, int symmetry, boolean darkened) {
        // Splits letters from digits first so a compact sett like "r16w16" tokenizes the same as
        // "r 16 w 16".
        sett = spaceify(sett);
        StringTokenizer st = new StringTokenizer(sett);
        // Sized by the token count, which is twice the band count, so there is room for the at
        // most bandCount mirrored bands appended later.
        int[] bandColors = new int[st.countTokens()];
        int[] bandThreads = new int[st.countTokens()];
        int bandCount = 0;

        this.sett = sett;
        this.symmetry = symmetry;
        // Must be set before the parsing loop, since string2RGB calls rgb, which reads darkened.
        this.darkened = darkened;

        // Consumes tokens in color/count pairs. A lone trailing token is ignored, a non-numeric
        // count throws NumberFormatException, and a band whose count is zero or negative is
        // dropped.
        while (st.countTokens() > 1) {
            int color = string2RGB(st.nextToken());
            int count = Integer.valueOf(st.nextToken());

            if (count > 0) {
                bandColors[bandCount] = color;
                bandThreads[bandCount] = count;
                threadCount += bandThreads[bandCount++];
            }
        }

        if (symmetry != Plaid.NOSYMM) {
            // Appends earlier bands in reverse order to mirror the sett. With five bands,
            // SINGLEPIVOT appends bands 3 down to 1, laying each pivot once, and DOUBLEPIVOT
            // appends bands 4 down to 0, laying each pivot twice. Any symmetry value other than
            // NOSYMM or DOUBLEPIVOT takes the single-pivot range.
            for (int i = bandCount - (symmetry == Plaid.DOUBLEPIVOT ? 1 : 2);
                 i > (symmetry == Plaid.DOUBLEPIVOT ? -1 : 0);
                 i--
            ) {
                bandColors[bandCount] = bandColors[i];
                bandThreads[bandCount++] = bandThreads[i];
                threadCount += bandThreads[i];
            }
        }

        // Expands bands into one color per thread; e.g. bands r 2, w 1 give [r, r, w].
        int[] threadColors = new int[threadCount];
        int index = 0;

        for (int i = 0; i < bandCount; i++) {
            for (int j = 0; j < bandThreads[i]; j++) {
                threadColors[index++] = bandColors[i];
            }
        }

        int[] pix = new int[threadCount * threadCount];

        index = 0;
        // Twill weave: the pixel at column x, row y takes thread x's color when (x - y) mod 4 is 2
        // or 3, else thread y's color. In row 0, columns 0 and 1 show y's color and columns 2 and
        // 3 show x's. Each later row shifts this one column right, which draws the diagonals.
        for (int y = 0; y < threadCount; y++) {
            for (int x = 0; x < threadCount; x++) {
                pix[index++] = threadColors[
                    (((x % 4) - (y % 4) + 4) % 4 > 1) ? x : y
                ];
            }
        }

        // MemoryImageSource reads pix row by row from offset 0 with a scan width of threadCount.
        tartan = createImage(
            new MemoryImageSource(threadCount, threadCount, pix, 0, threadCount)
        );
    }


    /**
     * Paints the tartan.
     */
    public void paint(Graphics g) {
        g.drawImage(tartan, 0, 0, null);
    }


    /**
     * Returns the preferred size of the tartan.
     */
    public Dimension preferredSize() {
        // One pixel per thread, so the canvas asks for exactly the image's square size.
        return new Dimension(threadCount, threadCount);
    }


    /**
     * Returns the string representation of the tartan.
     */
    public String toString() {
        return new StringBuffer().append(getClass().getName()).append("[sett=")
            .append(sett).append(",symmetry=").append(symmetry)
            .append(darkened ? ",darkened" : "").append("]").toString();
    }


    /**
     * Return darkened color if that's what you want.
     */
    private int rgb(int r, int g, int b) {
        // Grays, colors with equal red and green and no blue, and pure reds are scaled to two
        // thirds; e.g. (255,0,0) becomes (170,0,0). All others halve red and green and keep two
        // fifths of blue; e.g. (0,0,205) becomes (0,0,82).
        if (darkened) {
            if ((r==b && b==g) || (r==g && b==0) || (b==0 && g==0)) {
                r = r * 2 / 3;
                g = g * 2 / 3;
                b = b * 2 / 3;
            } else {
                r /= 2;
                b = b * 2 / 5;
                g /= 2;
            }
        }
        // Opaque alpha plus the packed channels; adding gives the same result as OR here because
        // each channel stays within 0 to 255.
        return 0xFF000000 + (r << 16) + (g << 8) + b;
    }


    /**
     * Converts from string name to RGB number.
     */
    private int string2RGB(String s) {
        // Names match case-insensitively, and any unrecognized name falls through to black.
        if (s.equalsIgnoreCase("r")) {
            return rgb(255,0,0);
        } else if (s.equalsIgnoreCase("cr")) {
            return rgb(178,34,34);
        } else if (s.equalsIgnoreCase("mn")) {
            return rgb(176,48,96);
        } else if (s.equalsIgnoreCase("or")) {
            return rgb(255,165,0);
        } else if (s.equalsIgnoreCase("y")) {
            return rgb(255,255,0);
        } else if (s.equalsIgnoreCase("g")) {
            return rgb(34,139,34);
        } else if (s.equalsIgnoreCase("lg")) {
            return rgb(152,251,152);
        } else if (s.equalsIgnoreCase("db")) {
            return rgb(0,0,128);
        } else if (s.equalsIgnoreCase("b")) {
            return rgb(0,0,205);
        } else if (s.equalsIgnoreCase("az")) {
            return rgb(135,206,235);
        } else if (s.equalsIgnoreCase("pu")) {
            return rgb(221,160,221);
        } else if (s.equalsIgnoreCase("lil")) {
            return rgb(218,112,214);
        } else if (s.equalsIgnoreCase("lv")) {
            return rgb(230,230,250);
        } else if (s.equalsIgnoreCase("ma")) {
            return rgb(255,0,255);
        } else if (s.equalsIgnoreCase("br")) {
            return rgb(165,42,42);
        } else if (s.equalsIgnoreCase("w")) {
            return rgb(255,255,255);
        } else if (s.equalsIgnoreCase("gy")) {
            return rgb(190,190,190);
        } else {
            return rgb(0,0,0);
        }
    }


    /**
     * Insert spaces between numbers and letters.
     */
    private String spaceify(String s) {
        final int LETTER = 1;
        final int NUMBER = 2;
        final int OTHER = 3;
        int lastKind = OTHER;
        // At most one space is added per character, so double the input length always suffices.
        StringBuffer t = new StringBuffer(2 * s.length());

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int kind = ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklm" +
                        "nopqrstuvwxyz").indexOf(c) != -1 ?
                LETTER :
                "0123456789".indexOf(c) != -1 ?
                    NUMBER :
                    OTHER;

            // A letter or digit that continues the same kind, or follows a separator, is appended
            // directly; a switch between letters and digits inserts one space first.
            if ((kind != OTHER) && ((kind == lastKind) || (lastKind == OTHER))) {
                t.append(c);
            } else if (kind == OTHER) {
                if (lastKind != OTHER) {
                    t.append(' ');
                }
            } else {
                t.append(' ').append(c);
            }

            lastKind = kind;
        }
        return t.toString();
    }
}
