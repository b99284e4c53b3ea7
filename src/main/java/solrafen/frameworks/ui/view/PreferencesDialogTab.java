/*
 * One page of PreferencesDialog, supplying its toolbar button's look, its card view keyed by
 * getName, and OK, cancel and validation callbacks.
 */
package solrafen.frameworks.ui.view;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface PreferencesDialogTab {

    Icon getIcon();

    String getName();

    Icon getRolloverIcon();

    String getTitle();

    String getToolTipText();

    JComponent getView();

    void handleCancel();

    void handleOk();

    boolean isEnabled();

    void restoreDefaults();

    boolean validateInput();
}
