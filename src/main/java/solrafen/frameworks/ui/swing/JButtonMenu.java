package solrafen.frameworks.ui.swing;

import solrafen.frameworks.ui.icon.BlackArrowIcon;
import solrafen.frameworks.ui.layout.PercentLayout;
import solrafen.frameworks.ui.view.AsToolbarButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * A split button: the main button runs the current menu item (or opens the popup), and the narrow
 * arrow button always opens the popup. mCurrentIndex -1 means no current item.
 */
public class JButtonMenu extends JComponent implements ActionListener {

	private final JButton mMainButton;
	private final JButton mMenuButton;
	private final JPopupMenu mPopupMenu;
	private boolean mCycling = false;
	private boolean mShowLast = false;
	private boolean mDisplayIcon = true;
	private boolean mDisplayText = false;
	private int mCurrentIndex = -1;
	private boolean mDropMenuOnClick = false;

	public JButtonMenu() {
		super();
		setLayout(new PercentLayout(PercentLayout.HORIZONTAL, PercentLayout.LEFT, 0));
		setBorder(null);
		mMainButton = createMainButton();
		mMainButton.setRequestFocusEnabled(false);
		AsToolbarButton.initAsToolBarButton(mMainButton);
		mMenuButton = createMenuButton();
		mMenuButton.setRequestFocusEnabled(false);
		add(mMainButton, "");
		add(mMenuButton, "");
		setSize(getPreferredSize());
		mPopupMenu = new JPopupMenu();
		// Shared by the arrow button and, when action is disabled, the main button. It is created
		// before setActionEnabled(true) below, which refers to it.
		mPopupListener = new MouseAdapter() {
			public void mousePressed(final MouseEvent event) {
				// Opens the popup just below this component, with left edges aligned.
				mPopupMenu.show(JButtonMenu.this, 0, getHeight());
			}

			public void mouseEntered(MouseEvent event) {
				mMainButton.getModel().setRollover(true);
				mMenuButton.getModel().setRollover(true);
				// The rollover border is not drawn while the popup is open.
				if (!mPopupMenu.isVisible()) {
					mMainButton.setBorderPainted(true);
					mMenuButton.setBorderPainted(true);
				}
			}

			public void mouseExited(MouseEvent event) {
				mMainButton.getModel().setRollover(false);
				mMenuButton.getModel().setRollover(false);
				mMainButton.setBorderPainted(false);
				mMenuButton.setBorderPainted(false);
			}
		};
		mMenuButton.addMouseListener(mPopupListener);
		mMainButton.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent event) {
				mMainButton.getModel().setRollover(true);
				mMenuButton.getModel().setRollover(true);
				if (!mPopupMenu.isVisible()) {
					mMainButton.setBorderPainted(true);
					mMenuButton.setBorderPainted(true);
				}
			}

