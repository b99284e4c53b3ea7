/*
 * Draws a HidingTextField's single line with the characters inside the field's hidden offset range
 * replaced by its echo character. Drawing, caret placement, click hit-testing and preferred width
 * all go through getDisplayText, so the masked string decides where the caret lands and how wide
 * the field asks to be. The view casts its container to HidingTextField throughout.
 */
package solrafen.frameworks.ui.swing.text;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.Position;

/**
 * Field view of a {@link HidingTextField}: the characters whose offsets lie in the field's hidden
 * interval are drawn as the echo character, the others as typed. Caret and selection positions
 * are measured on the text as drawn.
 */
public class HidingView extends FieldView
{
    public HidingView(Element pElem)
    {
        super(pElem);
    }

    /**
     * The text from p0 to p1 as it is drawn.
     */
    protected String getDisplayText(int p0, int p1) throws BadLocationException
    {
        HidingTextField field = (HidingTextField) getContainer();
        char[] chars = getDocument().getText(p0, p1 - p0).toCharArray();
        // With no echo character set, nothing is masked. The hidden range is half-open: with start
        // 2 and end 5, offsets 2, 3 and 4 are replaced and offset 5 shows.
        if (field.echoCharIsSet())
        {
            for (int i = 0; i < chars.length; i++)
            {
                int offset = p0 + i;
                if (offset >= field.getHiddenStartOffset() && offset < field.getHiddenEndOffset())
                {
                    chars[i] = field.getEchoChar();
                }
            }
        }
        return new String(chars);
    }

    private int getDisplayWidth(int p0, int p1) throws BadLocationException
    {
        return getFontMetrics().stringWidth(getDisplayText(p0, p1));
    }

    private int drawText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException
    {
        String text = getDisplayText(p0, p1);
        g.setFont(getContainer().getFont());
        g.drawString(text, x, y);
        // Returns the x where the drawn run ends, so the next selected or unselected run is drawn
        // from there.
        return x + g.getFontMetrics().stringWidth(text);
    }

    @Override
    protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException
    {
        HidingTextField field = (HidingTextField) getContainer();
        g.setColor(field.isEnabled() ? field.getForeground() : field.getDisabledTextColor());
        return drawText(g, x, y, p0, p1);
    }

    @Override
    protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException
    {
        g.setColor(((HidingTextField) getContainer()).getSelectedTextColor());
        return drawText(g, x, y, p0, p1);
    }

    @Override
    public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException
    {
        Rectangle alloc = adjustAllocation(a).getBounds();
        int start = getStartOffset();
        // Clamps pos to between the start offset and the last offset before the end, and places a
        // 1-pixel-wide caret after the masked text that precedes it.
        int x = alloc.x + getDisplayWidth(start, Math.max(start, Math.min(pos, getEndOffset() - 1)));
        return new Rectangle(x, alloc.y, 1, alloc.height);
    }

    @Override
    public int viewToModel(float fx, float fy, Shape a, Position.Bias[] bias)
    {
        bias[0] = Position.Bias.Forward;
        Rectangle alloc = adjustAllocation(a).getBounds();
        int start = getStartOffset();
        int end = getEndOffset() - 1;
        try
        {
            String text = getDisplayText(start, end);
            FontMetrics fm = getFontMetrics();
            int x = alloc.x;
            // Adds character widths one by one. With 8-pixel characters, a click at alloc.x + 11
            // passes the first character (11 is not below 4) and stops at the second (11 < 12),
            // giving start + 1.
            for (int i = 0; i < text.length(); i++)
            {
                int w = fm.charWidth(text.charAt(i));
                // The nearer edge of the character wins.
                if (fx < x + w / 2.0f)
                {
                    return start + i;
                }
                x += w;
            }
        }
        catch (BadLocationException e)
        {
            // the document changed under us: fall through to its end
        }
        // A click to the right of the last character also ends up here.
        return end;
    }

    @Override
    public float getPreferredSpan(int axis)
    {
        // The width is measured on the masked text, so a wider echo character changes the size the
        // field asks for; the other axis keeps FieldView's value.
        if (axis == X_AXIS)
        {
            try
            {
                return getDisplayWidth(getStartOffset(), getEndOffset() - 1);
            }
            catch (BadLocationException e)
            {
                return 0;
            }
        }
        return super.getPreferredSpan(axis);
    }
}
