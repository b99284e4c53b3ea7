/*
 * A dialog with a Paste button, a caption label and a scrolling text area, whose OK button is
 * enabled only while the text is acceptable. Each constructor calls init, which builds the
 * components, runs checkText once for the starting state and then registers a document listener so
 * every edit re-runs that check. checkText reads the OK button from the inherited buttonPanel and
 * enables it when empty text is allowed or the text is non-empty. handleShow clears the text, so
 * each showing starts empty. Pasting from the system clipboard replaces the text, and that also
 * triggers the check.
 */
package solrafen.frameworks.ui.view;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * public class TextInputDialog - Simple text input dialog
 * 
 */
public class TextInputDialog extends AsDialog {

    /*
     * ====================================================================================================
     * FIELDS
     * ====================================================================================================
     */

    private boolean allowEmptyText = false;

    /**
     * Caption above the text area; only setTextLabel changes it after construction.
     */
    private JLabel textLabel;
    /**
     * Holds the value returned by getText; every edit to its document re-runs checkText.
     */
    private JTextArea textArea;

    /*
     * ====================================================================================================
     * CLASS VARIABLES
     * ====================================================================================================
     */

    private static final long serialVersionUID = -2491243492421457823L;

    /**
     * Used only to log I/O failures while reading the clipboard.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(TextInputDialog.class);

    /*
     * ====================================================================================================
     * FACTORY METHODS
     * ====================================================================================================
     */

    public static TextInputDialog getInstance(Window owner, String title, boolean modal) {
        // Stays null when the owner is neither a Dialog nor a Frame, for example null; the assert
        // below fails only when assertions are enabled, otherwise null is returned.
        TextInputDialog dialog = null;
        if (owner instanceof Dialog) {
            dialog = new TextInputDialog((Dialog) owner, title, modal);
        } else if (owner instanceof Frame) {
            dialog = new TextInputDialog((Frame) owner, title, modal);
        } else {
            assert (false);
        }
        return dialog;
    }

    /*
     * ====================================================================================================
     * CONSTRUCTORS
     * ====================================================================================================
     */

    public TextInputDialog() {
        // Implicitly uses the superclass no-argument constructor, then builds the same components
        // as the owner-based constructors.
        init();
    }

    public TextInputDialog(Dialog owner, String title, boolean modal) throws HeadlessException {
        super(owner, title, modal);
        init();
    }

    public TextInputDialog(Frame owner, String title, boolean modal) throws HeadlessException {
        super(owner, title, modal);
        init();
    }

    /*
     * ====================================================================================================
     * METHODS
     * ====================================================================================================
     */

    public String getText() {
        return textArea.getText();
    }

    /*
     * ====================================================================================================
     * HANDLERS
     * ====================================================================================================
     */

