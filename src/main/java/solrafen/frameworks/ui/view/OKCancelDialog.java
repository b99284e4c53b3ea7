/*
 * An abstract dialog with OK and Cancel buttons built on two lazily created actions, leaving
 * subclasses to implement the OK and cancel handlers. OK moves focus to the OK button first and
 * defers validation and the OK handler to a later event. This lets a focus-lost commit update the
 * validation model before it is read. The dialog is disposed only when the input is valid and
 * isOkActionPerformed accepts. Cancel, Esc and window closing all reach
 * handleCancelActionPerformed, and mOK records the outcome. The setContentPane overload binds the
 * OK action's enabled state to the validation model and wraps the content in an icon feedback
 * panel.
 */
package solrafen.frameworks.ui.view;

import solrafen.frameworks.ui.validation.IconFeedbackPanel;
import solrafen.frameworks.ui.validation.ValidationBackgroundUpdater;
import solrafen.frameworks.ui.validation.ValidationResultModelEx;

import com.jgoodies.binding.beans.PropertyConnector;
import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.validation.ValidationResultModel;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class OKCancelDialog extends AsDialog2 {

    private Action mCancelAction;
    protected JButton mCancelButton;

    /**
     * mOK is cleared before the subclass handler runs, so the handler and any later isOK call see
     * a cancelled result.
     */
    private class CancelAction extends AbstractAction {
        private CancelAction() {
            super(Messages.getString("OKCancelDialog.cancel.button"));
        }

        @Override
        public void actionPerformed(ActionEvent pE) {
            mOK = false;
            handleCancelActionPerformed(pE);
            disposeDialog();
        }
    }

    private final class OKAction extends AbstractAction {
        private OKAction() {
            super(Messages.getString("OKCancelDialog.ok.button"));
        }

        @Override
        public void actionPerformed(final ActionEvent pE) {
            // Verify that the focus-owner gives away the focus so that the validation
            // model is updated from the values in the dialog.
            // EventQueue.invokeLater needs to be used so that the focus
            // is lost before ok is evaluated.
            mOKButton.requestFocusInWindow();
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Invalid input leaves the dialog open and mOK unchanged.
                    if (!validateInput()) {
                        return;
                    }
                    // A subclass can return false from isOkActionPerformed to keep the dialog
                    // open; mOK then stays false.
                    mOK = isOkActionPerformed(pE);
                    if (mOK) {
                        disposeDialog();
                    }
                }
            });
        }
    }

    /**
     * Outcome of the current showing: true only after an accepted OK. onSetVisible resets it to
     * false each time the dialog is shown.
     */
    private boolean mOK = false;

    private Action mOKAction;
    protected JButton mOKButton;

    /**
     * Keeps the OK action's enabled flag equal to hasNoErrors of the extended model; stays null
     * until setContentPane is given a model.
     */
    private PropertyConnector mValidationModelToOkBtnConnector = null;
    private ValidationResultModel mValidationResultModel = null;
    private ValidationResultModelEx mValidationResultModelEx = null;

    public OKCancelDialog() {
        init();
    }

    public OKCancelDialog(Dialog pOwner) {
        super(pOwner);
        init();
    }

    public OKCancelDialog(Dialog pOwner, boolean pModal) {
        super(pOwner, pModal);
        init();
    }

    public OKCancelDialog(Dialog pOwner, String pTitle) {
        super(pOwner, pTitle);
        init();
    }

    public OKCancelDialog(Dialog pOwner, String pTitle, boolean pModal) {
        super(pOwner, pTitle, pModal);
        init();
    }

    public OKCancelDialog(Dialog pOwner, String pTitle, boolean pModal, GraphicsConfiguration pGc) {
        super(pOwner, pTitle, pModal, pGc);
        init();
    }

    public OKCancelDialog(Frame pOwner) {
        super(pOwner);
        init();
    }

    public OKCancelDialog(Frame pOwner, boolean pModal) {
        super(pOwner, pModal);
        init();
    }

    public OKCancelDialog(Frame pOwner, String pTitle) {
        super(pOwner, pTitle);
        init();
    }

    public OKCancelDialog(Frame pOwner, String pTitle, boolean pModal) {
        super(pOwner, pTitle, pModal);
        init();
    }

    public OKCancelDialog(Frame pOwner, String pTitle, boolean pModal, GraphicsConfiguration pGc) {
        super(pOwner, pTitle, pModal, pGc);
        init();
    }

    public OKCancelDialog(Window pOwner, String pTitle, boolean pModal) {
        super(pOwner, pTitle, pModal);
        init();
    }

    public OKCancelDialog(Window pOwner, String pTitle, boolean pModal, GraphicsConfiguration pGc) {
        super(pOwner, pTitle, pModal, pGc);
        init();
    }

    /**
     * mOKButton and mCancelButton are assigned only here. Both wrap the shared actions, so
     * disabling the OK action through the connector also disables its button.
     */
    @Override
    protected JComponent buildButtonPanel() {
        mOKButton = new JButton(getOkAction());
        mCancelButton = new JButton(getCancelAction());
        return ButtonBarFactory.buildOKCancelBar(mOKButton, mCancelButton);
    }

    /**
     * Hook for closing after OK or Cancel. PreferencesDialog overrides it to hide instead, so the
     * dialog can be shown again.
     */
    protected void disposeDialog() {
        dispose();
    }

    /**
     * Created once and reused, so the button, Esc handling and the validation connector all act on
     * the same Action instance.
     */
    protected final Action getCancelAction() {
        if (mCancelAction == null) {
            mCancelAction = new CancelAction();
        }
        return mCancelAction;
    }

    protected final Action getOkAction() {
        if (mOKAction == null) {
            mOKAction = new OKAction();
        }
        return mOKAction;
    }

    public ValidationResultModel getValidationResultModel() {
        return mValidationResultModel;
    }

    public ValidationResultModelEx getValidationResultModelEx() {
        return mValidationResultModelEx;
    }

    protected abstract void handleCancelActionPerformed(ActionEvent pE);

    /**
     * Esc takes the full cancel path, including clearing mOK and calling disposeDialog.
     */
    @Override
    protected void handleEscPressed(ActionEvent pE) {
        getCancelAction().actionPerformed(pE);
    }

    /**
     * The default accepts after running the OK handler. Override it and return false to veto
     * closing.
     */
    protected boolean isOkActionPerformed(ActionEvent pE) {
        handleOkActionPerformed(pE);
        return true;
    }

    protected abstract void handleOkActionPerformed(ActionEvent pE);

    /**
     * Wraps the window event in an ActionEvent with the same source and ID and the command
     * "WindowClosing". It goes straight to the handler, skipping CancelAction, so mOK and
     * disposeDialog are not touched here.
     */
    private void handleWindowClosing(WindowEvent pE) {
        handleCancelActionPerformed(new ActionEvent(pE.getSource(), pE.getID(), "WindowClosing"));
    }

    /**
     * Called from every constructor, so each instance routes window closing to the cancel handler.
     */
    private void init() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent pE) {
                handleWindowClosing(pE);
            }
        });
    }

    public boolean isOK() {
        return mOK;
    }

    /**
     * Makes Enter trigger OK. updateProperty1 re-syncs the OK action's enabled state with the
     * current validation result before the dialog appears.
     */
    @Override
    protected void onSetVisible() {
        mOK = false;
        getRootPane().setDefaultButton(mOKButton);
        if (mValidationModelToOkBtnConnector != null) {
            mValidationModelToOkBtnConnector.updateProperty1();
        }
        super.onSetVisible();
    }

    /**
     * Meant to be called once per dialog, which is asserted, with a JComponent container. The
     * props filter is handed to ValidationResultModelEx. The background updater is registered for
     * later "result" changes and also applied once now, so the initial validation state shows
     * immediately.
     */
    public void setContentPane(Container pContainer, ValidationResultModel pModel, String[] pIncludedPropsFilter) {
        assert mValidationResultModel == null;
        assert pContainer instanceof JComponent;
        mValidationResultModel = pModel;
        mValidationResultModelEx = new ValidationResultModelEx(pModel, pIncludedPropsFilter);

        if (mValidationModelToOkBtnConnector != null) {
            mValidationModelToOkBtnConnector.release();
        }
        mValidationModelToOkBtnConnector =
                PropertyConnector.connect(getOkAction(), "enabled", mValidationResultModelEx, "hasNoErrors");

        ValidationBackgroundUpdater backgroundUpdater = new ValidationBackgroundUpdater(pContainer);
        mValidationResultModel.addPropertyChangeListener("result", backgroundUpdater);
        backgroundUpdater.updateView(mValidationResultModel.getResult());
        setContentPane(new IconFeedbackPanel(mValidationResultModel, (JComponent) pContainer));
    }

    /**
     * Without a validation model any input passes; OKAction calls this before running the OK
     * handler.
     */
    public boolean validateInput() {
        if (mValidationResultModelEx == null) {
            return true;
        } else {
            return mValidationResultModelEx.isHasNoErrors();
        }
    }
}
