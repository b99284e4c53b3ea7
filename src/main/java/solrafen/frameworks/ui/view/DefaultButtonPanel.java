/*
 * Builds a row of OK, Cancel and Apply buttons and shows a chosen subset of them right-aligned.
 * The constructor makes the three buttons once, with localized texts and fixed action commands.
 * setType clears the panel and re-adds only the buttons the type needs, in an order that depends
 * on the platform. A new panel starts as the OK and Cancel pair.
 */
package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.MiscUtils;

import javax.swing.JButton;

public class DefaultButtonPanel extends ButtonPanel {

    private static final long serialVersionUID = 611432159253585500L;

    /**
     * Action commands let one listener tell the buttons apart, for example by comparing
     * getActionCommand() with these constants.
     */
    public static final String APPLY_ACTION_COMMAND = "Apply";

    public static final String CANCEL_ACTION_COMMAND = "Cancel";

    public static final String OK_ACTION_COMMAND = "OK";

    public enum Type {
        CANCEL, CLOSE, OK, OK_CANCEL, OK_CANCEL_APPLY
    }

    private final JButton applyButton;

    private final JButton cancelButton;

    private final JButton okButton = new JButton();

    public DefaultButtonPanel() {
        super();

        okButton.setText(Messages.getString("DefaultButtonPanel.ok.button")); //$NON-NLS-1$
        okButton.setActionCommand(OK_ACTION_COMMAND);
        cancelButton = new JButton();
        // Clicking Cancel does not first run the input verifier of the focused field, so invalid
        // input can still be cancelled.
        cancelButton.setVerifyInputWhenFocusTarget(false);
        cancelButton.setText(Messages.getString("DefaultButtonPanel.cancel.button")); //$NON-NLS-1$
        cancelButton.setActionCommand(CANCEL_ACTION_COMMAND);
        applyButton = new JButton();
        applyButton.setText(Messages.getString("DefaultButtonPanel.apply.button")); //$NON-NLS-1$
        applyButton.setActionCommand(APPLY_ACTION_COMMAND);

        initGUI();
        setType(Type.OK_CANCEL);
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    private void initGUI() {

    }

    /**
     * May be called again to switch layouts; each call starts from an empty panel and ends by
     * equalizing the sizes of the right-hand buttons.
     */
    public void setType(final Type type) {
        // Clear the panel
        removeAllButtons();

        switch (type) {
            case CANCEL:
                addRightButton(cancelButton);
                break;
            case CLOSE:
                // No break here: CLOSE relabels the OK button and then runs the OK case.
                okButton.setText(Messages.getString("DefaultButtonPanel.close")); //$NON-NLS-1$
            case OK:
                addRightButton(okButton);
                break;
            case OK_CANCEL:
                // The Mac order puts Cancel before OK, and other platforms put OK before Cancel;
                // the three-button case below follows the same rule, with Apply placed between the
                // other two on a Mac and last elsewhere.
                if (MiscUtils.isMac()) {
                    addRightButton(cancelButton);
                    addRightButton(okButton);
                } else {
                    addRightButton(okButton);
                    addRightButton(cancelButton);
                }
                break;
            case OK_CANCEL_APPLY:
                if (MiscUtils.isMac()) {
                    addRightButton(cancelButton);
                    addRightButton(applyButton);
                    addRightButton(okButton);
                } else {
                    addRightButton(okButton);
                    addRightButton(cancelButton);
                    addRightButton(applyButton);
                }
                break;
            default:
                assert false;
        }
        // Make sure all buttons the same size
        equalizeRightButtonSizes();
    }

}
