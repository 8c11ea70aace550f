package unnamed;

/**
 * Checked exception that may carry a descriptive message.
 */
public class ConfigException extends Exception {

   /**
    * Creates a ConfigException.
    */
   public ConfigException() {
      super();
   }

   /**
    * Creates a ConfigException that includes a descriptive
    * message.
    * @param s The descriptive message string.
    */
   public ConfigException(String s) {
      super(s);
   }
}
