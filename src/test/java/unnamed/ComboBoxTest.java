/*
 * Drives ComboBox through its list with raw mouse events and through setSelectedIndex, checking
 * the item event, the text shown and the selected index. It also checks that an invalid style is
 * refused. A ChoiceEditor in a visible frame is checked for where its popup list starts and for
 * its editor's height.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ComboBoxTest {

    @Test
    public void pointingAtAnItemAndClickingItFiresItAndShowsIt() {
        ComboBox box = new ComboBox(new String[] {"plain", "bold", "italic"}, "font");
        List<ItemEvent> got = new ArrayList<>();
        box.addItemListener(got::add);
        SelectableList list = box.getListBox().getList();
        list.setSize(100, 100);
        // Two row heights plus 2 lands inside row 2, the item italic.
        int y = 2 * list.getRowHeight() + 2;
        // the pointer passing over a row selects it, and the click on it keeps it
        list.postEvent(new Event(list, 0L, Event.MOUSE_MOVE, 5, y, 0, 0));
        list.postEvent(new Event(list, 0L, Event.MOUSE_DOWN, 5, y, 0, 0));
        // The move and the press together give a single event.
        assertEquals(1, got.size());
        assertSame(box, got.get(0).getSource());
        assertEquals("italic", got.get(0).getItem());
        assertEquals("italic", box.getText());
        assertEquals(2, box.getSelectedIndex());
    }

    @Test
    public void selectingAnIndexFiresAndABadStyleIsRefused() {
        ComboBox box = new ComboBox(new String[] {"a", "b"}, "letters");
        List<ItemEvent> got = new ArrayList<>();
        box.addItemListener(got::add);
        box.setSelectedIndex(1);
        assertEquals("b", got.get(0).getItem());
        assertEquals("b", box.getText());
        try {
            box.setStyle(3);
            org.junit.Assert.fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void thePopupShowsTheItemsBeforeTheSelectedOneAndTheBoxFitsItsText() {
        ChoiceEditor box = new ChoiceEditor(AxisShape.patternNames, AxisShape.patternCodes, "fillPatternEditor");
        Frame f = new Frame();
        f.setLayout(new FlowLayout());
        f.add(box);
        f.pack();
        // Shown so the arrow click below can open the popup on screen.
        f.setVisible(true);
        box.setSelectedIndex(1);
        IntegerSpinnerTest.click(box.getArrowButton());
        int top = box.getListBox().getList().top;
        box.closePopup();
        f.dispose();
        // top 0 means row 0, before the selected row 1, is the first row shown.
        assertEquals(0, top);
        assertEquals(box.getEditor().getPreferredSize().height, box.getEditor().getHeight());
    }
}
