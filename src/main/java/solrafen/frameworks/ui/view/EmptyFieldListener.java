/*
 * Marks empty text fields and disables a set of buttons while any of those fields is empty. The
 * listener registers itself on every field, checks all fields once at construction, and checks
 * them again after each key release.
 */
package solrafen.frameworks.ui.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

public class EmptyFieldListener implements KeyListener {

    JButton[] buttons;
    JTextComponent[] textFields;

    public EmptyFieldListener(JTextComponent[] textFields, JButton[] buttons) {
        this.textFields = textFields;
        this.buttons = buttons;

        for (final JTextComponent element : textFields) {
            element.addKeyListener(this);
        }
        updateButtons();
    }

    public void keyPressed(final KeyEvent e) {}

    public void keyReleased(final KeyEvent e) {
        updateButtons();
    }

    public void keyTyped(final KeyEvent e) {}

    /**
     * Only editable, enabled fields are checked and recoloured, so a disabled or read-only empty
     * field never disables the buttons. Text changed without a key release, such as through
     * setText, is noticed only when this method is called again.
     */
    public void updateButtons() {
        boolean emptyField = false;
        for (final JTextComponent tf : textFields) {
            if (tf.isEditable() && tf.isEnabled()) {
                if (tf.getText().length() == 0) {
                    tf.setBackground(UIManager.getColor("TextField.highlight")); //$NON-NLS-1$
                    emptyField = true;
                } else {
                    tf.setBackground(UIManager.getColor("TextField.background")); //$NON-NLS-1$
                }
            }
        }
        // With a null button array, only the field colours are updated.
        if (buttons != null) {
            for (final JButton button : buttons) {
                button.setEnabled(!emptyField);
            }
        }
    }
}
