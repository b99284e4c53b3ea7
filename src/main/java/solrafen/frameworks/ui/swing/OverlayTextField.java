/*
 * Text field that paints a hint string over itself while its text is empty and a non-empty overlay
 * is set. The hint is drawn in paintComponent after the normal painting, as prefix, overlay and
 * suffix joined, so the three setters only change state that the next paint reads. main builds a
 * 20-column demo with a 30-point font and hands it to ComponentTester2.launchOnUiThread.
 */
package solrafen.frameworks.ui.swing;

import solrafen.frameworks.ui.dev.ComponentTester2;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class OverlayTextField extends JTextField
{
    public static void main(String[] args)
    {
        OverlayTextField tf = new OverlayTextField("");
        tf.setColumns(20);
        tf.setEmptyOverlay("All your base are belong to us!");
        Font f = tf.getFont();
        tf.setFont(new Font(f.getName(), f.getStyle(), 30));
        ComponentTester2.launchOnUiThread(tf);
    }

    public static final String PROPERTY_EMPTY_OVERLAY = "emptyOverlay";

    /**
     * The overlay texts start empty; an empty mEmptyOverlay turns the hint off whatever the prefix
     * and suffix hold.
     */
    private String mEmptyOverlay = "";
    private String mEmptyOverlayPrefix = "";
    private String mEmptyOverlaySuffix = "";

    public OverlayTextField()
    {
        super();
    }

    public OverlayTextField(Document pDoc,
                            String pText,
                            int pColumns)
    {
        super(pDoc, pText, pColumns);
    }

    public OverlayTextField(int pColumns)
    {
        super(pColumns);
    }

    public OverlayTextField(String pText,
                            int pColumns)
    {
        super(pText, pColumns);
    }

    public OverlayTextField(String pText)
    {
        super(pText);
    }

    public String getEmptyOverlay()
    {
        return mEmptyOverlay;
    }

    public String getEmptyOverlayPrefix()
    {
        return mEmptyOverlayPrefix;
    }

    public String getEmptyOverlaySuffix()
    {
        return mEmptyOverlaySuffix;
    }

    @Override
    protected void paintComponent(Graphics pG)
    {
        super.paintComponent(pG);

        // The hint needs both conditions, so typing one character hides it and deleting all text
        // brings it back on the next repaint.
        if (mEmptyOverlay.length() != 0 && getText().length() <= 0)
        {
            Graphics2D g = (Graphics2D)pG;
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                               RenderingHints.VALUE_ANTIALIAS_ON);
            // The hint takes the field's disabled text colour rather than its foreground.
            g.setColor(getDisabledTextColor());
            // drawString takes the baseline, so adding the font's max ascent to the top inset puts
            // the tallest glyph's top at the inner edge; e.g. top inset 2 and max ascent 28 give
            // baseline 30.
            g.drawString(mEmptyOverlayPrefix + mEmptyOverlay + mEmptyOverlaySuffix,
                         getInsets().left,
                         pG.getFontMetrics().getMaxAscent() + getInsets().top);
        }
    }

    public void setEmptyOverlay(String pEmptyOverlay)
    {
        mEmptyOverlay = pEmptyOverlay;
    }

    public void setEmptyOverlayPrefix(String pEmptyOverlayPrefix)
    {
        mEmptyOverlayPrefix = pEmptyOverlayPrefix;
    }

    public void setEmptyOverlaySuffix(String pEmptyOverlaySuffix)
    {
        mEmptyOverlaySuffix = pEmptyOverlaySuffix;
    }
}
