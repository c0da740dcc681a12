/*
 * Holds one color setting as a type code paired with a Color, and converts it to and from a short
 * text form: a type digit, a space and a decimal number. A value is one of three kinds: a default
 * color wrapped as a ColorUIResource, a plain RGB color, or a position in a fixed table of 27 AWT
 * system colors. The constructors pick the kind from a parsed string, a packed int, an explicit
 * type code or the runtime class of a Color. Each constructor leaves the color non-null, using a
 * shared opaque black ColorUIResource when nothing else applies. toString writes the form the
 * String constructor reads back, so default, RGB and nonzero index values keep their type and red,
 * green and blue components across a save and reload, and no method changes a value after
 * construction. Beside it sits a long static table of labelled colors, each built from hue,
 * saturation and brightness percentages, for callers that need a named palette.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.plaf.ColorUIResource;

/**
 * The property container class responsible for holding color values. Color
 * values can be expressed in any one of 3 types:
 * <ol>
 * <li>TYPE_DEFAULT = ColorUIResource value</li>
 * <li>TYPE_INDEX = One of 27 system colors</li>
 * <li>TYPE_RGB = Decimal integer color value</li>
 * </ol>
 */
public class ColorValue
{

    /** default color, held as a ColorUIResource. */
    private static Color defaultColor =
        new ColorUIResource(Color.black);

    /** the actual color type */
    private char type = TYPE_DEFAULT;

    /** the color index */
    private int index = 0;

    /** the given color value */
    private Color color = defaultColor;

    /** decimal integer signifying a default color. */
    public static final char TYPE_DEFAULT = '0';

    /** decimal integer signifying an Indexed color. */
    public static final char TYPE_INDEX = '1';

    /** decimal integer signifying a System color. */
    public static final char TYPE_SYSTEM = '2';

    /** decimal integer signifying an RGB color. */
    public static final char TYPE_RGB = '3';

    /** decimal integer signifying null color. */
    public static final char TYPE_UNUSED = '4';

    /** list of original 27 system color names. */
    protected static String[] SYSTEM_COLOR_NAMES =
        {
            "default", "desktop", "activeCaption", "activeCaptionText", "activeCaptionBorder",
            "inactiveCaption", "inactiveCaptionText", "inactiveCaptionBorder", "window",
            "windowBorder", "windowText", "menu", "menuText", "text", "textText", "textHighlight",
            "textHighlightText", "textInactiveText", "control", "controlText", "controlHighlight",
            "controlLtHighlight", "controlShadow", "controlDkShadow", "scrollbar", "info",
            "infoText" };

    /** list of the 27 system colors. */
    protected static SystemColor[] SYSTEM_COLORS =
        {
            SystemColor.control,
            SystemColor.desktop,
            SystemColor.activeCaption,
            SystemColor.activeCaptionText,
            SystemColor.activeCaptionBorder,
            SystemColor.inactiveCaption,
            SystemColor.inactiveCaptionText,
            SystemColor.inactiveCaptionBorder,
            SystemColor.window,
            SystemColor.windowBorder,
            SystemColor.windowText,
            SystemColor.menu,
            SystemColor.menuText,
            SystemColor.text,
            SystemColor.textText,
            SystemColor.textHighlight,
            SystemColor.textHighlightText,
            SystemColor.textInactiveText,
            SystemColor.control,
            SystemColor.controlText,
            SystemColor.controlHighlight,
            SystemColor.controlLtHighlight,
            SystemColor.controlShadow,
            SystemColor.controlDkShadow,
            SystemColor.scrollbar,
            SystemColor.info,
            SystemColor.infoText };

    /** list of original 13 basic color names. */
    protected static String[] BASIC_COLOR_NAMES =
        {
            "black",
            "blue",
            "cyan",
            "darkGray",
            "gray",
            "green",
            "lightGray",
            "magenta",
            "orange",
            "pink",
            "red",
            "white",
            "yellow" };

    /** list of original 13 basic colors. */
    protected static Color[] BASIC_COLORS =
        {
            Color.black,
            Color.blue,
            Color.cyan,
            Color.darkGray,
            Color.gray,
            Color.green,
            Color.lightGray,
            Color.magenta,
            Color.orange,
            Color.pink,
            Color.red,
            Color.white,
            Color.yellow };

    /** Construct default color value. */
    public ColorValue()
    {
    }

    /** Construct color value from its persistent string form. */
    public ColorValue(String value)
    {
        // Anything shorter than three characters cannot hold a type code, the separating space and
        // at least one digit, so null, "" or "0 " leave the object at its field defaults:
        // TYPE_DEFAULT, index 0 and the shared black default color. This guard is also what keeps
        // chars[1] and substring(2) below from reading past the end of the string.
        if (value == null || value.length() < 3)
            return;
        // The character array is only used to read the type code at position 0 and the separator
        // at position 1; the number itself is taken from the original string.
        char[] chars = value.toCharArray();
        // The second character must be exactly one space; inputs such as "3,255" or "31234" are
        // ignored the same way as short ones and yield the default value, with no exception
        // thrown.
        if (chars[1] != ' ')
            return;
        // The branch is chosen by comparing the first character with the char constants, so only
        // the digits '0', '3' and '1' are handled; '2', '4' or any other leading character matches
        // no branch, and the object keeps the default type and color.
        if (chars[0] == TYPE_DEFAULT)
        {
            type = TYPE_DEFAULT;
            // Everything after the space is parsed as one signed decimal int. Extra spaces, a
            // fraction, letters or a number beyond the int range make the Integer constructor
            // throw NumberFormatException out of this constructor. For example, "0  5" fails
            // because the text from position 2 begins with a space.
            int intValue = new Integer(value.substring(2)).intValue();
            // new Color(int) takes only the low 24 bits as red, green and blue and makes the
            // result opaque, so the negative number toString writes for an opaque color comes back
            // unchanged; -16777216 for black is one example. Wrapping it in ColorUIResource is
            // what lets a later ColorValue(Color) built from getColor() classify it as
            // TYPE_DEFAULT again.
            color = new ColorUIResource(new Color(intValue));
        }
        else if (chars[0] == TYPE_RGB)
        {
            // Same parsing as the default branch, but the result is a plain Color rather than a UI
            // resource, so it is reported as TYPE_RGB when passed back through the Color
            // constructor.
            type = TYPE_RGB;
            int intValue = new Integer(value.substring(2)).intValue();
            // Example: "3 -65536" parses to -65536, whose bits 0xFFFF0000 give red 255, green 0
            // and blue 0, an opaque pure red.
            color = new Color(intValue);
        }
        else if (chars[0] == TYPE_INDEX)
        {
            // The index is stored before it is checked, so the string "1 0" leaves index 0 and,
            // through the return just below, the default type and color.
            index = new Integer(value.substring(2)).intValue();
            // Index 0 is not accepted as an indexed color; because the field was already set, the
            // object still reports index 0 and therefore the name "default".
            if (index == 0)
                return;
            // Only reached for a nonzero index, so an indexed value read from a string never
            // carries index 0.
            type = TYPE_INDEX;
            // The valid range is 1 to 26; 27 or more, or a negative number, throws
            // ArrayIndexOutOfBoundsException out of this constructor. The color is the very
            // SystemColor object held at that position of the 27-entry table, and
            // getSystemColorName reads the parallel name table at the same position.
            color = SYSTEM_COLORS[index];
        }
        if (color == null)
        {
            type = TYPE_DEFAULT;
            color = defaultColor;
        }
    }

