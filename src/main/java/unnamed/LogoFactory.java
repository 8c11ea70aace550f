/*
 * Builds a pixel-art logo image and two formatted text strings for an AWT component. createLogo
 * gives a PixelArtImage a character-to-color palette and then the character grid in logoRows, and
 * asks it for the image. createTitle and createDescription each pass the target component and one
 * tagged markup string to JCString.a and return what it yields. All three methods are static, and
 * the only state they share is the logoRows array, which only createLogo reads.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.SystemColor;

import jclass.util.JCString;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class LogoFactory {
    /**
     * Each call builds a fresh PixelArtImage from the same palette and rows, and nothing is cached
     * between calls.
     */
    public static Image createLogo(Component target) {
        // The target and the numbers 100 and 32 go to the constructor; logoRows holds 32 strings,
        // the same count as the second number.
        PixelArtImage artist = new PixelArtImage(target, 100, 32);
        // each character in logoRows selects one of these colors
        artist.setColor('o', SystemColor.control);
        // The 16 symbols after 'o' get fixed colors from packed decimal integers, which new
        // Color(int) reads as red, green and blue bytes with full opacity. Only 'o' follows
        // SystemColor.control, so that symbol alone tracks the platform's control color instead of
        // a fixed value.
        artist.setColor('.', new Color(11908533));
        artist.setColor('#', new Color(12434877));
        artist.setColor('a', new Color(10855853));
        artist.setColor('b', new Color(11382197));
        artist.setColor('c', new Color(10263717));
        artist.setColor('d', new Color(9211036));
        artist.setColor('e', new Color(9737381));
        artist.setColor('f', new Color(8684700));
        artist.setColor('g', new Color(8092564));
        artist.setColor('h', new Color(7566220));
        artist.setColor('i', new Color(7039884));
        artist.setColor('j', new Color(6513540));
        artist.setColor('k', new Color(5921403));
        artist.setColor('l', new Color(5395067));
        artist.setColor('m', new Color(4868723));
        artist.setColor('n', new Color(4342387));

        // setPixels gets the logoRows array itself, not a copy made here, so whatever the array
        // holds at call time decides the picture.
        artist.setPixels(logoRows);

        // The image is requested only after the palette and the rows have both been set.
        return artist.createImage();
    }

    /**
     * Returns a one-line heading: target and a markup string with bracketed FONT and COLOR tags go
     * to JCString.a, and its result is returned unchanged.
     */
    public static JCString createTitle(Component target) {
        return JCString.a(target, "[FONT=timesroman-plain-20][COLOR=red]J[COLOR=blue]Class[DEFAULT_COLOR] Java Beans!");
    }

    public static JCString createDescription(Component target) {
        // Every piece is a string literal joined with +, so Java folds them into one compile-time
        // constant and no joining happens at run time. Line breaks come only from [NEWLINE] tags,
        // with no newline characters, and indents from HORIZ_SPACE tags plus leading spaces; UL
        // and HREF tags appear in opening and closing pairs around the text they cover.
        return JCString.a(target,
            "[FONT=timesroman-plain-12]" +  " [VERT_SPACE=1][HORIZ_SPACE=2]" +
            "Java developers world-wide are using JClass to create professional GUI " + "[NEWLINE]" +
            " applications. All JClass components are 100% Java, support" + "[NEWLINE]" +
            " easy-to-use developer interfaces, are available for JDK 1.0.2 and JDK 1.1" + "[NEWLINE]" +
            " with the same API, and are supported in all popular IDEs. The JClass" + "[NEWLINE]" +
            " family includes: " +  "[NEWLINE]" + "[NEWLINE]" +
            " [HORIZ_SPACE=5]" + "* " + "[UL]" + "[COLOR=red]J[COLOR=blue]Class[DEFAULT_COLOR] BWT" + "[/UL], a Java GUI toolkit that enhances and extends" + "[NEWLINE]" +
            "[HORIZ_SPACE=9]" + "AWT with over 20 components plus rich text." + "[NEWLINE]" +
            "[NEWLINE]" + " [HORIZ_SPACE=5]" + "* " + "[UL]" + "[COLOR=red]J[COLOR=blue]Class[DEFAULT_COLOR] LiveTable" + "[/UL] , the essential Java grid/table to easily display" + "[NEWLINE]" +
            " [HORIZ_SPACE=9]" + "and manipulate tables and forms." +"[NEWLINE]" +
            "[NEWLINE]" + " [HORIZ_SPACE=5]" + "* " + "[UL]" + "[COLOR=red]J[COLOR=blue]Class[DEFAULT_COLOR] Chart" + "[/UL] , a powerful component to embed sophisticated" + "[NEWLINE]" +
            " [HORIZ_SPACE=9]" + "graphs and charts." +
            "[NEWLINE]" + " [HORIZ_SPACE=5]" + "* " + "[UL]" + "[COLOR=red]J[COLOR=blue]Class[DEFAULT_COLOR] Field" + "[/UL]" + ", masked edit fields and data validation for data entry." + "[NEWLINE]" +
            " " + "[NEWLINE]" + " [VERT_SPACE=3]" + "[HORIZ_SPACE=2]" +
            "All our components are 100% Java, and are built to run in a variety of" + "[NEWLINE]" +
            " environments.  Demos of all products are available " + "[HREF=http://www.vendor.example/components]" +
            "on-line" + "[/HREF]" + "." + "[NEWLINE]" +
            " " + "[NEWLINE]" + " [VERT_SPACE=3]" + "[HORIZ_SPACE=2]" +
            "Contact us at " + "[COLOR=blue]" + "www.vendor.example " + "[DEFAULT_COLOR]" +
            " for more details! "

        );
    }

    /**
     * Each string is one logo row written in the palette symbols set in createLogo. The array is
     * public, static and not final, so other code can replace it or its elements, and later
     * createLogo calls will draw the changed rows.
     */
    public static String logoRows[] = { 
      "ooooooooooooooooooooooooooooooooooooooooobafeooooooooooo.djnnmoooooooooooooooooooooooooooooooooooooo",
      "ooooooooooooooooooooooooooooooooooooooahmnnnmoooooooo#glnnnnnmoooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooooo.jnnnnnlbooooo#dknnnnnnnh.oooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooo#hnnnnnnj#oooocinnnnnnje.ooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooelnnnnnngooo.flnnnnnmg.oooooooooooooooooooooooooooooooooooooooooooo",
      "ooooooooooooooooooooooooooooooo#innnnnnlaoo#gnnnnnnng#oooooooooooooooooooooooooooooooooooooooooooooo",
      "ooooooooooooooooooooooooooooooamnnnnmnhoooemnnnnnnlaoooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooo#jnnnnnnndooajnnnnnmni#ooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooohnnnnmnmbo.hnnnnnnnneabooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooo#knnnnnnmbocmnnnnnnnmnnnnnnnljjgcaoooooooooooooooooooooooooooooooooooooooo",
      "ooooooooooooooooooooooooo.hnnnnmnnbognnnnnnmnnnnnnnnnnnnnnnnnnljifcboooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooo#knnnmnnmaohnnnnnmnnnnnnnnnnnnnnnnnnnnnnnnnnlgda#ooooooooooooooooooooooooooo",
      "ooooooooooooooooooooooo#knnnnnnncobnnnnmnnnnmnnmnmjjjhfjjjjjjjjmnnnnnnnnnlid.ooooooooooooooooooooooo",
      "ooooooooooooooooooooooohnnnnnnnioobnnnnnljjfffea.oooooooooooooooobaafjknnnnnnlgaoooooooooooooooooooo",
      "oooooooooooooooooooooofnnnnnmnl#ooobdfc#oooooooooooooooooooooooooooooooooaefjlnnmgoooooooooooooooooo",
      "ooooooooooooooooooooobnnnnmnnmbooooooooooooooooooooooooooooooooooooooooooooooooagj.ooooooooooooooooo",
      "oooooooooooooooooooo.mnnnnnnnfoooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooohnnnmnnnlooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooojnnnnnnnaooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooojnmnnmnjoooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "ooooooooooooooooooooblnnnnm.oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooofjjh#ooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "oooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooooo",
      "ooooooooooooooooooooooooooooooooooooobaaaa.ooooooooooooooooooooooaaaaooooooooooooooooooooooooooooooo",
      "nnnfoelnnleooojnnjoooooooooooooooeimnnnnnnnioooannnnnnnnkcooobhmnnnnnnlh#ooojnnjoooannnaoofnnnnnnnke",
      "nnnilnnleooooojnnjoooooooooooooohnnnha.oooaboooannnaoennnioo.mnnkboocmnnlooojnnjoooannnaoofnnno#innn",
      "nnnnnnncoooooojnnjoooooooooooooonnnjooannnnnoooannnnnnnnh#ooennncoooofnnnaoojnnjoooannnaoofnnnjmnnng",
      "nmnggnnnjaoooojnnlffffeooooooooognnnheboennnoooannnabinnmboo.mnnkc..emnnkoooinnmcobjnnnboofnnnaaaaoo",
      "nnnfobjnnnj.oojnnnnnnnjooooooooooahknnnnnnnnoooannnaooknnmboo.gknnnnnnjd#ooo#hlnnnnnmiaooofnnnoooooo"
    };
}
