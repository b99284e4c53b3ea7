/*
 * Asks the user for one line of text through a label and a text field. handleShow clears the field
 * and the last result. validateInput accepts only non-empty text. handleOk stores that text as a
 * one-element array, which getUserInput returns. Each constructor passes its arguments on and then
 * builds the same form, so every instance has identical content.
 */
package solrafen.frameworks.ui.view;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class DefaultInputDialog extends InputDialog {
    private static final long serialVersionUID = 777365406089150223L;

    /**
     * Picks the constructor that matches the owner's type. Any other container, including null,
     * fails the assertion when assertions are enabled and otherwise yields null, so callers must
     * pass a Dialog or a Frame.
     */
    public static DefaultInputDialog getInstance(final Container owner, final String title, final boolean modal)
            throws HeadlessException {
        if (owner instanceof Dialog) {
            return new DefaultInputDialog((Dialog) owner, title, modal);
        } else if (owner instanceof Frame) {
            return new DefaultInputDialog((Frame) owner, title, modal);
        } else {
            assert false : owner;
            return null;
        }
    }

    private JTextField textField;

    private JLabel typeLabel;

    /**
     * Null until handleOk sees non-empty text; handleShow resets it to null.
     */
    private String[] userInput = null;

    public DefaultInputDialog() {
        init();
    }

    public DefaultInputDialog(final Dialog owner) throws HeadlessException {
        super(owner);
        init();
    }

    public DefaultInputDialog(final Dialog owner, final boolean modal) throws HeadlessException {
        super(owner, modal);
        init();
    }

    public DefaultInputDialog(final Dialog owner, final String title) throws HeadlessException {
        super(owner, title);
        init();
    }

    public DefaultInputDialog(final Dialog owner, final String title, final boolean modal) throws HeadlessException {
        super(owner, title, modal);
        init();
    }

    public DefaultInputDialog(final Dialog owner, final String title, final boolean modal,
            final GraphicsConfiguration gc) throws HeadlessException {
        super(owner, title, modal, gc);
        init();
    }

    public DefaultInputDialog(final Frame owner) throws HeadlessException {
        super(owner);
        init();
    }

    public DefaultInputDialog(final Frame owner, final boolean modal) throws HeadlessException {
        super(owner, modal);
        init();
    }

    public DefaultInputDialog(final Frame owner, final String title) throws HeadlessException {
        super(owner, title);
        init();
    }

    public DefaultInputDialog(final Frame owner, final String title, final boolean modal) throws HeadlessException {
        super(owner, title, modal);
        init();
    }

    public DefaultInputDialog(final Frame owner, final String title, final boolean modal, final GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
        init();
    }

    /**
     * Returns the stored array itself, not a copy; null means nothing was entered since the last
     * handleShow.
     */
    @Override
    public Object[] getUserInput() {
        return userInput;
    }

    /**
     * Always returns true; an empty field leaves userInput unchanged, which after handleShow means
     * null.
     */
    @Override
    protected boolean handleOk() {
        if (textField.getText().length() != 0) {
            userInput = new String[] { textField.getText() };
        }
        return true;
    }

    @Override
    protected boolean handleShow() {
        textField.setText("");
        userInput = null;
        return true;
    }

    private void init() {
        initGUI();
        setShowButtonPanelBorder(true);
    }

    /**
     * Five columns (outer gap, label, label gap, growing field, outer gap) and three rows (gap,
     * content, gap), so the label sits at cell (2,2) and the field at (4,2), and only the field
     * widens with the dialog.
     */
    private void initGUI() {
        getContentPane().setLayout(new FormLayout(new ColumnSpec[] { FormFactory.UNRELATED_GAP_COLSPEC, FormFactory.DEFAULT_COLSPEC,
            FormFactory.LABEL_COMPONENT_GAP_COLSPEC, ColumnSpec.decode("default:grow(1.0)"), FormFactory.UNRELATED_GAP_COLSPEC, },
            new RowSpec[] { FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC, }));
        {
            typeLabel = new JLabel();
            typeLabel.setText(Messages.getString("DefaultInputDialog.type.label")); //$NON-NLS-1$
            getContentPane().add(typeLabel, new CellConstraints(2, 2));
        }
        {
            textField = new JTextField();
            getContentPane().add(textField, new CellConstraints(4, 2));
        }
    }

    /**
     * Replaces the localized default caption shown next to the field.
     */
    public void setLabel(final String s) {
        typeLabel.setText(s);
    }

    /**
     * Non-empty text is the only rule, so a single space counts as valid.
     */
    @Override
    protected boolean validateInput() {
        return textField.getText().length() > 0;
    }
}