    /** Construct RGB color value. */
    public ColorValue(int rgb)
    {
        // RGB values keep index 0, so getSystemColorName on them returns "default".
        type = TYPE_RGB;
        // new Color(int) ignores the top eight bits and always builds an opaque color.
        // ColorValue(0x80FF0000) and ColorValue(0xFFFF0000) therefore both hold opaque red, and
        // toString writes "3 -65536" for either.
        color = new Color(rgb);
        if (color == null)
        {
            type = TYPE_DEFAULT;
            color = defaultColor;
        }
    }

    /** Construct typed color value. */
    public ColorValue(char type, int value)
    {
        // The parameter named type shadows the field, so the assignments below go through
        // this.type. A code other than TYPE_RGB or TYPE_INDEX, including TYPE_DEFAULT and
        // TYPE_SYSTEM, skips both branches and leaves the field defaults: TYPE_DEFAULT with the
        // shared black color, whatever value was passed.
        if (type == TYPE_RGB)
        {
            this.type = TYPE_RGB;
            // value is read as a packed RGB int with its top byte ignored, exactly as in the
            // single-int constructor, and index stays 0.
            color = new Color(value);
        }
        else if (type == TYPE_INDEX)
        {
            // As in the String constructor, index 0 is refused; returning here leaves
            // TYPE_DEFAULT, index 0 and the default color.
            if (value == 0)
                return;
            this.type = TYPE_INDEX;
            // value must lie between 1 and 26, since the table lookup on the next line throws
            // ArrayIndexOutOfBoundsException for 27 or more and for negatives.
            index = value;
            // Example: (TYPE_INDEX, 1) stores index 1 and the desktop SystemColor; toString then
            // writes "1 1", and getSystemColorName returns "desktop" because both tables hold that
            // entry at position 1.
            color = SYSTEM_COLORS[index];
        }
        if (color == null)
        {
            this.type = TYPE_DEFAULT;
            color = defaultColor;
        }
    }

    /** Construct Instance color value. */
    public ColorValue(Color newcolor)
    {
        // The type is read from the runtime class. A ColorUIResource, such as the one getColor()
        // returns for a default value, becomes TYPE_DEFAULT. Any other Color, including a
        // SystemColor or a NamedColor from the table below, is stored as TYPE_RGB with index 0, so
        // a system color passed here loses its table position.
        if (newcolor instanceof ColorUIResource)
            type = TYPE_DEFAULT;
        else
            type = TYPE_RGB;
        // The caller's Color object itself is kept, so any alpha it has is still present in
        // getColor(). toString writes getRGB with the alpha byte, but the String constructor
        // builds an opaque color from that number.
        color = newcolor;
        // A null argument is what reaches this branch: the value becomes TYPE_DEFAULT with the
        // shared black default, whatever kind the caller intended.
        if (color == null)
        {
            type = TYPE_DEFAULT;
            color = defaultColor;
        }
    }

    /** Construct typed color instance. */
    public ColorValue(char newtype, Color newcolor)
    {
        // The type code is stored without checking, so TYPE_SYSTEM, TYPE_UNUSED or any other char
        // is accepted, and toString returns null for those. The index is not set here and stays 0,
        // so for a TYPE_INDEX value built this way getSystemColorName returns "default" and
        // toString writes "1 0".
        type = newtype;
        // A default-typed color is rewrapped as a ColorUIResource so that ColorValue(Color)
        // recognises it again from getColor(). Only a non-null color is wrapped; a null one falls
        // through to the check below.
        if (type == ColorValue.TYPE_DEFAULT && newcolor != null)
            color = new ColorUIResource(newcolor);
        else
            color = newcolor;
        // A null color overrides any requested type: the value becomes TYPE_DEFAULT with the
        // shared black default color.
        if (color == null)
        {
            type = TYPE_DEFAULT;
            color = defaultColor;
        }
    }

    /** Get color type. */
    public char getType()
    {
        // Values from the String, int, (char, int) and Color constructors only ever report
        // TYPE_DEFAULT, TYPE_RGB or TYPE_INDEX; only the (char, Color) constructor can store
        // another char here.
        return type;
    }

    /** Get color index. */
    public int getIndex()
    {
        // Nonzero only for a TYPE_INDEX value built from a string or a (char, int) pair, and then
        // between 1 and 26; every other value reports 0.
        return index;
    }

    /** Get system color name. */
    public String getSystemColorName()
    {
        // Reads the name table at the stored index. A value that is not indexed, whose index is 0,
        // returns "default"; an indexed value returns the name at the same position as its
        // SystemColor, so index 11 gives "menu" and matches SystemColor.menu.
        return SYSTEM_COLOR_NAMES[index];
    }

    /** Get the Color of this value. */
    public Color getColor()
    {
        // Never null after any constructor. Values that fell back to the default share one static
        // ColorUIResource instance, and indexed values return the shared SystemColor from the
        // table, so callers receive those objects rather than copies.
        return color;
    }