    // Handles actions performed on the Paste button
    protected void handlePasteButtonActionPerformed(ActionEvent e) {
        // Reads the platform system clipboard, passing this dialog as the requestor.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(this);
        // An empty clipboard shows an error dialog and leaves the current text untouched.
        if (contents == null) {
            JOptionPane.showMessageDialog(this, Messages.getString("TextInputDialog.paste.err.empty_clipboard"), //$NON-NLS-1$
                    Messages.getString("TextInputDialog.paste.err.dialog.title"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
            return;
        }
        try {
            // Replaces the whole text rather than inserting at the caret; setText fires document
            // events, so checkText runs and may enable OK.
            textArea.setText(contents.getTransferData(DataFlavor.stringFlavor).toString());
        } catch (UnsupportedFlavorException e1) {
            // Non-text clipboard contents are ignored
        } catch (IOException ex) {
            // Shows the exception's localized message in an error dialog and logs it together with
            // the exception.
            ViewUtils.logAndShowError(LOGGER, this, ex.getLocalizedMessage(),
                    ex);
        }
    }

    @Override
    protected boolean handleShow() {
        // Clearing fires a removeUpdate when text was present, so checkText disables OK again
        // unless empty text is allowed.
        textArea.setText(""); //$NON-NLS-1$
        return true;
    }

    /*
     * ====================================================================================================
     * INTERNAL INITIALIZATION
     * ====================================================================================================
     */

    /**
     * Helper method for initializing this object in various constructors.
     */
    private void init() {
        // Must run first because checkText and the listener below both dereference textArea, which
        // initGUI creates.
        initGUI();

        // Force a check of the 'allowEmptyText' restriction
        checkText();

        // Listen for changes to text to see if we need to enable the OK
        textArea.getDocument().addDocumentListener(new DocumentListener() {

            // Deletions, including the clear in handleShow, can make the text empty and must
            // disable OK.
            @Override
            public void removeUpdate(DocumentEvent p_Ev) {
                checkText();
            }

            // Typing or pasting the first character enables OK.
            @Override
            public void insertUpdate(DocumentEvent p_Ev) {
                checkText();
            }

            // Attribute-only changes do not alter the length, so this check normally leaves the
            // button unchanged.
            @Override
            public void changedUpdate(DocumentEvent p_Ev) {
                checkText();
            }
        });

        setShowButtonPanelBorder(true);
    }

    /**
     * Helper method for initializing the GUI's various components.
     */
    private void initGUI() {
        // Gives the dialog a starting 350 by 350 pixel preferred size; the text row grows to use
        // it.
        setPreferredSize(new Dimension(350, 350));

        // Three columns: gaps surround column 2, which grows. Seven rows: the button sits in row
        // 2, the label in row 4 and the text area in row 6, the only row that fills and grows.
        getContentPane().setLayout(
                new FormLayout(
                        new ColumnSpec[] {
                                FormFactory.UNRELATED_GAP_COLSPEC,
                                ColumnSpec.decode("default:grow(1.0)"), //$NON-NLS-1$
                                FormFactory.UNRELATED_GAP_COLSPEC },
                        new RowSpec[] {
                                FormFactory.UNRELATED_GAP_ROWSPEC,
                                FormFactory.DEFAULT_ROWSPEC,
                                FormFactory.UNRELATED_GAP_ROWSPEC,
                                FormFactory.DEFAULT_ROWSPEC,
                                FormFactory.NARROW_LINE_GAP_ROWSPEC,
                                RowSpec.decode("fill:default:grow(1.0)"), //$NON-NLS-1$
                                FormFactory.UNRELATED_GAP_ROWSPEC }));

        JButton pasteButton = new JButton();
        pasteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handlePasteButtonActionPerformed(e);
            }
        });
        pasteButton.setText(Messages.getString("TextInputDialog.paste.button")); //$NON-NLS-1$
        // Left-aligned so the button keeps its natural width instead of stretching across column
        // 2.
        getContentPane().add(pasteButton, new CellConstraints(2, 2, CellConstraints.LEFT, CellConstraints.DEFAULT));

        textLabel = new JLabel();
        textLabel.setText(Messages.getString("TextInputDialog.input_text.label")); //$NON-NLS-1$
        getContentPane().add(textLabel, new CellConstraints(2, 4, CellConstraints.LEFT, CellConstraints.DEFAULT));

        JScrollPane scrollPane = new JScrollPane();
        // Default alignment combined with the fill row spec lets the scroll pane take all
        // remaining space.
        getContentPane().add(scrollPane, new CellConstraints(2, 6));

        textArea = new JTextArea();
        scrollPane.setViewportView(textArea);
    }

    /**
     * Helper method for making sure the text is acceptable.
     */
    protected void checkText() {
        // Compares against the current state so setEnabled is called only when the result actually
        // changes.
        boolean okEnabled = buttonPanel.getOkButton().isEnabled();
        // Whitespace counts as text, so " " (length 1) enables OK. When empty text is allowed, OK
        // stays enabled even for "".
        boolean shouldEnable = isAllowEmptyText() ||
                getText().length() > 0;

        // Both values are booleans, so a difference means exactly one of them is true, and
        // setEnabled receives the new state.
        if (okEnabled != shouldEnable) {
            buttonPanel.getOkButton().setEnabled(shouldEnable);
        }
    }

    /*
     * ====================================================================================================
     * ACCESSORS
     * ====================================================================================================
     */

    /**
     * Allow empty text ?
     * 
     * @see #setAllowEmptyText(boolean)
     */
    public boolean isAllowEmptyText() {
        return allowEmptyText;
    }

    /**
     * Allow text to be empty.
     * <p>
     * By default text must be at least one character long.
     * 
     * @param allowEmpty set to <code>true</code> to allow empty text; set to <code>false</code> if text must be at least one character long.
     * @see #isAllowEmptyText()
     */
    public void setAllowEmptyText(boolean allowEmpty) {
        // Re-checks immediately so toggling the flag updates the OK button without waiting for an
        // edit.
        this.allowEmptyText = allowEmpty;
        checkText();
    }

    /**
     * Set text on input label.
     * 
     * @param name to assign to label
     */
    public void setTextLabel(String name) {
        // Replaces the caption shown above the text area.
        textLabel.setText(name);
    }
}
