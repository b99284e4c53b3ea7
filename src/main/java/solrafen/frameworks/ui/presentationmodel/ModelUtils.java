package solrafen.frameworks.ui.presentationmodel;

import com.jgoodies.binding.beans.Model;

import java.lang.reflect.Field;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Various utilities related to the Model.</p>
 */

public final class ModelUtils{
  private static final Logger  LOGGER=LoggerFactory.getLogger(ModelUtils.class);

  /**
   * Remove all listeners, considered invasive as uses reflection to get access to private
   * members
   */
  public static void removeListeners(final Model pModel){
    try{
      Field  f=Model.class.getDeclaredField("changeSupport");

      f.setAccessible(true);
      f.set(pModel, null);
      f=Model.class.getDeclaredField("vetoSupport");
      f.setAccessible(true);
      f.set(pModel, null);
    }
    catch(Exception e){

      // Failures are only logged. If the second field fails, the first field stays cleared.
      LOGGER.error(e.getLocalizedMessage(), e);
    }
  }

  private ModelUtils(){}
}
