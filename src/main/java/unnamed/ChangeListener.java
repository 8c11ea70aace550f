package unnamed;

import java.util.EventListener;

/** Receives change events */
public interface ChangeListener extends EventListener {

    /** Called when a change occurs */
    public void changed(RangeEvent e);

}
