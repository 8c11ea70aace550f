/*
 * Looks up strings by key in one bundle loaded once for the default locale.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

public class Resources {

   public static ResourceBundle bundle =
          ResourceBundle.getBundle("jclass.chart.resources.LocaleInfo", Locale.getDefault());

   public static String getString(String key) {
      Object localeInfo = null;
      return bundle.getString(key);
   }

}
