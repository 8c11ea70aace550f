package unnamed;

import java.awt.Color;

/**
 * <code>ColorUtils</code> contains methods for performing simple algebraic
 * functions on colors.
 */
public class ColorUtils
{
    /**
     * Creates a darker tone of the specified RGB color.
     * @param r the red value
     * @param g the green value
     * @param b the blue value
     * @param percent a double in the range 0.00 to 1.00 indicating darkness
     * @return a <code>Color</code> object
     * @exception java.lang.IllegalArgumentException
     */
    public static Color darken(int r, int g, int b, double percent)
        throws IllegalArgumentException
    {
        // Scales each channel down and truncates. For example, r=200 with percent 0.25 gives 150.
        FrameTargets.checkPercentage(percent);
        return new Color(Math.max((int)(r*(1.0-percent)), 0),
                         Math.max((int)(g*(1.0-percent)), 0),
                         Math.max((int)(b*(1.0-percent)), 0));
    }

    /**
     * Creates a darker tone of the specified color.
     * @param c the color
     * @param percent a double in the range 0.00 to 1.00 indicating darkness
     * @return a <code>Color</code> object
     * @exception java.lang.IllegalArgumentException
     */
    public static Color darken(Color c, double percent)
        throws IllegalArgumentException
    {
        // Percent is checked here and again in the int overload.
        FrameTargets.checkPercentage(percent);
        return darken(c.getRed(), c.getGreen(), c.getBlue(), percent);
    }

    /**
     * Creates a lighter tone of the specified RGB color.
     * @param r the red value
     * @param g the green value
     * @param b the blue value
     * @param percent a double in the range 0.00 to 1.00 indicating brightness
     * @return a <code>Color</code> object
     * @exception java.lang.IllegalArgumentException
     */
    public static Color lighten(int r, int g, int b, double percent)
        throws IllegalArgumentException
    {
        FrameTargets.checkPercentage(percent);
        // Moves each channel toward 255. For example, r=100 with percent 0.5 gives 100 + (int)77.5
        // = 177.
        return new Color(r + (int)((255-r)*percent),
                         g + (int)((255-g)*percent),
                         b + (int)((255-b)*percent));
    }

    /**
     * Creates a lighter tone of the specified color.
     * @param c the color
     * @param percent a double in the range 0.00 to 1.00 indicating brightness
     * @return a <code>Color</code> object
     * @exception java.lang.IllegalArgumentException
     */
    public static Color lighten(Color c, double percent)
        throws IllegalArgumentException
    {
        FrameTargets.checkPercentage(percent);
        return lighten(c.getRed(), c.getGreen(), c.getBlue(), percent);
    }

    /**
     * Creates a tone of the specified color that is a blend of the colors
     * specified.
     * @param c1 one of the colors to combine
     * @param c2 the other color to combine
     * @param percent percentage of the color c2 to include (0.00 to 1.00)
     * @return a <code>Color</code> object
     * @exception java.lang.IllegalArgumentException
     */
    public static Color blend(Color c1, Color c2, double percent)
        throws IllegalArgumentException
    {
        FrameTargets.checkPercentage(percent);
        int r1 = c1.getRed();
        int g1 = c1.getGreen();
        int b1 = c1.getBlue();
        int r2 = c2.getRed();
        int g2 = c2.getGreen();
        int b2 = c2.getBlue();
        // The result is c2 + (c1-c2)*(1-percent), truncated toward c2. Percent 0 gives c1 and
        // percent 1 gives c2. For example, 200 and 100 at 0.25 give 175.
        int r = (r1 > r2)? (  r2 + (int)((r1 - r2) * (1.0-percent))):
                           (  r2 - (int)((r2 - r1) * (1.0-percent)));
        int g = (g1 > g2)? (  g2 + (int)((g1 - g2) * (1.0-percent))):
                           (  g2 - (int)((g2 - g1) * (1.0-percent)));
        int b = (b1 > b2)? (  b2 + (int)((b1 - b2) * (1.0-percent))):
                           (  b2 - (int)((b2 - b1) * (1.0-percent)));
        return new Color(r, g, b);
    }

    /**
     * Determines the brightness of a color. The lightness of the color
     * (can be) used to determine what a good highlight/shadow color should be.
     * @return the brightness in the range 0.0 to 1.0
     */
    public static double brightness(Color c)
    {
        // A null color has brightness 0.0.
        if (c == null)
            return 0.0;
        double red = (double)c.getRed();
        double green = (double)c.getGreen();
        double blue = (double)c.getBlue();

        // The brightness is an average between the max and min.
        return ((double)Math.max(red, Math.max(green, blue))/255.0/2.0) +
               ((double)Math.min(red, Math.min(green, blue))/255.0/2.0);
    }

    /**
     * Determines a proper highlight color that complements the specified
     * color.
     */
    public static Color getHighlight(Color foreground)
    {
        // A null color yields a null highlight.
        if (foreground == null)
            return null;
        double ratio = brightness(foreground);

        // Only colors with brightness 0.9 or more are darkened. All others are lightened by the
        // same amount.
        return (ratio >= 0.9)? darken(foreground, 0.1):
               (ratio <= 0.2)? lighten(foreground, 0.6000000000000001):
               lighten(foreground, 0.6000000000000001);
    }

    /**
     * Determines a proper shadow color that complements the specified
     * color.
     */
    public static Color getShadow(Color background)
    {
        // A null color yields a null shadow.
        if (background == null)
            return null;
        double ratio = brightness(background);

        // Colors with brightness 0.2 or less are lightened by 0.2. All others are darkened by
        // 0.25.
        return (ratio >= 0.9)? darken(background, 0.25):
               (ratio <= 0.2)? lighten(background, 0.2):
               darken(background, 0.25);
    }
}
