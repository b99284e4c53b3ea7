/*
 * Paints a solid black triangle as a Swing icon; the size and direction fixed at construction
 * decide both the reported width and height and the lines drawn. A vertical arrow is 2*size-1 wide
 * and size high, and a horizontal one is the reverse.
 */
package solrafen.frameworks.ui.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * A filled black triangle pointing in one of the {@link SwingConstants} directions NORTH, SOUTH,
 * EAST or WEST. A size of 4 pointing SOUTH is 7 pixels wide and 4 high.
 */
public class BlackArrowIcon implements Icon {

    private final int mSize;
    private final int mDirection;


    /**
     * @param pSize the height of the triangle from its base to its tip
     * @param pDirection where the tip points, a {@link SwingConstants} direction
     */
    public BlackArrowIcon(int pSize, int pDirection) {
        mSize = pSize;
        mDirection = pDirection;
    }


    private boolean isVertical() {
        return mDirection == SwingConstants.NORTH || mDirection == SwingConstants.SOUTH;
    }


    public int getIconWidth() {
        return isVertical() ? 2 * mSize - 1 : mSize;
    }


    public int getIconHeight() {
        return isVertical() ? mSize : 2 * mSize - 1;
    }


    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(Color.BLACK);
        // One line a row (or column), shrinking by a pixel at each end towards the tip.
        for (int i = 0; i < mSize; i++) {
            int from = i;
            int to = 2 * mSize - 2 - i;
            // Chooses the row or column of the i-th line: for SOUTH and EAST the widest line (i =
            // 0) comes first and the tip last, while other directions reverse this. For size 3
            // pointing SOUTH, i=0 draws x 0..4 on row 0, i=1 draws x 1..3 on row 1 and i=2 draws x
            // 2..2 on row 2. Any direction other than NORTH or SOUTH is drawn horizontally.
            int line = mDirection == SwingConstants.SOUTH || mDirection == SwingConstants.EAST ? i : mSize - 1 - i;
            if (isVertical()) {
                g.drawLine(x + from, y + line, x + to, y + line);
            } else {
                g.drawLine(x + line, y + from, x + line, y + to);
            }
        }
    }
}
