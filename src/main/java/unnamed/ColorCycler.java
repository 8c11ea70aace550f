package unnamed;

import java.awt.Color;

/**
Color cycler.  Generates up to a maximum number of colors
from a palette chosen by the brightness of a base color,
skipping colors too close to the base.  A cyclic cycler
starts over with its first color when the range is exhausted.
*/
final public class ColorCycler {

    public int maxColors;

    /**
     * Invariant: readPos <= generated <= maxColors.
     */
    public int generated; //colors generated
    public Color colors[]; //array of maxColors entries

    public int readPos; //read position

    //how often each palette entry has been used
    public int useCounts[];
    public String palette[];
    public int paletteIndex;

    public Color baseColor;
    public boolean cyclic;

    //entries are fixed-width "RRR GGG BBB" strings, parsed by paletteColor
    public static String BRIGHT_PALETTE[] = new String[]{"255   0   0", "  0 255   0", " 20 140 255", "255 255   0", "255   0 255",
            "  0 255 255", "156  62 206", "255 135   0", "239 132 239", "233 150 122", " 50 216  56", "197  72 155",
            "255 114  86", "255 181 197", "222 184 135", "216 191 216", "239 223 132", "255 140   0", "245 222 179",
            "148   0 211", "255  20 147", "184 134  11", "173 255  47", "233 150 122", "143 188 143"
    };

    public static String DARK_PALETTE[] = new String[]{"  0   0 255", "255   0   0", " 20 200  20", "255   0 255", "156  62 206",
            "255 135   0", "239 132 239", "189 183 107", "233 150 122", " 50 216  56", "197  72 155", "255 114  86",
            "218 170   0", "255 181 197", "222 184 135", "216 191 216", "239 223 132", "255 140   0", "245 222 179",
            "148   0 211", "255  20 147", "184 134  11", "173 255  47", "233 150 122", "143 188 143"
    };

    public ColorCycler(Color baseColor,
                       int maxColors,
                       boolean cyclic) {
        this.baseColor = baseColor;
        this.maxColors = maxColors;
        this.cyclic = cyclic;

        generated = 0;
        // Sized once; a negative maxColors throws NegativeArraySizeException.
        colors = new Color[this.maxColors];
        readPos = 0;
        paletteIndex = 0;

        // Chosen once from the base color; a null base throws NullPointerException here.
        palette = paletteFor(this.baseColor);

        useCounts = new int[palette.length];

    }

    /**
     * Return the color cycler entry at the specified colorIndex.
     *
     * @param colorIndex position in collection
     * @return color at specified position (null if position exceeds range)
     */
    public Color colorAt(int colorIndex) {
        // Indexes at or past maxColors return null without generating. A negative index reaches
        // colors[] and throws.
        if (colorIndex >= maxColors) {
            return null;
        }

        // Generates lazily up to colorIndex. This also moves readPos, so it changes what the next
        // call to next() returns.
        while (generated <= colorIndex) {
            if (next() == null) {
                break;
            }
        }

        if (generated <= colorIndex) { //no more colors could be produced
            return null;
        } else {
            return colors[colorIndex];
        }
    }

    public Color next() {
        Color colr = null;
        if (readPos < generated) {
            colr = this.colors[readPos++]; //fetch from existing range
        } else {
            if (generated < maxColors) {
                colr = generate();
                // Keeps the new color from being returned again by the following next().
                readPos = generated;
            } else {
                if (cyclic) {
                    // The recursive call then takes the cached-range branch and returns colors[0],
                    // or null if none exist, instead of recursing again. cyclic is restored
                    // afterwards.
                    cyclic = false; //prevents endless recursion
                    readPos = 0;
                    colr = next();
                    cyclic = true;
                } //restart from the first color
                else {
                    colr = null;
                } //exhausted range when not cyclic
            }
        }

        return colr;

    }

