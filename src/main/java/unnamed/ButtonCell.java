package unnamed;

/**
 * A button in a HeaderBar's row of headers.
 */
public class ButtonCell extends ButtonControl {

	public HeaderBar header;

	public ButtonCell(HeaderBar header, Object label) {
		super(label, null, null);
		this.header = header;
	}
}
