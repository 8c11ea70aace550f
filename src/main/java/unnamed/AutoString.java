package unnamed;

import java.io.Serializable;

/**
 * A string setting with an auto flag, like ValueFlag: while enabled, the value is computed.
 */
public class AutoString implements Serializable {
    public String value;
    public boolean enabled = true;

    public AutoString(String value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }
}
