/*
 * Password-field UI delegate for HidingTextField that builds a HidingView for each text element
 * and borrows the caret of a fresh JPasswordField. The static createUI returns a new delegate on
 * each call.
 */
package solrafen.frameworks.ui.swing.plaf;

import solrafen.frameworks.ui.swing.text.HidingView;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.View;

public class HidingTextFieldUI extends BasicPasswordFieldUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new HidingTextFieldUI();
    }

    @Override
    protected Caret createCaret()
    {
        return new JPasswordField().getCaret();
    }

    @Override
    public View create(Element elem)
    {
        return new HidingView(elem);
    }
}