    /** Get persistent string representation of this color. */
    public String toString()
    {
        // Builds the text the String constructor reads. It is the type digit and one space,
        // followed by the signed getRGB int (alpha byte included) for default and RGB values, or
        // by the table index for indexed ones. Examples: RGB red gives "3 -65536", and index 1
        // gives "1 1". Any other type code, which only the (char, Color) constructor can store,
        // yields null instead of a string.
        if (type == TYPE_DEFAULT)
            return "" + TYPE_DEFAULT + " " + color.getRGB();
        else if (type == TYPE_RGB)
            return "" + TYPE_RGB + " " + color.getRGB();
        else if (type == TYPE_INDEX)
            return "" + TYPE_INDEX + " " + index;
        else
            return null;
    }

    /**
     * A palette of labelled colors: it opens with black and a few grays, continues in groups
     * marked by hue family from reds through purples and pinks, and ends with a ramp of 101 grays
     * from 0 to 100 percent brightness. Each entry is a NamedColor, so it works wherever a Color
     * is expected and shows its label through toString. Labels and colors are not unique: "Black"
     * and "Gray 0 %" are the same color, and labels such as "Maroon" and "Dark Slate Gray" appear
     * twice, so a lookup by label or by color can match more than one entry.
     */
    static Object[] NAMED_COLORS =
        {
            new NamedColor(0, 0, 0, "Black"),

            /* gray scale */
            new NamedColor(0, 0, 41, "Dim Gray"),
            new NamedColor(0, 0, 50, "Dark Gray"),
            new NamedColor(0, 0, 75, "Silver"),
            new NamedColor(0, 0, 82, "Light Gray"),
            new NamedColor(0, 0, 96, "White Smoke"),
            new NamedColor(0, 0, 100, "White"),

            /* reds */
            /* snow */
            new NamedColor(0, 1, 54, "Snow dark"),
            new NamedColor(0, 1, 80, "Snow medium"),
            new NamedColor(0, 1, 93, "Snow light"),
            new NamedColor(0, 1, 100, "Snow"),

            /* rosy brown */
            new NamedColor(0, 24, 54, "Rosy Brown dark"),
            new NamedColor(0, 24, 73, "Rosy Brown dark medium"),
            new NamedColor(0, 24, 80, "Rosy Brown medium"),
            new NamedColor(0, 24, 93, "Rosy Brown light"),
            new NamedColor(0, 24, 100, "Rosy Brown"),

            /* light coral */
            new NamedColor(0, 46, 94, "Light Coral"),

            /* indian red */
            new NamedColor(0, 55, 80, "Indian Red"),
            new NamedColor(0, 58, 54, "Indian Red dark"),
            new NamedColor(0, 58, 80, "Indian Red medium"),
            new NamedColor(0, 58, 93, "Indian Red light"),
            new NamedColor(0, 58, 100, "Indian Red pure"),

            /* brown */
            new NamedColor(0, 74, 54, "Brown dark"),
            new NamedColor(0, 74, 64, "Brown medium dark"),
            new NamedColor(0, 74, 80, "Brown medium"),
            new NamedColor(0, 74, 100, "Brown"),
            new NamedColor(0, 74, 93, "Brown light"),

            /* firebrick */
            new NamedColor(0, 81, 54, "Firebrick dark"),
            new NamedColor(0, 81, 69, "Firebrick dark medium"),
            new NamedColor(0, 81, 80, "Firebrick medium"),
            new NamedColor(0, 81, 93, "Firebrick light"),
            new NamedColor(0, 81, 100, "Firebrick"),
            new NamedColor(0, 100, 50, "Maroon"),

            /* red */
            new NamedColor(0, 100, 54, "Red dark"),
            new NamedColor(0, 100, 80, "Red medium"),
            new NamedColor(0, 100, 93, "Red light"),
            new NamedColor(0, 100, 100, "Red"),

            /* oranges */
            /* misty rose */
            new NamedColor(1, 11, 54, "Misty Rose dark"),
            new NamedColor(1, 11, 80, "Misty Rose medium"),
            new NamedColor(1, 11, 93, "Misty Rose light"),
            new NamedColor(1, 11, 100, "Misty Rose"),

            /* coral */
            new NamedColor(2, 66, 54, "Coral dark"),
            new NamedColor(2, 66, 80, "Coral medium"),
            new NamedColor(2, 66, 93, "Coral light"),
            new NamedColor(2, 66, 100, "Coral"),

            /* tomato */
            new NamedColor(2, 72, 54, "Tomato dark"),
            new NamedColor(2, 72, 80, "Tomato medium"),
            new NamedColor(2, 72, 93, "Tomato light"),
            new NamedColor(2, 72, 100, "Tomato"),

            /* salmon */
            new NamedColor(3, 58, 54, "Salmon dark"),
            new NamedColor(3, 58, 80, "Salmon medium"),
            new NamedColor(3, 58, 90, "Salmon light medium"),
            new NamedColor(3, 58, 98, "Salmon light"),
            new NamedColor(3, 58, 100, "Salmon"),
            new NamedColor(4, 47, 91, "Dark Salmon"),

            /* light salmon */
            new NamedColor(4, 52, 54, "Light Salmon dark"),
            new NamedColor(4, 52, 80, "Light Salmon medium"),
            new NamedColor(4, 52, 93, "Light Salmon light"),
            new NamedColor(4, 52, 100, "Light Salmon"),

            /* coral salmon */
            new NamedColor(4, 68, 100, "Coral Salmon"),

            /* orange-red */
            new NamedColor(4, 100, 54, "Orange Red dark"),
            new NamedColor(4, 100, 80, "Orange Red medium"),
            new NamedColor(4, 100, 93, "Orange Red light"),
            new NamedColor(4, 100, 100, "Orange Red"),

            /* sienna */
            new NamedColor(5, 72, 54, "Sienna dark"),
            new NamedColor(5, 72, 62, "Sienna dark medium"),
            new NamedColor(5, 72, 80, "Sienna medium"),
            new NamedColor(5, 72, 93, "Sienna light"),
            new NamedColor(5, 72, 100, "Sienna"),

            /* chocolate */
            new NamedColor(6, 85, 54, "Chocolate dark"),
            new NamedColor(6, 85, 80, "Chocolate medium"),
            new NamedColor(6, 85, 93, "Chocolate light"),
            new NamedColor(6, 85, 100, "Chocolate"),

            /* saddle brown */
            new NamedColor(6, 86, 54, "Saddle Brown dark"),
            new NamedColor(6, 86, 80, "Saddle Brown medium"),
            new NamedColor(6, 86, 93, "Saddle Brown light"),
            new NamedColor(6, 86, 100, "Saddle Brown"),

            /* seashell */
            new NamedColor(7, 6, 54, "Seashell dark"),
            new NamedColor(7, 6, 80, "Seashell medium"),
            new NamedColor(7, 6, 93, "Seashell light"),
            new NamedColor(7, 6, 100, "Seashell"),

            /* peachpuff */
            new NamedColor(7, 27, 54, "Peach Puff dark"),
            new NamedColor(7, 27, 80, "Peach Puff medium"),
            new NamedColor(7, 27, 93, "Peach Puff light"),
            new NamedColor(7, 27, 100, "Peach Puff"),
            new NamedColor(7, 60, 80, "Sandy Brown dark"),
            new NamedColor(7, 60, 80, "Sandy Brown medium"),
            new NamedColor(7, 60, 95, "Sandy Brown light"),
            new NamedColor(7, 60, 100, "Sandy Brown"),

            /* linen */
            new NamedColor(8, 8, 54, "Linen dark"),
            new NamedColor(8, 8, 80, "Linen medium"),
            new NamedColor(8, 8, 93, "Linen light"),
            new NamedColor(8, 8, 100, "Linen"),

            /* bisque */
            new NamedColor(8, 22, 54, "Bisque dark"),
            new NamedColor(8, 22, 80, "Bisque medium"),
            new NamedColor(8, 22, 93, "Bisque light"),
            new NamedColor(8, 22, 100, "Bisque"),

            /* orange tan */
            new NamedColor(8, 69, 54, "Orange Tan dark"),
            new NamedColor(8, 69, 80, "Orange Tan medium"),
            new NamedColor(8, 69, 93, "Orange Tan light"),
            new NamedColor(8, 69, 100, "Orange Tan"),

            /* dark orange */
            new NamedColor(8, 100, 54, "Dark Orange dark"),
            new NamedColor(8, 100, 80, "Dark Orange medium"),
            new NamedColor(8, 100, 93, "Dark Orange light"),
            new NamedColor(8, 100, 100, "Dark Orange"),

            /* antique white */
            new NamedColor(9, 13, 54, "Antique White dark"),
            new NamedColor(9, 14, 80, "Antique White medium"),
            new NamedColor(9, 14, 93, "Antique White light"),
            new NamedColor(9, 14, 100, "Antique White"),

            /* tan */
            new NamedColor(9, 39, 54, "Tan dark"),
            new NamedColor(9, 39, 80, "Tan medium"),
            new NamedColor(9, 39, 87, "Tan light medium"),
            new NamedColor(9, 39, 93, "Tan light"),
            new NamedColor(9, 39, 100, "Tan"),

            /* papaya */
            new NamedColor(10, 16, 100, "Papaya Whip"),

            /* blanched */
            new NamedColor(10, 19, 100, "Blanched almond"),

            /* wheat */
            new NamedColor(10, 26, 54, "Wheat dark"),
            new NamedColor(10, 26, 80, "Wheat medium"),
            new NamedColor(10, 26, 93, "Wheat light medium"),
            new NamedColor(10, 26, 96, "Wheat light"),
            new NamedColor(10, 26, 100, "Wheat"),

            /* moccasin */
            new NamedColor(10, 32, 54, "Moccasin White dark"),
            new NamedColor(10, 32, 80, "Moccasin White medium"),
            new NamedColor(10, 32, 93, "Moccasin White light"),
            new NamedColor(10, 32, 100, "Moccasin White"),

            /* orange */
            new NamedColor(10, 100, 54, "Orange dark"),
            new NamedColor(10, 100, 80, "Orange medium"),
            new NamedColor(10, 100, 93, "Orange light"),
            new NamedColor(10, 100, 100, "Orange"),

            /* yellows */
            /* goldenrod */
            new NamedColor(11, 85, 54, "Goldenrod dark"),
            new NamedColor(11, 85, 80, "Goldenrod medium"),
            new NamedColor(11, 85, 85, "Goldenrod light medium"),
            new NamedColor(11, 85, 93, "Goldenrod light"),
            new NamedColor(11, 85, 100, "Goldenrod"),

            /* dark goldenrod */
            new NamedColor(11, 94, 54, "Dark Goldenrod dark"),
            new NamedColor(11, 94, 72, "Dark Goldenrod medium dark"),
            new NamedColor(11, 94, 80, "Dark Goldenrod medium"),
            new NamedColor(11, 94, 93, "Dark Goldenrod light"),
            new NamedColor(11, 94, 100, "Dark Goldenrod"),

            /* cornsilk */
            new NamedColor(13, 13, 54, "Cornsilk dark"),
            new NamedColor(13, 13, 80, "Cornsilk medium"),
            new NamedColor(13, 13, 93, "Cornsilk light"),
            new NamedColor(13, 13, 100, "Cornsilk"),

            /* light goldenrod */
            new NamedColor(13, 45, 80, "Light Goldenrod medium"),
            new NamedColor(13, 45, 93, "Light Goldenrod light"),
            new NamedColor(13, 45, 100, "Light Goldenrod"),

            /* lemon chiffon */
            new NamedColor(14, 19, 80, "Lemon Chiffon medium"),
            new NamedColor(14, 19, 93, "Lemon Chiffon light"),
            new NamedColor(14, 19, 100, "Lemon Chiffon"),

            /* gold */
            new NamedColor(14, 100, 54, "Gold dark"),
            new NamedColor(14, 100, 80, "Gold medium"),
            new NamedColor(14, 100, 93, "Gold light"),
            new NamedColor(14, 100, 100, "Gold"),

            /* khaki */
            new NamedColor(15, 43, 54, "Khaki dark"),
            new NamedColor(15, 43, 74, "Khaki medium dark"),
            new NamedColor(15, 43, 80, "Khaki medium"),
            new NamedColor(15, 43, 93, "Khaki light"),
            new NamedColor(15, 43, 100, "Khaki"),

            /* ivory */
            new NamedColor(16, 5, 54, "Ivory dark"),
            new NamedColor(16, 5, 80, "Ivory medium"),
            new NamedColor(16, 5, 93, "Ivory light"),
            new NamedColor(16, 5, 100, "Ivory"),
            new NamedColor(16, 10, 96, "Beige"),

            /* light yellow */
            new NamedColor(16, 12, 54, "Light Yellow dark"),
            new NamedColor(16, 12, 80, "Light Yellow medium"),
            new NamedColor(16, 12, 93, "Light Yellow light"),
            new NamedColor(16, 12, 100, "Light Yellow"),

            /* yellow */
            new NamedColor(16, 100, 54, "Yellow dark"),
            new NamedColor(16, 100, 80, "Yellow medium"),
            new NamedColor(16, 100, 93, "Yellow light"),
            new NamedColor(16, 100, 100, "Yellow"),

            /* dark olive green */
            new NamedColor(22, 56, 41, "Dark Olive green"),
            new NamedColor(22, 56, 54, "Dark Olive Green dark"),
            new NamedColor(22, 56, 80, "Dark Olive Green medium"),
            new NamedColor(22, 56, 93, "Dark Olive Green light"),
            new NamedColor(22, 56, 100, "Dark Olive Green"),

            /* olive */
            new NamedColor(22, 75, 54, "Olive dark"),
            new NamedColor(22, 75, 80, "Olive medium"),
            new NamedColor(22, 75, 93, "Olive light"),
            new NamedColor(22, 75, 100, "Olive"),

            /* greens */
            /* yellow green */
            new NamedColor(23, 75, 80, "Yellow Green"),

            /* green-yellow */
            new NamedColor(23, 81, 100, "Green Yellow"),

            /* chartreuse */
            new NamedColor(25, 100, 54, "Chartreuse dark"),
            new NamedColor(25, 100, 80, "Chartreuse medium"),
            new NamedColor(25, 100, 93, "Chartreuse light"),
            new NamedColor(25, 100, 100, "Chartreuse"),
            new NamedColor(25, 100, 98, "Lawn Green"),

            /* honeydew */
            new NamedColor(33, 5, 54, "Honeydew dark"),
            new NamedColor(33, 5, 80, "Honeydew medium"),
            new NamedColor(33, 5, 93, "Honeydew light"),
            new NamedColor(33, 5, 100, "Honeydew"),

            /* sea green */
            new NamedColor(33, 24, 54, "Dark Sea Green dark"),
            new NamedColor(33, 24, 73, "Dark Sea Green medium dark"),
            new NamedColor(33, 24, 80, "Dark Sea Green medium"),
            new NamedColor(33, 24, 93, "Dark Sea Green light"),
            new NamedColor(33, 24, 100, "Dark Sea Green"),

            /* pale green */
            new NamedColor(33, 39, 54, "Pale Green dark"),
            new NamedColor(33, 39, 80, "Pale Green medium"),
            new NamedColor(33, 39, 93, "Pale Green light"),
            new NamedColor(33, 39, 98, "Pale Green very light"),
            new NamedColor(33, 39, 100, "Pale Green"),

            /* forest green */
            new NamedColor(33, 75, 54, "Forest Green"),

            /* lime green */
            new NamedColor(33, 75, 80, "Lime Green"),

            /* green */
            new NamedColor(33, 100, 39, "Dark Green"),
            new NamedColor(33, 100, 50, "Green"),
            new NamedColor(33, 100, 54, "Green dark"),
            new NamedColor(33, 100, 80, "Green medium"),
            new NamedColor(33, 100, 93, "Green light"),

            /* lime */
            new NamedColor(33, 100, 100, "Lime"),

            /* sea green */
            new NamedColor(40, 66, 54, "Sea Green dark"),
            new NamedColor(40, 66, 70, "Sea Green Medium dark"),
            new NamedColor(40, 67, 80, "Sea Green medium"),
            new NamedColor(40, 67, 93, "Sea Green light"),
            new NamedColor(40, 67, 100, "Sea Green"),

            /* mint cream */
            new NamedColor(41, 3, 100, "Mint Cream"),

            /* spring green */
            new NamedColor(41, 100, 54, "Spring Green dark"),
            new NamedColor(41, 100, 80, "Spring Green medium"),
            new NamedColor(41, 100, 93, "Spring Green light"),
            new NamedColor(41, 100, 100, "Spring Green"),
            new NamedColor(43, 100, 98, "Medium Spring Green"),

            /* aquamarine */
            new NamedColor(44, 50, 54, "Aquamarine dark"),
            new NamedColor(44, 50, 80, "Aquamarine medium"),
            new NamedColor(44, 50, 93, "Aquamarine light"),
            new NamedColor(44, 50, 100, "Aquamarine"),

            /* blues */
            /* turquoise */
            new NamedColor(48, 71, 87, "Turquoise"),
            new NamedColor(49, 65, 81, "Turquoise Medium "),
            new NamedColor(49, 82, 69, "Light sea green"),

            /* azure */
            new NamedColor(50, 5, 54, "Azure dark"),
            new NamedColor(50, 5, 80, "Azure medium"),
            new NamedColor(50, 5, 93, "Azure light"),
            new NamedColor(50, 5, 100, "Azure"),

            /* light cyan */
            new NamedColor(50, 12, 54, "Light Cyan dark"),
            new NamedColor(50, 12, 80, "Light Cyan medium"),
            new NamedColor(50, 12, 93, "Light Cyan light"),
            new NamedColor(50, 12, 100, "Light Cyan"),

            /* pale turquoise */
            new NamedColor(50, 26, 54, "Pale Turquoise dark"),
            new NamedColor(50, 26, 80, "Pale Turquoise medium"),
            new NamedColor(50, 26, 93, "Pale Turquoise light"),
            new NamedColor(50, 26, 100, "Pale Turquoise"),

            /* cyan */
            new NamedColor(50, 40, 30, "Dark Slate Gray"),
            new NamedColor(50, 40, 54, "Dark Slate Gray dark"),
            new NamedColor(50, 40, 62, "Cadet Blue"),
            new NamedColor(50, 40, 80, "Dark Slate Gray medium"),
            new NamedColor(50, 40, 93, "Dark Slate Gray light"),
            new NamedColor(50, 40, 100, "Dark Slate Gray"),
            new NamedColor(50, 100, 50, "Teal"),
            new NamedColor(50, 100, 54, "Cyan dark"),
            new NamedColor(50, 100, 80, "Cyan medium"),
            new NamedColor(50, 100, 93, "Cyan light"),
            new NamedColor(50, 100, 100, "Cyan"),

            /* turquoise */
            new NamedColor(50, 100, 54, "Turquoise dark"),
            new NamedColor(50, 100, 80, "Turquoise medium"),
            new NamedColor(50, 100, 93, "Turquoise light"),
            new NamedColor(50, 100, 100, "Turquoise"),

            /* aqua */
            new NamedColor(50, 100, 100, "Aqua"),

            /* powder blue */
            new NamedColor(51, 23, 90, "Powder blue"),

            /* cadet blue */
            new NamedColor(51, 40, 54, "Cadet Blue dark"),
            new NamedColor(51, 40, 80, "Cadet Blue medium"),
            new NamedColor(51, 40, 93, "Cadet Blue light"),
            new NamedColor(51, 40, 100, "Cadet Blue"),

            /* light blue */
            new NamedColor(53, 25, 54, "Light Blue dark"),
            new NamedColor(54, 25, 80, "Light Blue medium"),
            new NamedColor(54, 25, 90, "Light Blue light"),
            new NamedColor(54, 25, 93, "Light Blue light light"),
            new NamedColor(54, 25, 100, "Light Blue"),
            new NamedColor(54, 42, 92, "Sky Blue"),

            /* deep sky blue */
            new NamedColor(54, 100, 54, "Deep Sky Blue dark"),
            new NamedColor(54, 100, 80, "Deep Sky Blue medium"),
            new NamedColor(54, 100, 93, "Deep Sky Blue light"),
            new NamedColor(54, 100, 100, "Deep Sky Blue"),

            /* light sky blue */
            new NamedColor(55, 30, 80, "Light Sky Blue medium"),
            new NamedColor(56, 30, 54, "Light Sky Blue dark"),
            new NamedColor(56, 30, 93, "Light Sky Blue light"),
            new NamedColor(56, 30, 100, "Light Sky Blue"),
            new NamedColor(56, 47, 54, "Sky Blue dark"),
            new NamedColor(56, 47, 98, "Light Sky blue"),
            new NamedColor(56, 47, 80, "Sky Blue medium"),
            new NamedColor(56, 47, 93, "Sky Blue light"),
            new NamedColor(56, 47, 100, "Sky Blue"),
            new NamedColor(57, 5, 100, "Alice Blue"),

            /* steel blue */
            new NamedColor(57, 61, 54, "Steel Blue dark"),
            new NamedColor(57, 61, 70, "Steel Blue medium dark"),
            new NamedColor(57, 61, 80, "Steel Blue medium"),
            new NamedColor(57, 61, 93, "Steel Blue light"),
            new NamedColor(57, 61, 100, "Steel Blue"),

            /* slate gray */
            new NamedColor(58, 22, 54, "Slate Gray dark"),
            new NamedColor(58, 22, 56, "Slate Gray dark medium"),
            new NamedColor(58, 22, 60, "Slate Gray medium dark"),
            new NamedColor(58, 22, 80, "Slate Gray medium"),
            new NamedColor(58, 22, 93, "Slate Gray light"),
            new NamedColor(58, 22, 100, "Slate Gray"),

            /* dodger blue */
            new NamedColor(58, 88, 54, "Electric Blue dark"),
            new NamedColor(58, 88, 80, "Electric Blue medium"),
            new NamedColor(58, 88, 93, "Electric Blue light"),
            new NamedColor(58, 88, 100, "Electric Blue"),

            /* light steel blue */
            new NamedColor(59, 20, 54, "Light Steel Blue dark"),
            new NamedColor(59, 20, 80, "Light Steel Blue medium"),
            new NamedColor(59, 20, 87, "Light Steel Blue light medium"),
            new NamedColor(59, 20, 93, "Light Steel Blue light"),
            new NamedColor(59, 20, 100, "Light Steel Blue"),

            /* cornflower */
            new NamedColor(60, 57, 92, "Cornflower Blue"),

            /* royal blue */
            new NamedColor(62, 71, 54, "Royal Blue dark"),
            new NamedColor(62, 71, 80, "Royal Blue medium"),
            new NamedColor(62, 71, 88, "Royal Blue medium light"),
            new NamedColor(62, 71, 93, "Royal Blue light"),
            new NamedColor(62, 71, 100, "Royal Blue"),

            /* ghost white */
            new NamedColor(66, 2, 100, "Ghost White"),

            /* lavender */
            new NamedColor(66, 8, 98, "Lavender"),

            /* midnight blue */
            new NamedColor(66, 77, 43, "Midnight Blue"),

            /* navy */
            new NamedColor(66, 100, 50, "Navy Blue"),

            /* blue */
            new NamedColor(66, 100, 54, "Blue dark"),
            new NamedColor(66, 100, 80, "Blue medium"),
            new NamedColor(66, 100, 93, "Blue light"),
            new NamedColor(66, 100, 100, "Blue"),

            /* purples */
            /* slate blue */
            new NamedColor(68, 56, 54, "Slate Blue dark"),
            new NamedColor(68, 56, 80, "Slate Blue medium"),
            new NamedColor(68, 56, 90, "Slate Blue medium light"),
            new NamedColor(69, 56, 93, "Slate blue light"),
            new NamedColor(68, 56, 100, "Slate Blue"),

            /* medium purple */
            new NamedColor(72, 48, 54, "Medium Purple dark"),
            new NamedColor(72, 48, 85, "Medium Purple"),
            new NamedColor(72, 48, 80, "Medium Purple medium"),
            new NamedColor(72, 48, 93, "Medium Purple light"),
            new NamedColor(72, 48, 100, "Medium Purple"),

            /* blue violet */
            new NamedColor(75, 81, 54, "Purple dark"),
            new NamedColor(75, 81, 80, "Purple medium"),
            new NamedColor(75, 81, 88, "Purple Blue Violet"),
            new NamedColor(75, 81, 93, "Purple light"),
            new NamedColor(75, 81, 100, "Purple"),

            /* dark orchid */
            new NamedColor(77, 75, 54, "Dark Orchid dark"),
            new NamedColor(77, 75, 80, "Dark Orchid medium"),
            new NamedColor(77, 75, 93, "Dark Orchid light"),
            new NamedColor(77, 75, 100, "Dark Orchid"),

            new NamedColor(78, 100, 82, "Dark Violet"),

            /* medium orchid */
            new NamedColor(79, 60, 54, "Medium Orchid dark"),
            new NamedColor(79, 60, 80, "Medium Orchid medium"),
            new NamedColor(79, 60, 93, "Medium Orchid light"),
            new NamedColor(79, 60, 100, "Medium Orchid"),

            /* thistle */
            new NamedColor(83, 11, 54, "Thistle dark"),
            new NamedColor(83, 11, 80, "Thistle medium"),
            new NamedColor(83, 11, 93, "Thistle light"),
            new NamedColor(83, 11, 100, "Thistle"),

            /* plum */
            new NamedColor(83, 26, 54, "Plum dark"),
            new NamedColor(83, 26, 80, "Plum medium"),
            new NamedColor(83, 26, 93, "Plum light"),
            new NamedColor(83, 26, 100, "Plum"),

            /* violet */
            new NamedColor(83, 48, 93, "Violet"),

            new NamedColor(83, 100, 50, "Purple"),

            new NamedColor(83, 100, 50, "Pure Dark Magenta"),

            /* fuchsia */
            new NamedColor(83, 100, 54, "Magenta dark"),
            new NamedColor(83, 100, 80, "Magenta medium"),
            new NamedColor(83, 100, 93, "Magenta light"),
            new NamedColor(83, 100, 100, "Magenta"),

            new NamedColor(83, 100, 100, "Fuchsia"),

            /* orchid */
            new NamedColor(84, 48, 54, "Orchid dark"),
            new NamedColor(84, 48, 80, "Orchid medium"),
            new NamedColor(84, 48, 93, "Orchid light"),
            new NamedColor(84, 48, 100, "Orchid"),

            /* maroon */
            new NamedColor(89, 79, 54, "Maroon dark"),
            new NamedColor(89, 79, 80, "Maroon medium"),
            new NamedColor(89, 79, 93, "Maroon light"),
            new NamedColor(89, 79, 100, "Maroon"),

            /* medium violet red */
            new NamedColor(89, 89, 78, "Medium violet red"),

            /* deep pink and hot pink */
            new NamedColor(90, 92, 54, "Deep Pink dark"),
            new NamedColor(90, 92, 93, "Deep Pink light"),
            new NamedColor(90, 92, 100, "Deep Pink"),
            new NamedColor(91, 58, 100, "Hot Pink"),
            new NamedColor(91, 92, 80, "Deep Pink medium"),
            new NamedColor(92, 53, 80, "Hot Pink medium"),
            new NamedColor(92, 55, 93, "Hot Pink light"),

            /* violet red */
            new NamedColor(92, 75, 54, "Violet Red dark"),
            new NamedColor(92, 75, 80, "Violet Red medium"),
            new NamedColor(92, 75, 93, "Violet Red light"),
            new NamedColor(92, 75, 100, "Violet Red"),

            /* dark red */
            new NamedColor(93, 72, 69, "Maroon dark"),

            /* lavender blush */
            new NamedColor(93, 5, 54, "Lavender Blush dark"),
            new NamedColor(94, 5, 80, "Lavender Blush medium"),
            new NamedColor(94, 5, 93, "Lavender Blush light"),
            new NamedColor(94, 5, 100, "Lavender Blush"),

            /* pale violet red */
            new NamedColor(94, 49, 54, "Pale Violet Red dark"),
            new NamedColor(94, 49, 80, "Pale Violet Red medium"),
            new NamedColor(94, 49, 93, "Pale Violet Red light"),
            new NamedColor(94, 49, 100, "Pale Violet Red"),

            /* pink */
            new NamedColor(96, 28, 54, "Pink dark"),
            new NamedColor(96, 28, 93, "Pink light"),
            new NamedColor(96, 28, 80, "Pink medium"),
            new NamedColor(96, 28, 100, "Pink"),

            /* light pink */
            new NamedColor(97, 31, 54, "Light Pink dark"),
            new NamedColor(97, 31, 80, "Light Pink medium"),
            new NamedColor(97, 31, 93, "Light Pink light"),
            new NamedColor(97, 31, 100, "Light Pink"),

            new NamedColor(0, 0, 0, "Gray 0 %"),
            new NamedColor(0, 0, 1, "Gray 1 %"),
            new NamedColor(0, 0, 2, "Gray 2 %"),
            new NamedColor(0, 0, 3, "Gray 3 %"),
            new NamedColor(0, 0, 4, "Gray 4 %"),
            new NamedColor(0, 0, 5, "Gray 5 %"),
            new NamedColor(0, 0, 6, "Gray 6 %"),
            new NamedColor(0, 0, 7, "Gray 7 %"),
            new NamedColor(0, 0, 8, "Gray 8 %"),
            new NamedColor(0, 0, 9, "Gray 9 %"),
            new NamedColor(0, 0, 10, "Gray 10 %"),
            new NamedColor(0, 0, 11, "Gray 11 %"),
            new NamedColor(0, 0, 12, "Gray 12 %"),
            new NamedColor(0, 0, 13, "Gray 13 %"),
            new NamedColor(0, 0, 14, "Gray 14 %"),
            new NamedColor(0, 0, 15, "Gray 15 %"),
            new NamedColor(0, 0, 16, "Gray 16 %"),
            new NamedColor(0, 0, 17, "Gray 17 %"),
            new NamedColor(0, 0, 18, "Gray 18 %"),
            new NamedColor(0, 0, 19, "Gray 19 %"),
            new NamedColor(0, 0, 20, "Gray 20 %"),
            new NamedColor(0, 0, 21, "Gray 21 %"),
            new NamedColor(0, 0, 22, "Gray 22 %"),
            new NamedColor(0, 0, 23, "Gray 23 %"),
            new NamedColor(0, 0, 24, "Gray 24 %"),
            new NamedColor(0, 0, 25, "Gray 25 %"),
            new NamedColor(0, 0, 26, "Gray 26 %"),
            new NamedColor(0, 0, 27, "Gray 27 %"),
            new NamedColor(0, 0, 28, "Gray 28 %"),
            new NamedColor(0, 0, 29, "Gray 29 %"),
            new NamedColor(0, 0, 30, "Gray 30 %"),
            new NamedColor(0, 0, 31, "Gray 31 %"),
            new NamedColor(0, 0, 32, "Gray 32 %"),
            new NamedColor(0, 0, 33, "Gray 33 %"),
            new NamedColor(0, 0, 34, "Gray 34 %"),
            new NamedColor(0, 0, 35, "Gray 35 %"),
            new NamedColor(0, 0, 36, "Gray 36 %"),
            new NamedColor(0, 0, 37, "Gray 37 %"),
            new NamedColor(0, 0, 38, "Gray 38 %"),
            new NamedColor(0, 0, 39, "Gray 39 %"),
            new NamedColor(0, 0, 40, "Gray 40 %"),
            new NamedColor(0, 0, 41, "Gray 41 %"),
            new NamedColor(0, 0, 42, "Gray 42 %"),
            new NamedColor(0, 0, 43, "Gray 43 %"),
            new NamedColor(0, 0, 44, "Gray 44 %"),
            new NamedColor(0, 0, 45, "Gray 45 %"),
            new NamedColor(0, 0, 46, "Gray 46 %"),
            new NamedColor(0, 0, 47, "Gray 47 %"),
            new NamedColor(0, 0, 48, "Gray 48 %"),
            new NamedColor(0, 0, 49, "Gray 49 %"),
            new NamedColor(0, 0, 50, "Gray 50 %"),
            new NamedColor(0, 0, 51, "Gray 51 %"),
            new NamedColor(0, 0, 52, "Gray 52 %"),
            new NamedColor(0, 0, 53, "Gray 53 %"),
            new NamedColor(0, 0, 54, "Gray 54 %"),
            new NamedColor(0, 0, 55, "Gray 55 %"),
            new NamedColor(0, 0, 56, "Gray 56 %"),
            new NamedColor(0, 0, 57, "Gray 57 %"),
            new NamedColor(0, 0, 58, "Gray 58 %"),
            new NamedColor(0, 0, 59, "Gray 59 %"),
            new NamedColor(0, 0, 60, "Gray 60 %"),
            new NamedColor(0, 0, 61, "Gray 61 %"),
            new NamedColor(0, 0, 62, "Gray 62 %"),
            new NamedColor(0, 0, 63, "Gray 63 %"),
            new NamedColor(0, 0, 64, "Gray 64 %"),
            new NamedColor(0, 0, 65, "Gray 65 %"),
            new NamedColor(0, 0, 66, "Gray 66 %"),
            new NamedColor(0, 0, 67, "Gray 67 %"),
            new NamedColor(0, 0, 68, "Gray 68 %"),
            new NamedColor(0, 0, 69, "Gray 69 %"),
            new NamedColor(0, 0, 70, "Gray 70 %"),
            new NamedColor(0, 0, 71, "Gray 71 %"),
            new NamedColor(0, 0, 72, "Gray 72 %"),
            new NamedColor(0, 0, 73, "Gray 73 %"),
            new NamedColor(0, 0, 74, "Gray 74 %"),
            new NamedColor(0, 0, 75, "Gray 75 %"),
            new NamedColor(0, 0, 76, "Gray 76 %"),
            new NamedColor(0, 0, 77, "Gray 77 %"),
            new NamedColor(0, 0, 78, "Gray 78 %"),
            new NamedColor(0, 0, 79, "Gray 79 %"),
            new NamedColor(0, 0, 80, "Gray 80 %"),
            new NamedColor(0, 0, 81, "Gray 81 %"),
            new NamedColor(0, 0, 82, "Gray 82 %"),
            new NamedColor(0, 0, 83, "Gray 83 %"),
            new NamedColor(0, 0, 84, "Gray 84 %"),
            new NamedColor(0, 0, 85, "Gray 85 %"),
            new NamedColor(0, 0, 86, "Gray 86 %"),
            new NamedColor(0, 0, 87, "Gray 87 %"),
            new NamedColor(0, 0, 88, "Gray 88 %"),
            new NamedColor(0, 0, 89, "Gray 89 %"),
            new NamedColor(0, 0, 90, "Gray 90 %"),
            new NamedColor(0, 0, 91, "Gray 91 %"),
            new NamedColor(0, 0, 92, "Gray 92 %"),
            new NamedColor(0, 0, 93, "Gray 93 %"),
            new NamedColor(0, 0, 94, "Gray 94 %"),
            new NamedColor(0, 0, 95, "Gray 95 %"),
            new NamedColor(0, 0, 96, "Gray 96 %"),
            new NamedColor(0, 0, 97, "Gray 97 %"),
            new NamedColor(0, 0, 98, "Gray 98 %"),
            new NamedColor(0, 0, 99, "Gray 99 %"),
            new NamedColor(0, 0, 100, "Gray 100 %") };

