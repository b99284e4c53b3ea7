package solrafen.frameworks.ui.validation;

import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.view.ValidationComponentUtils;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Changes the background of the components contained in a container according
 * to the severity of the validation result, using
 * {@link ValidationComponentUtils}. Listens to changes of the "result" property.
 */
public class ValidationBackgroundUpdater implements PropertyChangeListener
{
	private final Container mContainer;

	/**
	 * Creates an instance that updates the given container.
	 * 
	 * @param pContainer
	 *           container that will be affected by the validation process.
	 */
	public ValidationBackgroundUpdater(Container pContainer)
	{
		mContainer = pContainer;
	}

	@Override
	public void propertyChange(PropertyChangeEvent pEvt)
	{
		// Only "result" events are expected. With assertions enabled, any other property fails
		// here. With assertions disabled, such events are silently ignored.
		if (!pEvt.getPropertyName().equals("result"))
		{
			assert false;
			return;
		}
		// The new value must be a ValidationResult, or the cast fails.
		updateView((ValidationResult) pEvt.getNewValue());
	}

	/**
	 * Can also be called directly, for example to paint a result before any event arrives.
	 */
	public void updateView(ValidationResult pResult)
	{
		ValidationComponentUtils.updateComponentTreeSeverityBackground(mContainer,
			 pResult);
	}

}
