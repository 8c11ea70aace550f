/*
 * Lays a Slider out in a Frame without a layout manager. It checks that a thumb drag and the Right
 * and End keys move the value and fire SliderEvents, and that the thumb sits between the start and
 * end labels. It also checks that drag events are spaced by dragDelay and that a new end label
 * takes the old one out of the slider.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SliderTest {

    /**
     * addNotify gives the frame and slider peers without showing a window. The bounds are set by
     * hand because the null layout would leave the slider at size zero, and layout() then places
     * the thumb and labels at once.
     */
    static Slider shown(Slider s, int w, int h) {
        Frame f = new Frame();
        f.setLayout(null);
        f.add(s);
        f.addNotify();
        s.setBounds(0, 0, w, h);
        s.layout();
        return s;
    }

    /**
     * The caller supplies the timestamp because the drag-delay test depends on the times between
     * events.
     */
    static MouseEvent mouse(Slider s, int id, int x, long when) {
        return new MouseEvent(s, id, when, 0, x, 5, 1, false);
    }

    @Test
    public void draggingTheThumbMovesTheValueAndFires() {
        List<SliderEvent> got = new ArrayList<>();
        Slider s = new Slider(0, 100, 0, 200);
        s.addListener(got::add);
        shown(s, 211, 30);
        // Two pixels inside the thumb, so the press grabs it.
        int x = s.thumb.location().x + 2;
        // AWT events, as the toolkit delivers them, reach mouseDown and mouseDrag
        s.dispatchEvent(mouse(s, MouseEvent.MOUSE_PRESSED, x, 1000));
        s.dispatchEvent(mouse(s, MouseEvent.MOUSE_DRAGGED, x + 20, 2000));
        // The value starts at 100, so a 20-pixel drag adds positionToValue(20); the single event
        // fired is of type 5.
        assertEquals(100 + s.positionToValue(20), s.getValue());
        assertEquals(1, got.size());
        assertEquals(s.getValue(), got.get(0).getValue());
        assertEquals(5, got.get(0).getType());
    }

    @Test
    public void keysStepAndStopAtTheEnd() {
        List<SliderEvent> got = new ArrayList<>();
        Slider s = new Slider(0, 100, 0, 200);
        s.addListener(got::add);
        shown(s, 211, 30);
        // Right steps by 10, from 100 to 110. End then jumps to maximum minus extent. A second
        // End, already there, fires nothing, so there are two events in all.
        s.keyDown(new Event(s, Event.KEY_ACTION, null), Event.RIGHT);
        assertEquals(110, s.getValue());
        assertEquals(1, got.get(0).getType());
        s.keyDown(new Event(s, Event.KEY_ACTION, null), Event.END);
        assertEquals(s.maximum - s.extent, s.getValue());
        s.keyDown(new Event(s, Event.KEY_ACTION, null), Event.END);
        assertEquals(2, got.size());
    }

    @Test
    public void theThumbRunsBetweenTheEndLabels() {
        Slider s = new Slider(1, 0, 0, 100);
        s.setStartLabel(new GridPanel("max"));
        s.setEndLabel(new GridPanel("min"));
        shown(s, 30, 200);
        // In this 30-by-200 slider the labels sit along y: the thumb starts just below the start
        // label, and the end label's bottom meets the height of 200.
        assertEquals(s.startLabel.size().height, s.thumb.location().y);
        assertEquals(200, s.endLabel.location().y + s.endLabel.size().height);
    }

    @Test
    public void dragsFasterThanTheDelayStillFireOncePerDelay() {
        List<SliderEvent> got = new ArrayList<>();
        Slider s = new Slider(0, 100, 0, 200);
        s.addListener(got::add);
        s.dragDelay = 100;
        shown(s, 211, 30);
        int x = s.thumb.location().x + 2;
        s.dispatchEvent(mouse(s, MouseEvent.MOUSE_PRESSED, x, 1000));
        // Four drags 60 ms apart span 240 ms after the press, so with dragDelay 100 only two
        // events go out, not four.
        for (int i = 1; i <= 4; i++)
            s.dispatchEvent(mouse(s, MouseEvent.MOUSE_DRAGGED, x + 5 * i, 1000 + 60 * i));
        assertEquals(2, got.size());
    }

    @Test
    public void aNewEndLabelReplacesTheOldOne() {
        Slider s = new Slider(1, 0, 0, 100);
        GridPanel min = new GridPanel("min");
        s.setEndLabel(min);
        shown(s, 30, 200);
        s.setEndLabel(new GridPanel("low"));
        // The old label must have been removed from the slider, leaving it with no parent.
        assertEquals(null, min.getParent());
    }
}