    private Color generate() {

        Color correctColor = null;
        // At most four passes over the palette; returns null and leaves generated unchanged if no
        // entry qualifies.
        int maxSkip = palette.length * 4;
        for (int i = 0; i < maxSkip; i++) {

            Color received = paletteColor(paletteIndex);
            if (received != null) {
                Color brightened = received;

                //reused entries are brightened (even counts) or darkened (odd counts)
                if (useCounts[paletteIndex] > 0) {
                    int useCount = useCounts[paletteIndex];
                    boolean even = useCount % 2 == 0;
                    if (even) {
                        for (int m = 0; m < useCount / 2; m++) {
                            brightened = brightened.brighter();
                        }
                    } else {
                        for (int m = 0; m < ((useCount + 1) / 2); m++) {
                            brightened = brightened.darker();
                        }
                    }

                    // A reused entry is dropped when its shifted variant stays within the distance
                    // threshold of the entry itself.
                    boolean OK = differsEnough(brightened, received);

                    if (!OK) {
                        received = null;
                    } else {
                        received = brightened;
                    }

                }

                if (isAcceptable(received)) {
                    this.colors[generated++] = received;
                    correctColor = received;
                }
            }

            // Count and index advance even for rejected entries, so each attempt moves to a new
            // palette slot.
            useCounts[paletteIndex]++;

            paletteIndex++;
            paletteIndex %= palette.length;

            if (correctColor != null) {
                break;
            }
        }

        return correctColor;
    }

    public boolean isAcceptable(Color colr) {
        if (colr == null) {
            return false;
        }

        boolean differentHue = differsEnough(baseColor, colr);

        return differentHue;
    }

    /**
     * Return a value indicating if the provided color differers enough from the
     * base or not.
     *
     * @param base   original color
     * @param colour color to compare original against
     * @return difference indicator
     */
    public static boolean differsEnough(Color base, Color colour) {
        // A null on either side counts as different, so a null base accepts every color.
        if (base == null || colour == null) {
            return true;
        }
        if (base.equals(colour)) {
            return false;
        } else {

            // determine the distance (diff) of the 2 vectors in RGB coordinates
            double dr, dg, db, diff;
            double r1, g1, b1, r2, g2, b2;
            r1 = base.getRed();
            g1 = base.getGreen();
            b1 = base.getBlue();
            r2 = colour.getRed();
            g2 = colour.getGreen();
            b2 = colour.getBlue();
            dr = Math.abs(r1 - r2);
            dg = Math.abs(g1 - g2);
            db = Math.abs(b1 - b2);
            // Sum of channel differences, from 0 to 765. Example: (255,140,0) against (255,135,0)
            // gives 5 and is rejected, while (255,0,0) against (233,150,122) gives 294 and passes.
            diff = dr + dg + db;
            if (diff < 60) // the 2 colors are almost identical
            {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Selects the bright palette for dark base colors and the dark palette otherwise.
     */
    public static String[] paletteFor(Color base) {

        float hsv[] = Color.RGBtoHSB(base.getRed(), base.getGreen(), base.getBlue(), null);

        // HSB brightness is the largest channel over 255, so a largest channel of 127 (0.498)
        // counts as dark and 128 (0.502) does not.
        boolean dark = hsv[2] <= 0.5;

        if (dark) {
            return BRIGHT_PALETTE;
        }
        else {
            return DARK_PALETTE;
        }
    }

    public Color paletteColor(int index) {
        Color colr = null;
        try {
            // Entries are fixed width: red, green and blue sit in columns 0-2, 4-6 and 8-10, and
            // trim removes the padding. Only NumberFormatException is caught, so a shorter entry
            // throws StringIndexOutOfBoundsException.
            String entry = palette[index % palette.length];
            String redSpec = entry.substring(0, 3);
            String greenSpec = entry.substring(4, 7);
            String blueSpec = entry.substring(8, 11);

            int R = Integer.parseInt(redSpec.trim());
            int G = Integer.parseInt(greenSpec.trim());
            int B = Integer.parseInt(blueSpec.trim());

            colr = new Color(R, G, B);

        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            return null;
        }
        return colr;

    }
}
