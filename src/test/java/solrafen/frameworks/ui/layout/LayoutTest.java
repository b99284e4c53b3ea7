/*
 * Checks PercentLayout and the layouts, borders and fonts from UIConstants by sizing a panel,
 * calling doLayout and comparing the bounds of each child. Every child is a label with a fixed
 * preferred size, so each expected rectangle can be worked out from the constraints and gaps.
 */
package solrafen.frameworks.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import solrafen.frameworks.ui.view.UIConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class LayoutTest {

    /**
     * Sets only the preferred size; the layouts under test read it to size the children.
     */
    private static JComponent fixed(int width, int height) {
        JLabel label = new JLabel();
        label.setPreferredSize(new Dimension(width, height));
        return label;
    }

    @Test
    public void percentPixelPreferredAndRestConstraints() {
        JPanel panel = new JPanel(new PercentLayout(PercentLayout.VERTICAL, PercentLayout.TOP, 0, PercentLayout.NONE));
        JComponent quarter = fixed(10, 5), pixels = fixed(20, 5), preferred = fixed(30, 7), rest = fixed(40, 5);
        // Vertical, 200 high: "25%" gives 50, "30" gives 30 pixels, "" keeps the preferred height
        // 7, and "*" takes the rest, 200 - 50 - 30 - 7 = 113.
        panel.add(quarter, "25%");
        panel.add(pixels, "30");
        panel.add(preferred, "");
        panel.add(rest, "*");
        panel.setSize(100, 200);
        panel.doLayout();
        // Widths stay at each label's preferred width, and the y values follow from the heights:
        // 0, 50, 80, 87.
        assertEquals(new Rectangle(0, 0, 10, 50), quarter.getBounds());
        assertEquals(new Rectangle(0, 50, 20, 30), pixels.getBounds());
        assertEquals(new Rectangle(0, 80, 30, 7), preferred.getBounds());
        assertEquals(new Rectangle(0, 87, 40, 113), rest.getBounds());
        assertEquals(new Dimension(40, 10), panel.getPreferredSize());

        PercentLayout horizontal = new PercentLayout(PercentLayout.HORIZONTAL, PercentLayout.LEFT, 5);
        panel = new JPanel(horizontal);
        JComponent half = fixed(10, 5);
        rest = fixed(10, 5);
        // A Double constraint of 0.5 is accepted as well as a string.
        panel.add(half, 0.5);
        panel.add(rest, "*");
        panel.setSize(215, 40);
        panel.doLayout();
        assertEquals(new Rectangle(0, 0, 100, 40), half.getBounds());
        // The rest starts after half's 100 pixels plus the 5-pixel gap and takes the remaining 215
        // - 105 = 110. Both children fill the full height of 40.
        assertEquals(new Rectangle(105, 0, 110, 40), rest.getBounds());
        assertEquals(0.5, horizontal.getConstraints(half), 0);

        // aligned against the right edge, inside the insets
        panel = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, PercentLayout.RIGHT, 0));
        // Right inset 30 puts the right edge at 400 - 30 = 370.
        panel.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 30));
        JComponent wide = fixed(100, 5), narrow = fixed(50, 5);
        panel.add(wide, "");
        panel.add(narrow, "");
        panel.setSize(400, 40);
        panel.doLayout();
        // The first child added sits at the right edge: 370 - 100 = 270. The next one follows to
        // its left: 270 - 50 = 220.
        assertEquals(270, wide.getX());
        assertEquals(220, narrow.getX());

        // Each of these constraint strings must be refused with IllegalArgumentException.
        for (String bad : new String[] { "150%", "1", "x" }) {
            try {
                horizontal.addLayoutComponent(half, bad);
                fail(bad);
            } catch (IllegalArgumentException e) {
                // refused
            }
        }
        try {
            new PercentLayout(5);
            fail();
        } catch (IllegalArgumentException e) {
            // neither direction
        }
    }

    @Test
    public void verticalLayoutStacksAtFullWidth() {
        JPanel panel = new JPanel(UIConstants.createVerticalLayout());
        panel.setBorder(UIConstants.createEmptyBorder());
        JComponent a = fixed(50, 10), b = fixed(80, 20), hidden = fixed(10, 10);
        hidden.setVisible(false);
        panel.add(a);
        panel.add(hidden);
        panel.add(b);
        // Preferred width is the widest child, 80, plus the insets 3 + 3. Preferred height is 10 +
        // gap 4 + 20 plus the insets 4 + 4. The hidden child adds neither a height nor a gap.
        assertEquals(new Dimension(80 + 6, 10 + 4 + 20 + 8), panel.getPreferredSize());
        panel.setSize(200, 100);
        panel.doLayout();
        // Each child is stretched to 200 - 6 = 194 wide. The second starts at 4 + 10 + 4 = 18.
        assertEquals(new Rectangle(3, 4, 194, 10), a.getBounds());
        assertEquals(new Rectangle(3, 18, 194, 20), b.getBounds());
        assertEquals(new Insets(4, 3, 4, 3), panel.getInsets());
    }

    @Test
    public void constantsFontsAndGaps() {
        BorderLayout border = UIConstants.createBorderLayout();
        assertEquals(UIConstants.HORIZONTAL_GAP, border.getHgap());
        assertEquals(UIConstants.VERTICAL_GAP, border.getVgap());
        // For an unknown family the requested size of 30 is not used and the fallback font is 11
        // point.
        Font fallback = UIConstants.getFont("No Such Font", Font.BOLD, 30);
        assertEquals(11, fallback.getSize());
        // The first family installed locally always exists, so here the size and style asked for
        // are kept.
        Font found = UIConstants.getFont(GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()[0].getName(), Font.BOLD, 30);
        assertEquals(30, found.getSize());
        assertEquals(Font.BOLD, found.getStyle());
    }
}