			public void mouseExited(MouseEvent event) {
				mMainButton.getModel().setRollover(false);
				mMenuButton.getModel().setRollover(false);
				mMainButton.setBorderPainted(false);
				mMenuButton.setBorderPainted(false);
			}
		});
		mFiredListener = new ActionListener() {
			public void actionPerformed(final ActionEvent pEvent) {
				if (pEvent.getSource() instanceof JMenuItem) {
					// Selecting a tracked item makes it current. An unknown item (-1) leaves the
					// index and the button as they are.
					final int ndx = getMenuItemIndex((JMenuItem) pEvent.getSource());
					if (ndx >= 0)
						mCurrentIndex = ndx;
					setActive(ndx);
				}
			}
		};
		// By default a main-button click runs the current item.
		setActionEnabled(true);
	}

	/**
	 * ActionListener implementation: only fired by the main button. The main button
	 * is set to fire the JMenuButton action.
	 * 
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		// Drop-on-click takes precedence over running the current item. With no current item a
		// click does nothing.
		if (isDropMenuOnClick()) {
			mPopupMenu.show(this, 0, getHeight());
		} else if (mCurrentIndex != -1) {
			final JMenuItem item = getMenuItemAtIndex(mCurrentIndex);
			item.doClick();
			if (isCycling()) {
				cycle();
			}
		}
	}

	/**
	 * If set to true, the main button action listener is set to the button action
	 * listeners, otherwise, the action listener is not set and mouse listener is
	 * added to show menu.
	 * 
	 * @param b
	 */
	public void setActionEnabled(final boolean b) {
		if (b) {
			mMainButton.addActionListener(this);
			mMainButton.removeMouseListener(mPopupListener);
		} else {
			mMainButton.removeActionListener(this);
			mMainButton.addMouseListener(mPopupListener);
		}
	}

	public boolean isFocusTraversable() {
		return false;
	}

	protected JButton createMainButton() {
		JButton button = new JButton() {
			public boolean isFocusTraversable() {
				return false;
			}

			public void updateUI() {
				super.updateUI();
				Border border = UIManager.getBorder("ToolBarButton.border");
				if (border != null) {
					setBorder(border);
				}
			}
		};
		button.setRolloverEnabled(true);
		button.setFocusPainted(false);
		Border border = UIManager.getBorder("ToolBarButton.border");
		if (border != null) {
			button.setBorder(border);
		}
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

	protected JButton createMenuButton() {
		JButton button = createMainButton();
		button.setIcon(new BlackArrowIcon(4, SwingConstants.SOUTH));
		button.getDisabledIcon();
		// The arrow button has a fixed preferred size, which getPreferredSize() adds to the main
		// button's width.
		button.setPreferredSize(new Dimension(12, 26));
		button.setSize(button.getPreferredSize());
		return button;
	}

	/**
	 * @return the <strong>maximum</strong> size.
	 */
	public Dimension getMaximumSize() {
		Dimension mainMaximum = mMainButton.getMaximumSize();
		Dimension menuMaximum = mMenuButton.getMaximumSize();
		Dimension preferred = getPreferredSize();
		// Width is the larger of the two buttons' summed maximum widths and the preferred width.
		// Height is the larger of the main button's maximum and the preferred height.
		return new Dimension(Math.max(mainMaximum.width + menuMaximum.width, preferred.width),
		                     Math.max(mainMaximum.height, preferred.height));
	}

	/**
	 * @return the <strong>minimum</strong> size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * @return the <strong>preferred</strong> size.
	 */
	public Dimension getPreferredSize() {
		Dimension mainSize = mMainButton.getPreferredSize();
		Dimension menuSize = mMenuButton.getPreferredSize();
		// Height comes from the main button alone.
		return new Dimension(mainSize.width + menuSize.width, mainSize.height);
	}

	/**
	 * @param a
	 * @return the newly created {@link JMenuItem}.
	 */
	public JMenuItem add(final Action a) {
		JMenuItem item = new JMenuItem();
		item.setAction(a);
		return validate(mPopupMenu.add(item));
	}

	/**
	 * @param p_Text
	 * @return the newly created {@link JMenuItem}.
	 */
	public JMenuItem add(final String p_Text) {
		return validate(mPopupMenu.add(p_Text));
	}

	/**
	 * @param item
	 * @return the added item.
	 */
	public JMenuItem add(final JMenuItem item) {
		return validate(mPopupMenu.add(item));
	}

	/**
	 * Add separator
	 */
	public void addSeparator() {
		mPopupMenu.addSeparator();
	}

	/**
	 * Insert the component at index. Used for JMenuItem that will do their own specific processing
	 * @param p_Component
	 * @param p_Int
	 */
	public void insert(Component p_Component, int p_Int) {
		mPopupMenu.insert(p_Component, p_Int);
		// A JMenuItem is registered after insertion, so a first item shows on the main button. An
		// item inserted before the current one moves the current item down one index. Other
		// components are inserted as they are.
		if (p_Component instanceof JMenuItem) {
			if (mCurrentIndex >= 0 && getMenuItemIndex((JMenuItem) p_Component) <= mCurrentIndex)
				mCurrentIndex++;
			validate((JMenuItem) p_Component);
		}
	}

	/**
	 * Removes all elements.
	 */
	public void removeAll() {
		// Reset before clearing. The component stays disabled until the next add calls validate().
		mCurrentIndex = -1;
		for (Component c : mPopupMenu.getComponents()) {
			if (c instanceof JMenuItem) {
				((JMenuItem) c).removeActionListener(mFiredListener);
			}
		}
		mPopupMenu.removeAll();
		setEnabled(false);
	}

	public void remove(Component c) {
		// Removing an item before the current one moves the current item up one index.
		final int index = c instanceof JMenuItem ? getMenuItemIndex((JMenuItem) c) : -1;
		if (index >= 0 && index < mCurrentIndex)
			mCurrentIndex--;
		mPopupMenu.remove(c);
		if (c instanceof JMenuItem)
			((JMenuItem) c).removeActionListener(mFiredListener);
		// The component is disabled and the index reset only when no menu item remains.
		if (mPopupMenu.getSubElements().length == 0) {
			setEnabled(false);
			mCurrentIndex = -1;
		}
	}

	/**
	 * Enable or disable the componet.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		mMainButton.setEnabled(b);
		mMenuButton.setEnabled(b);
	}

	/**
	 * @return the removed last component or <code>null</code>.
	 */
	public Component removeLast() {
		if (mPopupMenu.getComponentCount() == 0)
			return null;
		// The last component may be a separator, which is removed without moving the current
		// index.
		final Component c = mPopupMenu.getComponentAtIndex(mPopupMenu.getComponentCount() - 1);
		if (c instanceof JMenuItem) {
			final int index = getMenuItemIndex((JMenuItem) c);
			// When the removed item is the current one, the item before it becomes current, never
			// below 0. For example, with four items and item 3 current, removing it makes item 2
			// current.
			if (index == mCurrentIndex) {
				setActive(mCurrentIndex = Math.max(0, index - 1));
			}
		}
		remove(c);
		return c;
	}

	/**
	 * Map item action to {@link #actionPerformed(ActionEvent)} and set button to active.
	 * 
	 * @param item
	 * @return the menu item.
	 */
	private JMenuItem validate(JMenuItem item) {
		// The first item added enables the component and becomes current.
		if (mCurrentIndex == -1) { // the first does it
			setEnabled(true);
			mCurrentIndex = 0;
			setActive(0);
		}
		// The listener is attached only if show-last is on at add time. Changing the mode later
		// does not touch existing items.
		if (isShowLast()) {
			item.addActionListener(mFiredListener);
		}
		return item;
	}

	/**
	 * @param index
	 * @return the requested JMenuItem.
	 */
	public JMenuItem getMenuItemAtIndex(final int index) {
		if (index < 0)
			return null;
		// getSubElements() lists only MenuElement children, so separators are not counted in
		// indices.
		MenuElement[] items = mPopupMenu.getSubElements();
		if (index >= items.length)
			return null;
		return (JMenuItem) items[index];
	}

	/**
	 * @param item
	 * @return the index of the submenu item related to the current menu item or
	 *         <code>-1</code> if this item is not a submenu item.
	 */
	public int getMenuItemIndex(JMenuItem item) {
		final MenuElement[] items = mPopupMenu.getSubElements();
		final int c = items.length;
		for (int i = 0; i < c; i++) {
			// Compared by identity, not equals.
			if (items[i] == item)
				return i;
		}
		return -1;
	}

	/**
	 * Set button properties to match the menu item at index.
	 * 
	 * @param index
	 */
	public void setActive(int index) {
		setActive(getMenuItemAtIndex(index));
	}

	/**
	 * Set button properties to match menu item
	 * 
	 * @param item
	 */
	private void setActive(final JMenuItem item) {
		if (item == null)
			return;
		// With icons hidden the icon setters are skipped, so icons cleared by
		// setIconVisible(false) stay cleared.
		if (mDisplayIcon) {
			mMainButton.setDisabledIcon(item.getDisabledIcon());
			mMainButton.setDisabledSelectedIcon(item.getDisabledSelectedIcon());
			mMainButton.setIcon(item.getIcon());
			mMainButton.setPressedIcon(item.getPressedIcon());
			mMainButton.setRolloverIcon(item.getRolloverIcon());
			mMainButton.setRolloverSelectedIcon(item.getRolloverSelectedIcon());
			mMainButton.setSelectedIcon(item.getSelectedIcon());
		}
		if (mDisplayText) {
			mMainButton.setText(item.getText());
		} else {
			mMainButton.setText("");
		}
		// The tooltip is always copied, whatever the icon and text modes.
		mMainButton.setToolTipText(item.getToolTipText());
	}

	/**
	 * @return the mMainButton
	 */
	public JButton getMainButton() {
		return mMainButton;
	}

	/**
	 * @param b
	 */
	public void setCycling(boolean b) {
		// Cycling and show-last exclude each other: turning one on turns the other off.
		mCycling = b;
		if (mCycling) {
			mShowLast = false;
		}
	}

	/**
	 * @return the mCycling
	 */
	public boolean isCycling() {
		return mCycling;
	}

	/**
	 * @param b
	 */
	public void setShowLast(boolean b) {
		mShowLast = b;
		if (mShowLast) {
			mCycling = false;
		}
	}

	/**
	 * @return the mShowLast
	 */
	public boolean isShowLast() {
		return mShowLast;
	}

	/**
	 * Set main button to display his icon (first icon set via add methods)
	 * Otherwise, button will have no icon
	 * 
	 * @param b
	 */
	public void setIconVisible(boolean b) {
		mDisplayIcon = b;
		if (!b) {
			mMainButton.setDisabledIcon(null);
			mMainButton.setDisabledSelectedIcon(null);
			mMainButton.setIcon(null);
			mMainButton.setPressedIcon(null);
			mMainButton.setRolloverIcon(null);
			mMainButton.setRolloverSelectedIcon(null);
			mMainButton.setSelectedIcon(null);
		}
	}

	/**
	 * @return true if icon visible
	 */
	public boolean isIconVisible() {
		return mDisplayIcon;
	}

	/**
	 * Set main button to display his text.
	 * Otherwise, button's text is set to ""
	 * 
	 * @param b
	 */
	public void setTextVisible(boolean b) {
		// Takes effect at the next setActive call, not on the text already shown.
		mDisplayText = b;
	}

	/**
	 * @return true if text visible
	 */
	public boolean isTextVisible() {
		return mDisplayText;
	}

	/**
	 * @param p_Text
	 */
	public void setText(String p_Text) {
		mMainButton.setText(p_Text);
	}

	/**
	 * @return the button's text
	 */
	public String getText() {
		return mMainButton.getText();
	}

	/**
	 * Performs cycling to the next menu item
	 * Use cycling mode when user clicks on the button.
	 */
	public void cycle() {
		mCurrentIndex++;
		// Wraps to the first item. For example, with three items, index 2 advances to 0.
		if (mCurrentIndex >= mPopupMenu.getSubElements().length)
			mCurrentIndex = 0;
		setActive(mCurrentIndex);
	}

	/**
	 * @param p_Boolean
	 */
	public void setDropMenuOnClick(boolean p_Boolean) {
		mDropMenuOnClick = p_Boolean;
	}

	/**
	 * @return the mDropMenuOnClick
	 */
	public boolean isDropMenuOnClick() {
		return mDropMenuOnClick;
	}

	/**
	 * As{@link ActionListener} <br>
	 * fired on the menu item selection if {@link JButtonMenu#isShowLast()} is true.
	 */
	private final ActionListener mFiredListener;
	/**
	 * {@link MouseAdapter} added to the button.<br>
	 * Act on JMenuItem selected if click action is not set to main button.
	 */
	private final MouseAdapter mPopupListener;

}
