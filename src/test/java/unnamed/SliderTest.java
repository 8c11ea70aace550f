package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Event;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SliderTest {

    static Slider shown(List<SliderEvent> got) {
        Slider s = new Slider(0, 100, 0, 200);
        s.addListener(got::add);
        Frame f = new Frame();
        f.setLayout(null);
        f.add(s);
        f.addNotify();
        s.setBounds(0, 0, 211, 30);
        s.layout();
        return s;
    }

    static Event mouse(Slider s, int id, int x, long when) {
        return new Event(s, when, id, x, 5, 0, 0);
    }

    @Test
    public void draggingTheThumbMovesTheValueAndFires() {
        List<SliderEvent> got = new ArrayList<>();
        Slider s = shown(got);
        int x = s.thumb.location().x + 2;
        s.postEvent(mouse(s, Event.MOUSE_DOWN, x, 1000));
        s.postEvent(mouse(s, Event.MOUSE_DRAG, x + 20, 2000));
        assertEquals(100 + s.positionToValue(20), s.getValue());
        assertEquals(1, got.size());
        assertEquals(s.getValue(), got.get(0).getValue());
        assertEquals(5, got.get(0).getType());
    }

    @Test
    public void keysStepAndStopAtTheEnd() {
        List<SliderEvent> got = new ArrayList<>();
        Slider s = shown(got);
        s.keyDown(new Event(s, Event.KEY_ACTION, null), Event.RIGHT);
        assertEquals(110, s.getValue());
        assertEquals(1, got.get(0).getType());
        s.keyDown(new Event(s, Event.KEY_ACTION, null), Event.END);
        assertEquals(s.maximum - s.extent, s.getValue());
        s.keyDown(new Event(s, Event.KEY_ACTION, null), Event.END);
        assertEquals(2, got.size());
    }
}
