/*
 * Date picker built on the jdatepicker panel that can set and read its date as a Calendar. When
 * MiscUtils.isMac() reports true, it marks every button inside the date panel as a square button.
 */
package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.MiscUtils;

import java.awt.Component;
import java.awt.Container;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;

import net.sourceforge.jdatepicker.DefaultCalendarModel;
import net.sourceforge.jdatepicker.DefaultComponentFactory;
import net.sourceforge.jdatepicker.impl.JDatePanelImpl;
import net.sourceforge.jdatepicker.impl.JDatePickerImpl;

public class AsDateChooser extends JDatePickerImpl  {
	private static final long serialVersionUID = -2465081392670962637L;
	
	public AsDateChooser() {
		super((JDatePanelImpl) new DefaultComponentFactory().createJDatePanel());
		init();
	}

	/** Cancels the popup if it is visible. */
	public void cancel() {
		if (isPopupVisible())
			hidePopup();
	}
	
	private void init() {
		
		if(MiscUtils.isMac()) {
			setButtonType((JDatePanelImpl) getJDateInstantPanel());
		}
	}
	
	/**
	 * Recurses into nested containers so that buttons at any depth receive the client property.
	 */
	private void setButtonType(Container container) {
		for(Component c : container.getComponents()) {
			if(c instanceof JButton) {
				((JButton) c).putClientProperty("JButton.buttonType", "square");
			} else if(c instanceof Container) {
				setButtonType((Container) c);
			}
		}
		
	}
	
	public void setDate(Calendar date) {
		((DefaultCalendarModel) getModel()).setValue(date);
	}
	
	/**
	 * The Date is converted through a Calendar in the default time zone. A null date throws from
	 * setTime.
	 */
	public void setDate(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		setDate(cal);
	}
	
	/**
	 * Reads the value with the selected flag forced on, then restores the previous flag, so the
	 * call leaves the selection state unchanged.
	 */
	public Calendar getDate() {
		boolean isSelected = getModel().isSelected();
		getModel().setSelected(true);
		Calendar result = (Calendar) getModel().getValue();
		getModel().setSelected(isSelected);
		return result;
	}
}
