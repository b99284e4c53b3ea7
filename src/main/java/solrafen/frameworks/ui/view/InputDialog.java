/*
 * Serves as the base for dialogs that collect values from the user. Each constructor only forwards
 * its owner, title, modality and graphics configuration to the superclass, with the same five
 * overloads for Dialog and Frame owners. Subclasses supply getUserInput to report what was
 * entered.
 */
package solrafen.frameworks.ui.view;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

public abstract class InputDialog extends AsDialog {
    private static final long serialVersionUID = 4713242160126674273L;

    public InputDialog() throws HeadlessException {
        super();
    }

    public InputDialog(final Dialog owner) throws HeadlessException {
        super(owner);
    }

    public InputDialog(final Dialog owner, final boolean modal) throws HeadlessException {
        super(owner, modal);
    }

    public InputDialog(final Dialog owner, final String title) throws HeadlessException {
        super(owner, title);
    }

    public InputDialog(final Dialog owner, final String title, final boolean modal) throws HeadlessException {
        super(owner, title, modal);
    }

    public InputDialog(final Dialog owner, final String title, final boolean modal, final GraphicsConfiguration gc)
            throws HeadlessException {
        super(owner, title, modal, gc);
    }

    public InputDialog(final Frame owner) throws HeadlessException {
        super(owner);
    }

    public InputDialog(final Frame owner, final boolean modal) throws HeadlessException {
        super(owner, modal);
    }

    public InputDialog(final Frame owner, final String title) throws HeadlessException {
        super(owner, title);
    }

    public InputDialog(final Frame owner, final String title, final boolean modal) throws HeadlessException {
        super(owner, title, modal);
    }

    public InputDialog(final Frame owner, final String title, final boolean modal, final GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    /**
     * Returns the result of the last input as an array; DefaultInputDialog returns one string, or
     * null when nothing was entered.
     */
    public abstract Object[] getUserInput();
}
