/*
 * Provides a dialog whose button bar holds a single close button. One lazily created action
 * disposes the dialog, and both the button and the handleEscPressed override use it, so both close
 * the dialog in the same way. onSetVisible makes that button the root pane's default, so Enter
 * also triggers it. This only works if buildButtonPanel has already created the button.
 */
package solrafen.frameworks.ui.view;

import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

public class CloseDialog extends AsDialog2 {

    /**
     * Inner rather than static, so dispose() acts on the enclosing dialog; the label comes from
     * the localized message bundle.
     */
    private final class CloseAction extends AbstractAction {
        private CloseAction() {
            super(Messages.getString("CloseDialog.close.action")); //$NON-NLS-1$
        }

        @Override
        public void actionPerformed(final ActionEvent pE) {
            dispose();
        }
    }

    /**
     * Created on the first getCloseAction call and reused after that, so the button and Escape
     * share one instance.
     */
    private Action mCloseAction;
    protected JButton mCloseButton;

    public CloseDialog() {
        super();
    }
    public CloseDialog(final Dialog pOwner) {
        super(pOwner);
    }
    public CloseDialog(final Dialog pOwner, final boolean pModal) {
        super(pOwner, pModal);
    }
    public CloseDialog(final Dialog pOwner, final String pTitle) {
        super(pOwner, pTitle);
    }
    public CloseDialog(final Dialog pOwner, final String pTitle, final boolean pModal) {
        super(pOwner, pTitle, pModal);
    }
    public CloseDialog(final Dialog pOwner, final String pTitle, final boolean pModal,
            final GraphicsConfiguration pGc) {
        super(pOwner, pTitle, pModal, pGc);
    }
    public CloseDialog(final Frame pOwner) {
        super(pOwner);
    }
    public CloseDialog(final Frame pOwner, final boolean pModal) {
        super(pOwner, pModal);
    }
    public CloseDialog(final Frame pOwner, final String pTitle) {
        super(pOwner, pTitle);
    }
    public CloseDialog(final Frame pOwner, final String pTitle, final boolean pModal) {
        super(pOwner, pTitle, pModal);
    }
    public CloseDialog(final Frame pOwner, final String pTitle, final boolean pModal,
            final GraphicsConfiguration pGc) {
        super(pOwner, pTitle, pModal, pGc);
    }

    /**
     * Keeps a reference to the button before wrapping it in a close bar, so onSetVisible can make
     * it the default button.
     */
    @Override
    protected JComponent buildButtonPanel() {
        mCloseButton = new JButton(getCloseAction());
        return ButtonBarFactory.buildCloseBar(mCloseButton);
    }

    protected final Action getCloseAction() {
        if (mCloseAction == null) {
            mCloseAction = new CloseAction();
        }
        return mCloseAction;
    }

    @Override
    protected void handleEscPressed(final ActionEvent pE) {
        getCloseAction().actionPerformed(pE);
    }

    /**
     * Sets the default button before the superclass step runs; if buildButtonPanel has not run
     * yet, the field is null and no default button is set.
     */
    @Override
    protected void onSetVisible() {
        getRootPane().setDefaultButton(mCloseButton);
        super.onSetVisible();
    }

}
