/*
 * Presents a value model that holds one of two distinct objects as a Boolean: reads compare the
 * value with the true object, and writes map TRUE or FALSE back to the matching object.
 */
package solrafen.frameworks.ui.presentationmodel;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

public class ObjectToBooleanConverter extends AbstractConverter{
  private final Object mFalseValue;
  private final Object mTrueValue;

  /**
   * Creates a new ObjectToBooleanConverter object.
   *
   * @param  pSubject
   * @param  pTrueValue
   * @param  pFalseValue
   */
  public ObjectToBooleanConverter(final ValueModel pSubject,final Object pTrueValue,final Object pFalseValue){
    super(pSubject);
    if(pTrueValue!=null && pFalseValue!=null){
      if(pTrueValue.equals(pFalseValue)){
        throw new IllegalArgumentException("trueValue and falseValue must be different.");
      }
      mTrueValue=pTrueValue;
      mFalseValue=pFalseValue;
    }
    else{
      throw new NullPointerException("trueValue and falseValue must not be null.");
    }
  }

  @Override
  public Object convertFromSubject(final Object pValue){
    // Any value other than the true object, null included, reads as FALSE, so a subject holding
    // neither object shows as false.
    if(mTrueValue.equals(pValue)){
      return Boolean.TRUE;
    }
    else{
      return Boolean.FALSE;
    }
  }

  @Override
  public void setValue(final Object pValue){
    if(Boolean.TRUE.equals(pValue)){
      subject.setValue(mTrueValue);
    }
    else if(Boolean.FALSE.equals(pValue)){
      subject.setValue(mFalseValue);
    }
    else{
      // Null or non-Boolean writes are refused, and the subject is left unchanged.
      throw new ClassCastException("The subject value must be of type Boolean.");
    }
  }
}
