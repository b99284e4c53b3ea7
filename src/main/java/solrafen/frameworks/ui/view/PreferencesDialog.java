/*
 * A preferences dialog made of a toolbar of toggle buttons above a CardLayout panel. Each added
 * tab contributes one button and one card whose key is the tab's name. A button click goes through
 * NavListener to handleNavButtonActionPerformed, which shows the tab's card and focuses its first
 * focusable component. OK, Cancel and validation are passed to every tab in the order the tabs
 * were added. Closing only hides the dialog, so its tabs survive for the next showing.
 */
package solrafen.frameworks.ui.view;

import solrafen.frameworks.ui.dev.ComponentTester2;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;

public class PreferencesDialog extends OKCancelDialog {

    private class NavListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent pE) {
            handleNavButtonActionPerformed(pE);
        }

    }

    private static final String DIALOG_TITLE = Messages.getString("PreferencesDialog.dialog.title");

    /**
     * A null owner fails both instanceof checks, so null and other Window types throw
     * IllegalArgumentException.
     */
    public static PreferencesDialog construct(Window pOwner, boolean pModal) {
        if (pOwner instanceof Dialog) {
            return new PreferencesDialog((Dialog) pOwner, pModal);
        } else if (pOwner instanceof Frame) {
            return new PreferencesDialog((Frame) pOwner, pModal);
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static void main(String[] pArgs) {
        ComponentTester2.launchOnUiThread(new PreferencesDialog());
    }

    /**
     * HashMap iteration order is unrelated to insertion order; mTabList keeps that order for OK,
     * cancel and validation.
     */
    private final HashMap<JToggleButton, PreferencesDialogTab> mButtonToTabHash = new HashMap<JToggleButton, PreferencesDialogTab>();

    private final CardLayout mCardLayout = new CardLayout();

    protected final JPanel mCardPanel = new JPanel();

    private final ButtonGroup mNavButtonGroup = new ButtonGroup();

    private final ActionListener mNavButtonListener = new NavListener();

    private final LinkedList<PreferencesDialogTab> mTabList = new LinkedList<PreferencesDialogTab>();

    protected final JToolBar mToolBar = new JToolBar();

    public PreferencesDialog() {
        setTitle(DIALOG_TITLE);
        init();
    }

    public PreferencesDialog(Dialog pOwner, boolean pModal) {
        super(pOwner, DIALOG_TITLE, pModal);
        init();
    }

    public PreferencesDialog(Frame pOwner, boolean pModal) {
        super(pOwner, DIALOG_TITLE, pModal);
        init();
    }

    /**
     * The first button's doClick runs before the nav listener is attached and before its card
     * exists, so it only selects the button. CardLayout already shows the first card added. Tab
     * names are the card keys.
     */
    public void addTab(PreferencesDialogTab pTab) {
        mTabList.add(pTab);
        JToggleButton button = new AsToolbarToggleButton(pTab.getTitle(), pTab.getIcon());
        button.setRolloverIcon(pTab.getRolloverIcon());
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setEnabled(pTab.isEnabled());
        button.setToolTipText(pTab.getToolTipText());

        mNavButtonGroup.add(button);
        // By default select first button added.
        if (mNavButtonGroup.getButtonCount() == 1) {
            button.doClick();
        }
        button.addActionListener(mNavButtonListener);
        mToolBar.add(button);
        mCardPanel.add(pTab.getView(), pTab.getName());
        mButtonToTabHash.put(button, pTab);
        // Runs on every add, so all buttons are resized to fit the newest button too.
        equalizeButtonSizes();
    }

    public void addTabs(PreferencesDialogTab[] pTabs) {
        for (PreferencesDialogTab tab : pTabs) {
            addTab(tab);
        }
    }

    /**
     * Hides instead of disposing so the tabs, their views and the selected tab persist between
     * showings.
     */
    @Override
    protected void disposeDialog() {
        setVisible(false);
    }

    /**
     * The first pass finds the largest preferred width and height; the second fixes every button's
     * preferred, minimum and maximum size to that. Buttons of 60x40 and 80x36 both become 80x40.
     * Because preferred sizes stay fixed afterwards, buttons never shrink on later calls.
     */
    private void equalizeButtonSizes() {
        int maxHeight = 0;
        int maxWidth = 0;
        Enumeration<AbstractButton> e = mNavButtonGroup.getElements();
        while (e.hasMoreElements()) {
            Dimension d = e.nextElement().getPreferredSize();
            if (d.height > maxHeight) {
                maxHeight = d.height;
            }
            if (d.width > maxWidth) {
                maxWidth = d.width;
            }
        }
        e = mNavButtonGroup.getElements();
        while (e.hasMoreElements()) {
            AbstractButton b = e.nextElement();
            Dimension d = new Dimension(maxWidth, maxHeight);
            b.setPreferredSize(d);
            b.setMinimumSize(d);
            b.setMaximumSize(d);
        }
    }

    /**
     * Asks the focus traversal policy of the view's focus cycle root for the first component
     * inside the view. If the policy finds none, the view itself requests focus.
     */
    protected void focusFirstComponent(PreferencesDialogTab pTab) {
        Component c =
                pTab.getView().getFocusCycleRootAncestor().getFocusTraversalPolicy().getFirstComponent(pTab.getView());
        if (c == null) {
            c = pTab.getView();
        }
        c.requestFocusInWindow();
    }

    /**
     * The button group allows at most one selected button. null comes back when there are no tabs
     * or nothing is selected.
     */
    public PreferencesDialogTab getSelectedTab() {
        for (JToggleButton button : mButtonToTabHash.keySet()) {
            if (button.isSelected()) {
                return mButtonToTabHash.get(button);
            }
        }
        return null;
    }

    /**
     * A copy, so callers cannot add or remove tabs behind the dialog's back.
     */
    public List<PreferencesDialogTab> getTabs() {
        return new LinkedList<PreferencesDialogTab>(mTabList);
    }

    /**
     * Every tab is told to cancel, whichever one is showing.
     */
    @Override
    protected void handleCancelActionPerformed(ActionEvent pE) {
        for (PreferencesDialogTab tab : mTabList) {
            tab.handleCancel();
        }
    }

    /**
     * The event source must be a nav button registered in addTab; the map lookup gives its tab.
     */
    protected void handleNavButtonActionPerformed(ActionEvent pE) {
        PreferencesDialogTab tab = mButtonToTabHash.get(pE.getSource());
        mCardLayout.show(mCardPanel, tab.getName());
        focusFirstComponent(tab);
    }

    @Override
    protected void handleOkActionPerformed(ActionEvent pE) {
        for (PreferencesDialogTab tab : mTabList) {
            tab.handleOk();
        }
    }

    private void init() {
        getContentPane().setLayout(new BorderLayout());
        mToolBar.setBorder(new CompoundBorder(Borders.LINE_SHADOW_BORDER_SOUTH, Borders
                .createEmptyBorder(LookAndFeel.RELATED_MARGIN)));
        mToolBar.setFloatable(false);
        getContentPane().add(mToolBar, BorderLayout.NORTH);

        mCardPanel.setLayout(mCardLayout);
        mCardPanel.setBorder(BorderFactory.createEmptyBorder());
        getContentPane().add(mCardPanel, BorderLayout.CENTER);

        setShowButtonPanelBorder(true);

        // Runs on each showing, so focus moves into the currently selected tab every time the
        // dialog appears.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent e) {
                // A dialog without tabs has no selected tab to focus.
                if (getSelectedTab() != null) {
                    focusFirstComponent(getSelectedTab());
                }
            }
        });
    }

    /**
     * doClick fires the nav listener, which switches the card and moves focus. An unknown name
     * does nothing, and every button whose tab has the name is clicked.
     */
    public void setSelectedTab(String pTabName) {
        for (JToggleButton btn : mButtonToTabHash.keySet()) {
            if (mButtonToTabHash.get(btn).getName().equals(pTabName)) {
                btn.doClick();
            }
        }
    }

    /**
     * Replaces the validation-model check of OKCancelDialog. It stops at the first tab, in
     * insertion order, that rejects its input.
     */
    @Override
    public boolean validateInput() {
        for (PreferencesDialogTab tab : mTabList) {
            if (!tab.validateInput()) {
                return false;
            }
        }
        return true;
    }
}