    /** A color built from hue, saturation and brightness percentages, labelled with a name. */
    static class NamedColor extends Color
    {
        /**
         * Display text only; it plays no part in the RGB value, so two entries with different
         * labels and the same hue, saturation and brightness compare equal as Colors.
         */
        String label;

        /**
         * h, s and b are whole percentages. The hue is a share of the full color circle, so 33 is
         * about 119 degrees, which is why the greens cluster near 33. Saturation and brightness
         * run from 0 to 100.
         */
        NamedColor(int h, int s, int b, String l)
        {
            // Dividing by the float 100f keeps the fraction, so 50 becomes 0.5; Color.HSBtoRGB
            // then returns a packed opaque RGB int for the Color(int) constructor. Example: Gray
            // 50 % is (0, 0, 50), where saturation 0 makes red, green and blue all (int)(0.5 * 255
            // + 0.5) = 128, giving 0x808080. Red, at (0, 100, 100), gives 0xFF0000.
            super(
                Color.HSBtoRGB(
                    ((new Float(h)).floatValue()) / 100f,
                    ((new Float(s)).floatValue()) / 100f,
                    ((new Float(b)).floatValue()) / 100f));
            this.label = l;
        }

        /**
         * Replaces Color.toString, which prints the class name with the r, g and b components, so
         * any text display of a palette entry shows its label, such as "Navy Blue", instead.
         */
        public String toString()
        {
            return label;
        }
    }

}
