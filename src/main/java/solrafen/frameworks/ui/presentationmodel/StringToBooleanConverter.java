/*
 * Presents a value model that holds text as a Boolean: reads match the true text ignoring case,
 * and writes store the exact true or false text back.
 */
package solrafen.frameworks.ui.presentationmodel;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

public class StringToBooleanConverter extends AbstractConverter{

  private final String mFalseText;

  private final String mTrueText;

  /**
   * Creates a new StringToBooleanConverter object.
   *
   * @param  pStringSubject
   * @param  pTrueText
   * @param  pFalseText
   */
  public StringToBooleanConverter(final ValueModel pStringSubject,final String pTrueText,final String pFalseText){
    super(pStringSubject);
    if(pTrueText!=null && pFalseText!=null){
      if(pTrueText.equals(pFalseText)){
        throw new IllegalArgumentException("trueText and falseText must be different.");
      }
      mTrueText=pTrueText;
      mFalseText=pFalseText;
    }
    else{
      throw new NullPointerException("trueText and falseText must not be null.");
    }
  }

  @Override
  public Object convertFromSubject(final Object pValue){
    // Null also fails this check, so an empty subject throws instead of reading as false.
    if(!(pValue instanceof String)){
      throw new ClassCastException("The subject value must be a string.");
    }
    // For example, with true text "yes", "YES" reads TRUE, and anything else, the false text
    // included, reads FALSE.
    if(mTrueText.equalsIgnoreCase((String)pValue)){
      return Boolean.TRUE;
    }
    else{
      return Boolean.FALSE;
    }
  }

  @Override
  public void setValue(final Object pValue){
    if(Boolean.TRUE.equals(pValue)){
      subject.setValue(mTrueText);
    }
    else if(Boolean.FALSE.equals(pValue)){
      subject.setValue(mFalseText);
    }
    else{
      // Null or non-Boolean writes are refused before the subject is touched.
      throw new ClassCastException("The subject value must be of type Boolean.");
    }
  }
}
