package solrafen.frameworks.ui.presentationmodel;

import solrafen.frameworks.ui.unit.RateUnitE;

import com.jgoodies.binding.value.AbstractValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * <p>
 * Adapter to convert values from the source model to the target (converted) model.
 * The values may have different units.
 * </p>
 */
public class RateAdapter extends AbstractValueModel{
  /**
   * Shows a long rate held in one unit as a double in whatever unit the unit model currently
   * holds.
   */
  private final AbstractValueModel mRateModel;
  private final RateUnitE mRateModelUnit;
  private final AbstractValueModel mUnitModel;
  private double mRate;

  /**
   * Creates a new RateAdapter object.
   * Initialize this model, a change in pRateModel will result in a change in this model and the
   * value will be in the unit specified by pUnitModel
   *
   * @param  pRateModel     the main rate model holding the rate expressed in the unit specified by
   *                        pRateModelUnit.
   * @param  pRateModelUnit the unit used in pRateModel
   * @param  pUnitModel     the model that will hold the unit, changing this model will change the
   *                        value of this model to be in the unit specified.
   */
  public RateAdapter(final AbstractValueModel pRateModel, final RateUnitE pRateModelUnit, final AbstractValueModel pUnitModel){
    mRateModel=pRateModel;
    mRateModelUnit=pRateModelUnit;
    mUnitModel=pUnitModel;

    pRateModel.addValueChangeListener(new PropertyChangeListener(){
      public void propertyChange(final PropertyChangeEvent pEvt){
        handleRateChange(pEvt);
      }
    });

    pUnitModel.addValueChangeListener(new PropertyChangeListener(){
      public void propertyChange(final PropertyChangeEvent pEvt){
        handleUnitChange(pEvt);
      }
    });
    // The first computation fires a change from 0.0 to the initial rate.
    recalculateRate();
  }

  @Override
  public Object getValue(){
    return Double.valueOf(mRate);
  }

  private void handleRateChange(final PropertyChangeEvent pEvt){
    recalculateRate();
  }

  private void handleUnitChange(final PropertyChangeEvent pEvt){
    recalculateRate();
  }

  private void recalculateRate(){
    final double  oldValue=mRate;

    // The unit model must hold a RateUnitE.
    mRate=RateUnitE.toUnit(mRateModel.longValue(), mRateModelUnit,(RateUnitE)mUnitModel.getValue());
    fireValueChange(oldValue, mRate);
  }

  /**
   * Allows to set the value of the rate, the value passed needs to be in the unit set in the
   * unitModel
   *
   * @param  pRate a numeric object, e.g. double
   */
  @Override
  public void setValue(Object pRate){
    // Non-Double numbers are converted first; a null or non-Number value throws.
    if(pRate.getClass()!=Double.class){
      pRate=new Double(((Number)pRate).doubleValue());
    }
    // The rate is converted back to the stored unit and truncated to long. mRate is updated only
    // through the rate model's change event, so a write that truncates to the same long leaves it
    // unchanged.
    mRateModel.setValue((long)RateUnitE.toUnit((Double)pRate,(RateUnitE)mUnitModel.getValue(), mRateModelUnit));
  }
}
