package solrafen.frameworks.ui.presentationmodel;

import solrafen.frameworks.util.PrintUtils;

import com.jgoodies.binding.value.AbstractConverter;
import com.jgoodies.binding.value.ValueModel;

/**
 * <p>Will convert a rate expressed in kbps to a string with the appropriate rate scale (kb/s, Mb/s,
 * etc)</p>
 */
public class RateTextConverter extends AbstractConverter{
  /**
   * Creates a new RateTextConverter object.
   *
   * @param  pModel
   */
  public RateTextConverter(final ValueModel pModel){
    super(pModel);
  }

  @Override
  public Object convertFromSubject(final Object pKbps){
    // Kbps is multiplied by 1000 to give bits per second, e.g. 1.5 kbps becomes 1500.0.
    return PrintUtils.stringFromRate(((Number)pKbps).doubleValue()*1000.0);
  }

  /**
   * Not supported, the converter is read-only.
   *
   * @param  pValue
   *
   * @throws UnsupportedOperationException always
   */
  @Override
  public void setValue(final Object pValue){
    // Writes always throw.
    throw new UnsupportedOperationException("read-only");
  }
}
