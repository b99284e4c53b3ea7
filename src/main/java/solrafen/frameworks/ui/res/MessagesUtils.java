/*
 * Folds a list of error strings into one message, joining each pair through the error-list message
 * of the default resource manager.
 */
package solrafen.frameworks.ui.res;

import java.util.List;

public final class MessagesUtils {
    public static final String ERROR_LIST_KEY = "error-list";

    public static String getMessage(List<String> pErrors){


        if(pErrors != null && pErrors.size() != 0){
            String result = pErrors.get(0);
            for(int i=1;i < pErrors.size();i++) {
                // Three errors a, b, c become format(format(a, b), c), while a single error comes
                // back unchanged; a null or empty list gives an empty string.
                result = ResourceManager.getDefault().getMessage(ERROR_LIST_KEY, result,pErrors.get(i));
            }
            return result;
        }else{
            return "";
        }

    }

    private MessagesUtils() {
    }


}
