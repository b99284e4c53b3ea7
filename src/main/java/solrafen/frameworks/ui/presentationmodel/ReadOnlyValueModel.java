package solrafen.frameworks.ui.presentationmodel;

import com.jgoodies.binding.beans.BeanUtils;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.bean.ObservableBean;

import java.beans.PropertyChangeListener;

/**
 * <p>Creates a Read-Only value model.</p>
 */
public class ReadOnlyValueModel implements ValueModel, ObservableBean{

  /**
   * All reads and listener registrations go straight to the wrapped model, so change events come
   * from that model.
   */
  private final ValueModel mValueModel;

  /**
   * Creates a new ReadOnlyValueModel object.
   *
   * @param  pValueModel
   */
  public ReadOnlyValueModel(final ValueModel pValueModel){
    mValueModel=pValueModel;
  }

  /**
   * BeanUtils registers the listener on the wrapped bean, so the wrapped model must support
   * property change listeners.
   */
  public void addPropertyChangeListener(final PropertyChangeListener pListener){
    BeanUtils.addPropertyChangeListener(mValueModel, pListener);
  }

  public void addValueChangeListener(final PropertyChangeListener pListener){
    mValueModel.addValueChangeListener(pListener);
  }

  public Object getValue(){
    return mValueModel.getValue();
  }

  public void removePropertyChangeListener(final PropertyChangeListener pListener){
    BeanUtils.removePropertyChangeListener(mValueModel, pListener);
  }

  public void removeValueChangeListener(final PropertyChangeListener pListener){
    mValueModel.removeValueChangeListener(pListener);
  }

  /**
   * Ignored, the model is read-only. Unlike RateTextConverter, writes here are silently dropped
   * rather than rejected.
   *
   * @param  pValue
   */
  public void setValue(final Object pValue){
  }
}
