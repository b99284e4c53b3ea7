/*
 * Borderless, unfilled button with a hand cursor that shows only its text and switches its
 * foreground between normal, pressed and rollover colours as the mouse enters, leaves, presses and
 * releases. The normal colour comes from setNormalColor, from the first setForeground call, or
 * from the current foreground when the mouse first enters; setting it also fills in pressed and
 * rollover colours that are still unset. The inner listener changes colours through setForeground,
 * which leaves the stored normal colour alone once it exists.
 */
package solrafen.frameworks.ui.swing;

import solrafen.frameworks.ui.dev.ComponentTester2;
import solrafen.frameworks.ui.view.ViewUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;

public class TextButton extends JButton
{
    public static void main(String[] args)
    {
        TextButton b = new TextButton("Hello World");
        Font f = b.getFont();
        b.setFont(new Font(f.getName(), f.getStyle(), 20));
        ComponentTester2.launchOnUiThread(b);
    }

    /**
     * Explicit null initializers run after the JButton constructor returns, so all three colours
     * start null even if that constructor called setForeground.
     */
    private Color mNormalColor = null;
    private Color mPressedColor = null;
    private Color mRolloverColor = null;

    public TextButton()
    {
        super();
        init();
    }

    public TextButton(Action pA)
    {
        super(pA);
        init();
    }

    public TextButton(String pText)
    {
        super(pText);
        init();
    }

    private void init()
    {
        setBorderPainted(false);
        setContentAreaFilled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setMargin(new Insets(0, 0, 0, 0));

        addMouseListener(new MyMouseListener());
    }

    @Override
    public void setForeground(Color pFg)
    {
        super.setForeground(pFg);
        if (mNormalColor == null)
        {
            setNormalColor(getForeground());
        }
    }

    public void setNormalColor(Color pNormalColor)
    {
        mNormalColor = pNormalColor;
        super.setForeground(pNormalColor);
        // Defaults fill only unset slots: after setNormalColor(red) then setNormalColor(blue),
        // pressed stays red and rollover stays derived from red unless set directly.
        if (mPressedColor == null)
        {
            mPressedColor = pNormalColor;
        }
        if (mRolloverColor == null)
        {
            // The rollover default is ViewUtils.lightenColor applied to the normal colour with
            // 0.2.
            mRolloverColor = ViewUtils.lightenColor(mNormalColor, 0.2f);
        }
    }

    public void setPressedColor(Color pPressedColor)
    {
        mPressedColor = pPressedColor;
    }

    public void setRolloverColor(Color pRolloverColor)
    {
        mRolloverColor = pRolloverColor;
    }

    private class MyMouseListener extends MouseAdapter
    {
        @Override
        public void mouseEntered(MouseEvent pE)
        {
            // Captures the current foreground lazily if no normal colour was ever set, also on a
            // disabled button, so a later exit or release restores it.
            if (mNormalColor == null)
            {
                setNormalColor(getForeground());
            }
            if (!isEnabled())
            {
                return;
            }
            // While the button is held, e.g. dragged back in after leaving, the pressed colour is
            // kept.
            if (!getModel().isPressed())
            {
                setForeground(mRolloverColor);
            }
        }

        @Override
        public void mouseExited(MouseEvent pE)
        {
            // Leaving with the button held keeps the pressed colour; this runs even on a disabled
            // button.
            if (!getModel().isPressed())
            {
                setForeground(mNormalColor);
            }
        }

        @Override
        public void mousePressed(MouseEvent pE)
        {
            if (!isEnabled())
            {
                return;
            }
            setForeground(mPressedColor);
        }

        @Override
        public void mouseReleased(MouseEvent pE)
        {
            // Releasing while the pointer is still over an enabled button returns to the rollover
            // colour; otherwise to normal.
            if (!isEnabled() || !getModel().isRollover())
            {
                setForeground(mNormalColor);
            }
            else
            {
                setForeground(mRolloverColor);
            }
        }
    }
}
