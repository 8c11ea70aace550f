package unnamed;

import java.io.Serializable;

/**
 * An int setting with an auto flag, like ValueFlag: while enabled, the value is computed.
 */
public class AutoIntSetting implements Serializable {
    public int value;
    public boolean enabled = true;

    public AutoIntSetting(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }
}
