package unnamed;

import java.awt.AWTEvent;

/**
 * An item selection event: the item and its new state (1 selected, 2 deselected).
 */
public class ItemEvent extends AWTEvent {

	public Object item;
	public int stateChange;

	public ItemEvent(Object source, int id, Object item, int stateChange) {
		super(source, id);
		this.item = item;
		this.stateChange = stateChange;
	}

	public Object getItem() {
		return item;
	}

	public int getStateChange() {
		return stateChange;
	}
}
