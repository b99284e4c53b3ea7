package solrafen.frameworks.ui.view;

import solrafen.frameworks.ui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.plaf.FontUIResource;

/**
 * Public class UIConstants - Holds common constants used by the UI.
 * 
 */
public class UIConstants {

    /**
     * Golden ratio, used in scaling ui elements
     */
    public static final double GOLDEN_RATIO = 1.61803398875;

    /*
     * ====================================================================================================
     * CONSTANTS
     * ====================================================================================================
     */

    /**
     * Default border/gap size
     */
    public static final int HORIZONTAL_GAP = 3;

    /**
     * Default border/gap size
     */
    public static final int VERTICAL_GAP = 4;

    /**
     * System property key for the font to use when drawing on screen (ex. used as UIManager's
     * {@linkplain FontUIResource}).
     */
    public static final String DEFAULT_FONT_KEY = "ui.defaultFont"; //$NON-NLS-1$

    /**
     * System property key for the proportional font to use when drawing on screen (ex. used as UIManager's
     * {@linkplain FontUIResource}).
     */
    public static final String DEFAULT_PROPORTIONAL_FONT_KEY = "ui.defaultProportionalFont"; //$NON-NLS-1$

    /**
     * System property key for the font size to use when drawing on screen (ex. used as UIManager's
     * {@linkplain FontUIResource}).
     */
    public static final String DEFAULT_FONT_SIZE_KEY = "ui.defaultFontSize"; //$NON-NLS-1$

    /**
     * Read once at class load from the system property, defaulting to 11. A value that is not an
     * integer makes parseInt throw, which fails initialization of the whole class. This field must
     * stay declared above DEFAULT_FONT. Static fields initialize in textual order, and
     * DEFAULT_FONT reads it; declared later, it would still be 0 at that point.
     */
    private static int DEFAULT_FONT_SIZE = Integer.parseInt(System.getProperties().getProperty(DEFAULT_FONT_SIZE_KEY, "11")); //$NON-NLS-1$

    /**
     * Common odd row color.
     * 
     * @see #EVEN_ROW_COLOR
     */
    public static final Color ODD_ROW_COLOR = new Color(240, 240, 240);

    /**
     * Common even row color.
     * 
     * @see #ODD_ROW_COLOR
     */
    public static final Color EVEN_ROW_COLOR = Color.white;

    /**
     * Common background color used for selections in a view.
     */
    public static final Color BACKGROUND_SELECTION_COLOR = SystemColor.textHighlight;

    /**
     * Common background color used for selections in a view when that view is not in focus.
     */
    public static final Color BACKGROUND_SELECTION_COLOR_NOFOCUS = Color.lightGray;

    /**
     * Used for updating a JComponent's enabled status.
     * 
     * @see JComponent#getPropertyChangeListeners(String)
     */
    public static final String JCOMPONENT_ENABLED_PROPERTY = "enabled"; //$NON-NLS-1$

    /*
     * ====================================================================================================
     * FONTS
     * ====================================================================================================
     */

    /**
     * Used for getting an existing font with the desired name/style/size.
     * 
     * @param name of desired font
     * @param style of font
     * @param size of font
     * @return desired font (or a font if the requested font does not exist)
     * @see #DEFAULT_FONT
     * @see #DEFAULT_FONT_SIZE
     */
    public static Font getFont(String name, int style, int size) {
        // When nothing installed matches, the fallback is plain SansSerif at 11 points, regardless
        // of the requested style and size.
        Font f = new Font("SansSerif", Font.PLAIN, 11); //$NON-NLS-1$
        // Every installed font is enumerated on each call. DEFAULT_FONT calls this during class
        // initialization, so loading the class pays that cost once.
        Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
        int c = fonts.length;
        for (int i = 0; i < c; i++) {
            // A match on either the family name or the face name counts. The first match in
            // enumeration order is derived to the requested style and size.
            if (fonts[i].getName().equals(name) || fonts[i].getFontName().equals(name)) {
                f = fonts[i].deriveFont(style, size);
                break;
            }
        }

        return f;
    }

    /**
     * The font to use for most interface elements.
     */
    public static final FontUIResource DEFAULT_FONT = new FontUIResource(
            getFont(System.getProperties().getProperty(DEFAULT_FONT_KEY, "Tahoma"), Font.PLAIN, DEFAULT_FONT_SIZE)); //$NON-NLS-1$

    /*
     * ====================================================================================================
     * HELPER METHODS
     * ====================================================================================================
     */

    /**
     * Helper method for getting a new {@linkplain BorderLayout} with the {@linkplain #HORIZONTAL_GAP} and {@linkplain #VERTICAL_GAP}
     * values defined in {@linkplain UIConstants}.
     * 
     * @return new {@linkplain BorderLayout} with {@linkplain #HORIZONTAL_GAP} and {@linkplain #VERTICAL_GAP} values
     */
    public static BorderLayout createBorderLayout() {
        return new BorderLayout(HORIZONTAL_GAP, VERTICAL_GAP);
    }

    /**
     * Helper method for getting a new {@linkplain VerticalLayout} with a {@linkplain #VERTICAL_GAP} value.
     * 
     * @return new {@linkplain VerticalLayout} with a {@linkplain #VERTICAL_GAP} value
     */
    public static VerticalLayout createVerticalLayout() {
        return new VerticalLayout(VERTICAL_GAP);
    }

    /**
     * Helper method for getting a new empty {@linkplain Border} with margins as defined by
     * {@linkplain #VERTICAL_GAP} and {@linkplain #HORIZONTAL_GAP} (ie. {@linkplain #VERTICAL_GAP} used for top/bottom and
     * {@linkplain #HORIZONTAL_GAP} for left/right).
     * 
     * @return new {@linkplain BorderFactory Border.createEmptyBorder(}{@linkplain #VERTICAL_GAP},{@linkplain #HORIZONTAL_GAP}).
     */
    public static Border createEmptyBorder() {
        // Gives 4 pixels at top and bottom and 3 pixels at left and right.
        return BorderFactory.createEmptyBorder(VERTICAL_GAP, HORIZONTAL_GAP,
                VERTICAL_GAP, HORIZONTAL_GAP);
    }

}
