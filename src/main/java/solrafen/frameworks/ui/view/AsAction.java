/*
 * Abstract Swing action that adds fields for extra button icons (disabled, pressed, rollover,
 * selected and their combinations) and setters for the command, mnemonic and tooltip. Those three
 * setters store their values in the action's value table under the standard Action keys, so
 * property-change listeners are notified. The icon fields are plain fields, so setting them fires
 * no event. Subclasses still have to supply actionPerformed.
 */
package solrafen.frameworks.ui.view;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class AsAction extends AbstractAction
{
	/**
	 * The icon fields can only be read back through the getters. Nothing in this class applies
	 * them to a button.
	 */
	private Icon mDisabledIcon;
	private Icon mDisabledSelectedIcon;
	private Icon mPressedIcon;
	private Icon mRolloverIcon;
	private Icon mRolloverSelectedIcon;
	private Icon mSelectedIcon;

	public AsAction()
	{
	}

	public AsAction(String pName)
	{
		super(pName);
	}

	public AsAction(String pName, Icon pIcon)
	{
		super(pName, pIcon);
	}

	public Icon getDisabledIcon()
	{
		return mDisabledIcon;
	}

	public Icon getDisabledSelectedIcon()
	{
		return mDisabledSelectedIcon;
	}

	public Icon getPressedIcon()
	{
		return mPressedIcon;
	}

	public Icon getRolloverIcon()
	{
		return mRolloverIcon;
	}

	public Icon getRolloverSelectedIcon()
	{
		return mRolloverSelectedIcon;
	}

	public Icon getSelectedIcon()
	{
		return mSelectedIcon;
	}

	public void setActionCommand(String pActionCommand)
	{
		putValue(ACTION_COMMAND_KEY, pActionCommand);
	}

	public void setDisabledIcon(Icon pDisabledIcon)
	{
		mDisabledIcon = pDisabledIcon;
	}

	public void setDisabledSelectedIcon(Icon pDisabledSelectedIcon)
	{
		mDisabledSelectedIcon = pDisabledSelectedIcon;
	}

	/**
	 * The mnemonic is boxed as an Integer key code, the type Swing expects under MNEMONIC_KEY.
	 */
	public void setMnemonic(Integer pMnemonic)
	{
		putValue(MNEMONIC_KEY, pMnemonic);
	}

	public void setPressedIcon(Icon pPressedIcon)
	{
		mPressedIcon = pPressedIcon;
	}

	public void setRolloverIcon(Icon pRolloverIcon)
	{
		mRolloverIcon = pRolloverIcon;
	}

	public void setRolloverSelectedIcon(Icon pRolloverSelectedIcon)
	{
		mRolloverSelectedIcon = pRolloverSelectedIcon;
	}

	public void setSelectedIcon(Icon pSelectedIcon)
	{
		mSelectedIcon = pSelectedIcon;
	}

	public void setTooltip(String pTooltip)
	{
		putValue(SHORT_DESCRIPTION, pTooltip);
	}

}
