package solrafen.frameworks.ui.validation;

import com.jgoodies.common.bean.AbstractBean;
import com.jgoodies.validation.ValidationResultModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Extension for a {@link ValidationResultModel} that exposes the `has errors`
 * state as bound properties ("hasErrors" and "hasNoErrors"). Optionally only
 * the messages of the given properties are taken into account.
 */
public class ValidationResultModelEx extends AbstractBean
{

	// Recomputes the `has errors` state whenever the result of the model changes
	private class ErrorChangeListener implements PropertyChangeListener
	{

		@Override
		public void propertyChange(PropertyChangeEvent pEvt)
		{
			updateHasErrors();
		}

	}

	public static final String PROPERTY_HAS_ERRORS = "hasErrors";
	public static final String PROPERTY_HAS_NO_ERRORS = "hasNoErrors";

	private boolean mHasErrors = false;
	private final String[] mIncludedPropsFilter;
	private final ValidationResultModel mModel;

	public ValidationResultModelEx(ValidationResultModel pModel)
	{
		this(pModel, new String[0]);
	}

	public ValidationResultModelEx(ValidationResultModel pModel, String[] pIncludedPropsFilter)
	{
		mModel = pModel;
		// A null filter is treated like an empty one, so every message of the model counts.
		mIncludedPropsFilter = (pIncludedPropsFilter == null) ? new String[0] : pIncludedPropsFilter;
		// The initial state is computed before any listener can be registered on this bean, so
		// nobody hears this first update.
		updateHasErrors();
		mModel.addPropertyChangeListener("result", new ErrorChangeListener());
	}

	public boolean isHasErrors()
	{
		return mHasErrors;
	}

	public boolean isHasNoErrors()
	{
		return !isHasErrors();
	}

	private void setHasErrors(boolean pHasErrors)
	{
		@SuppressWarnings("boxing")
		boolean oldValue = mHasErrors;
		mHasErrors = pHasErrors;
		// PropertyChangeSupport drops events whose old and new values are equal, so recomputing an
		// unchanged state notifies nobody.
		firePropertyChange(PROPERTY_HAS_ERRORS, oldValue, mHasErrors);
		// The inverse property is always fired together with the first, so bindings to either stay
		// consistent.
		firePropertyChange(PROPERTY_HAS_NO_ERRORS, !oldValue, !mHasErrors);
	}

	private void updateHasErrors()
	{
		if (mIncludedPropsFilter.length == 0)
		{
			setHasErrors(mModel.hasErrors());
		}
		else
		{
			// Only messages keyed by one of the filter properties are considered.
			setHasErrors(mModel.getResult().subResult(mIncludedPropsFilter).hasErrors());
		}
	}

}
