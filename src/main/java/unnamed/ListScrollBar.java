package unnamed;

/**
 * The scroll bar of a ListView: a Slider with an arrow button at each end that steps the value by
 * one.
 */
public class ListScrollBar extends Slider implements GraphListenerSource, KeyNav {
    public ArrowButton firstArrow;
    public ArrowButton secondArrow;

    /** 0 is horizontal, 1 vertical. */
    public ListScrollBar(int orientation) {
        super(orientation, null, null);
        paintTicks = false;
        unitIncrement = pageIncrement = 1;
        // ArrowButton directions: 0 left, 2 right, 10 up, 9 down.
        firstArrow = new ArrowButton(orientation == 0 ? 0 : 10);
        secondArrow = new ArrowButton(orientation == 0 ? 2 : 9);
        firstArrow.addActionListener(this);
        secondArrow.addActionListener(this);
        setStartLabel(firstArrow);
        setEndLabel(secondArrow);
    }

    public void setValue(int n) {
        setValue(n, true);
    }

    /** An arrow was clicked: one step back or forth. */
    public void addGraphListener(ModifiedActionEvent e) {
        if (e.getSource() == firstArrow)
            setValueAndNotify(value - 1, 601, true);
        else if (e.getSource() == secondArrow)
            setValueAndNotify(value + 1, 602, true);
    }
}
