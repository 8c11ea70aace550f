/*
 * Static mouse and keyboard selection logic that reads and writes a SelectableList's fields
 * directly. These include the selected and previous flags, anchor, focus, cursor, lastIndex and
 * pending. Handlers first ask listeners through fireSelectionEvent with direction 0, which may
 * veto. They then change flags with setRange, restoreRange or extendSelection, and report through
 * fireCurrentChange. The anchor is where a range starts and focus where it ends; previous holds
 * the flags a shrinking range is restored to.
 */
package unnamed;

import java.awt.Event;
import java.awt.Rectangle;

public class SelectionHandler {
	/**
	 * Last drag point acted on, shared by all lists; -999 lets a first drag pass the distance
	 * check for almost any x.
	 */
	public static int lastX = -999, lastY;
	
	// direction 0: vetoable check before the change, 1: notification after it
	private static boolean fireSelectionEvent(SelectableList list, int 
		direction, Event event, int index) {
		BaseComponent ebc = (BaseComponent)list.owner;
		if (ebc == null) {
			ebc = (BaseComponent)list;
			}
		if ((list.owner != null) && (event != null)) {
			event.target = ebc;
			}
		int eventID = 0;
		if (event != null) {
			eventID = event.id;
			}
		boolean selectionState = false;
		// An index past the selected array counts as unselected. groupMode is 2 for a selected
		// item and 1 otherwise, and always 1 after the change.
		if (index < list.selected.length) {
			selectionState = list.selected[index];
			}
		int groupMode = selectionState ? 2 : 1;
		if (direction == 1) {
			groupMode = 1;
			}
		if ((direction == 1) &&
			(event != null)) {
			event.id = selectionState ? Event.LIST_SELECT : 
				Event.LIST_DESELECT;
			}
		if (list.listeners.size() == 0) {
			return true;
			}
		// For an item left unselected after the change, listeners get a plain ItemEvent instead of
		// a ChartMouseEvent, and the original event id is not put back.
		if ((direction == 1) &&
			!selectionState) {
			ItemEvent ie = new ItemEvent(ebc, Event.LIST_SELECT, 
				list.getLabel(index), 2);
			for (int c = 0; c < list.listeners.size(); c++) {
				((ItemChangeListener2)list.listeners.elementAt(c)).
					itemStateChanged(ie);
				}
			return true;
			}
		if (event != null) {
			event.id = eventID;
			}
		ChartMouseEvent ce = new ChartMouseEvent(ebc, event, index,
			list.modifierMode, groupMode);
		for (int c = 0; c < list.listeners.size(); c++) {
			ItemChangeListener2 icl2 = (ItemChangeListener2)list.listeners.
				elementAt(c);	
			if (direction == 1) {
				icl2.itemStateChanged(ce);
				}
			// Only TabEventSource listeners take part in the check. On direction 0, one that
			// leaves ce.active false vetoes and later listeners are skipped. On direction 1, each
			// listener first gets itemStateChanged.
			if (icl2 instanceof TabEventSource) {
				if (direction == 0) {
					((TabEventSource)icl2).addTabListener(ce);
					if (!ce.active) {
						return false;
						}
					}
				else {
					((TabEventSource)icl2).removeTabListener(ce);
					}
				}
			}
		return true;
		}
	
	/**
	 * Sets every flag between the two indexes, given in either order, to select, and notifies only
	 * those that changed: selecting 3..5 with 4 already set notifies 3 and 5. Flags change under
	 * the list's lock; notifications follow after it is released.
	 */
	private static void setRange(SelectableList list, int startIndex, int 
		endIndex, boolean select) {
		int[] fired = new int[Math.abs(endIndex-startIndex)+1];
		int count = 0;
		synchronized (list) {
			int min = Math.min(startIndex, endIndex);
			int max = Math.max(startIndex, endIndex);
			for (int c = min; c <= max; c++) {
				if (list.selected[c] != select) {
					list.selected[c] = select;
					fired[count] = c;	
					count++;
					}
				}
			}
		for (int c = 0; c < count; c++) {
			list.notifyChanged(fired[c]);
			}
		}
	
	/**
	 * Copies previous back into selected over the range and notifies every copied index, changed
	 * or not. The anchor keeps its flag when select is false, which every caller passes.
	 */
	private static void restoreRange(SelectableList list, int startIndex, int
		endIndex, boolean select) {
		int min = Math.min(startIndex, endIndex);
		int max = Math.max(startIndex, endIndex);
		int anchor = list.anchor;
		int[] fired = new int[max-min+1];
		int count = 0;
		synchronized (list) {
			for (int c = min; c <= max; c++) {
				if ((c == anchor) && !select) {
					continue;
					}
				list.selected[c] = list.previous[c];
				fired[count] = c;
				count++;
				}
			}
		for (int c = 0; c < count; c++) {
			list.notifyChanged(fired[c]);
			}
		}
	
	/**
	 * Moves the range end from focus to index. Cells from anchor to index take the anchor's state.
	 * Cells of the old range now past index are cleared if the anchor is selected, else restored
	 * from previous. With anchor 2, focus 5 and the anchor selected, index 7 sets 5..7, index 3
	 * clears 4..5, and index 0 clears 2..5 then sets 0..2.
	 */
	private static void extendSelection(SelectableList list, int index) {
		int anchor = list.anchor;
		int focus = list.focus;
		int newFocus = index;
		boolean anchorSelected = list.selected[anchor];
		if (anchor < focus) {
			if (newFocus > focus) {
				setRange(list, focus, newFocus, anchorSelected);
				return;
				}
			if ((newFocus < focus) && (newFocus >= anchor)) {
				if (!anchorSelected) {
					restoreRange(list, newFocus+1, focus, false);
					}
				else {
					setRange(list, newFocus+1, focus, false);
					}
				return;
				}
			if (newFocus <= anchor) {
				if (!anchorSelected) {
					restoreRange(list, anchor, focus, false);
					}
				else {
					setRange(list, anchor, focus, false);
					}
				setRange(list, newFocus, anchor, anchorSelected);
				return;
				}
			}
		else if (anchor > focus) {
			if (newFocus <= focus) {
				setRange(list, newFocus, focus, anchorSelected);
				return;
				}
			if ((newFocus > focus) && (newFocus <= anchor)) {
				if (!anchorSelected) {
					restoreRange(list, focus, newFocus-1, false);
					}
				else {
					setRange(list, focus, newFocus-1, false);
					}
				return;
				}
			if (newFocus >= anchor) {
				if (!anchorSelected) {
					restoreRange(list, focus, anchor, false);
					}
				else {
					setRange(list, focus, anchor, false);
					}
				setRange(list, anchor, newFocus, anchorSelected);
				return;
				}
			}
		else {
			// anchor == focus
			setRange(list, anchor, newFocus, anchorSelected);		
			}
		}
	
	/**
	 * Applies one mouse click. Returns false and changes nothing on a double click, an empty list,
	 * a click outside any item (indexAt gives -999) or a vetoed click. Plain clicks move the
	 * anchor; shift clicks keep it and re-span the range.
	 */
	public static boolean handleClick(SelectableList list, Event e) {
		if (e.clickCount > 1) {
			return false;
			}
		if (list.itemCount() == 0) {
			return false;
			}
		list.clickIndex = list.indexAt(e, true);	
		if (list.clickIndex == -999) {
			return false;
			}
		// On a reselectable list, clicking the selected item under the cursor again is accepted
		// with no change or notification.
		if (list.reselectable) {
			if ((list.clickIndex < list.selected.length) &&
				list.selected[list.clickIndex] && 
				(list.clickIndex == list.cursor)) {
				return true;
				}
			}
		// modifierMode is 0 for plain, 1 for shift and 2 for control; modifiers count only on
		// multiple-selection lists.
		list.modifierMode = 0;
		if (list.multiple) {
			if (e.shiftDown()) list.modifierMode = 1;
			else if (e.controlDown()) list.modifierMode = 2;
			}
		if (!fireSelectionEvent(list, 0, e, 
			list.clickIndex)) {
			return false;
			}
		list.pending = false;
		// State of the clicked item before the clearing below. The single-selection branch toggles
		// from it, so clicking the selected item deselects it.
		boolean selectionState = false;
		if (list.clickIndex < list.selected.length) {
			selectionState = list.selected[list.clickIndex];
			}
		// A plain click without keyExtend clears every existing selection first, one notification
		// per cleared item; a shift or control click keeps it, to extend or toggle.
		if (!list.keyExtend && list.modifierMode == 0) {
			for (int c = 0; (c < list.selected.length) &&
				(c < list.itemCount()); c++) {
				if (list.selected[c]) {
					list.selected[c] = false;
					list.notifyChanged(c);
					}
				}
			}
		// Shift takes the anchor's state for the range and control toggles the clicked item. A
		// plain click saves the item's old state in previous and toggles it, which selects it when
		// the clearing above ran.
		if (list.multiple) {
			if (e.shiftDown()) {
				selectionState = list.selected[list.anchor];
				}
			else if (e.controlDown()) {
				list.selected[list.clickIndex] = !list.selected
					[list.clickIndex];
				}
			else {
				list.previous[list.clickIndex] = list.selected
					[list.clickIndex];
				list.selected[list.clickIndex] = !list.selected
					[list.clickIndex];
				}
			}
		else {
			if (list.clickIndex < list.selected.length) {
				list.selected[list.clickIndex] = !selectionState;
				}
			}
		list.notifyChanged(list.clickIndex);
		list.lastIndex = list.clickIndex;
		list.previousFocus = list.focus;
		list.focus = list.clickIndex;
		// Re-spans from the focus before this click: with anchor 2, old focus 5 and state true, a
		// click on 8 sets 6..8, on 3 restores 4..5, and on 0 clears 3..5 then sets 0..2.
		if (list.multiple && e.shiftDown()) {
			int anchor = list.anchor;
			int focus = list.previousFocus;
			int newFocus = list.clickIndex;
			if (anchor < focus) {
				if (newFocus > focus) {
					setRange(list, focus + 1, newFocus, selectionState);
					}
				else if ((newFocus < focus) && (newFocus >= anchor)) {
					restoreRange(list, newFocus+1, focus, false);
					}
				else if (newFocus < anchor) {
					if (selectionState) {
						setRange(list, anchor + 1, focus, false);
						}
					else {
						restoreRange(list, anchor + 1, focus, false);
						}
					setRange(list, newFocus, anchor, selectionState);
					}
				}
			else if (anchor > focus) {
				if (newFocus < focus) {
					setRange(list, newFocus, focus + 1, selectionState);
					}
				else if ((newFocus > focus) && (newFocus <= anchor)) {
					restoreRange(list, focus, newFocus-1, false);
					}
				else if (newFocus > anchor) {
					if (selectionState) {
						setRange(list, focus, anchor - 1, false);
						}
					else {
						restoreRange(list, focus, anchor - 1, false);
						}
					setRange(list, anchor, newFocus, selectionState);
					}	
				}	
			else if (anchor == focus) {
				setRange(list, anchor, newFocus, selectionState);
				}
			// programmatic is set by selectFocused, which fires once itself after this returns.
			if (!list.programmatic) {
				fireCurrentChange(list, e);
				}
			return true;
			}
		// Any non-shift click starts a new range at the clicked item; single-selection lists never
		// fire from here.
		list.previousAnchor = list.anchor;
		list.anchor = list.clickIndex;
		if (list.multiple && !list.programmatic) {
			fireCurrentChange(list, e);
			}
		return true;
		}

	/**
	 * Mouse press: saves anchor and focus as previous values and moves the cursor. Then either
	 * fires for lastIndex on a plain press with nothing pending, or sends a double press to
	 * selectAt.
	 */
	public static boolean handlePress(SelectableList list, Event e) {
		if (list.itemCount() == 0) {
			return false;
			}
		list.clickIndex = list.indexAt(e, false);	
		list.previousAnchor = list.anchor;
		list.previousFocus = list.focus;
		// Multiple lists move the cursor to the pressed item, single lists to lastIndex.
		if (list.hasCursor()) {
			if (list.multiple) {
				list.setSelectedState(list.cursor, false);
				list.cursor = list.clickIndex;
				list.setSelectedState(list.cursor, true);
				}
			else {
				list.setSelectedState(list.cursor, false);
				list.cursor = list.lastIndex;
				list.setSelectedState(list.cursor, true);
				}
			}
		else {
			list.cursor = list.clickIndex;
			}
		if (((!e.shiftDown() && !e.controlDown()) || !list.multiple) &&
			!list.pending) {
			if (e.clickCount > 1) {
				list.selectAt(e, list.clickIndex);
				}
			else {
				fireCurrentChange(list, e);
				}
			}
		else if (e.clickCount > 1) {
			list.selectAt(e, list.clickIndex);
			}
		// Clearing keyExtend makes the next plain click clear the old selection.
		list.setSelectedState(list.cursor, true);
		list.keyExtend = false;
		return true;
		}

	/**
	 * Acts only after the pointer has moved at least 20 pixels, counted as |dx|+|dy| from the last
	 * handled point: (100,50) to (110,58) is 18 and is ignored. It then scrolls to the item and
	 * extends the range there as a shift drag.
	 */
	public static boolean handleDrag(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		if ((Math.abs(e.x-lastX) + Math.abs(e.y-lastY)) < 20) {
			return false;
			}
		lastX = e.x;
		lastY = e.y;
		list.pending = false;
		list.clickIndex = list.indexAt(e, false);
		if (list.clickIndex < 0) {
			return false;
			}
		list.ensureVisible(list.clickIndex);
		list.modifierMode = 1;
		if (!fireSelectionEvent(list, 0, e, 
			list.clickIndex)) {
			return false;
			}
		moveSelectionTo(list, list.clickIndex, e);		
		return true;
		}

	/**
	 * Sends the after-change notification for lastIndex and marks it pending, which handlers test
	 * so it is not sent twice.
	 */
	private static void fireCurrentChange(SelectableList list, Event e) {
		int tmp = list.lastIndex;
		list.pending = true;
		fireSelectionEvent(list, 1, e, tmp);
		}

	/**
	 * Notifies for the old end unless that is pending, extends the range to index, then notifies
	 * for the new end.
	 */
	private static void moveSelectionTo(SelectableList list, int index,
		Event e) {
		if (list.lastIndex == index) {
			return;
			}
		if (!list.multiple) {
			return;
			}
		if (!list.pending) {
			fireCurrentChange(list, e);
			}
		list.pending = false;
		extendSelection(list, index);
		list.focus = index;
		list.lastIndex = index;
		if (!list.pending) {
			fireCurrentChange(list, e);
			}
		}

	/**
	 * Extends only when the event carries shift, so control-only arrows move the cursor without
	 * changing the selection.
	 */
	private static void extendTo(SelectableList list, int index, Event e) {
		if (list.lastIndex == index) {
			return;
			}
		if (e.shiftDown()) {
			extendSelection(list, index);		
			list.lastIndex = index;
			list.focus = index;
			fireCurrentChange(list, e);
			} 
		}	

	/**
	 * selectOnly clears the other items only in single mode, so multiple is switched off around
	 * the call and restored.
	 */
	public static void refreshSelection(SelectableList list, Event e) {
		boolean save = list.multiple;
		list.multiple = false;
		selectOnly(list, list.cursor, true, e);
		list.multiple = save;
		}

	/**
	 * Returns false at the top, on an empty list or on a veto; here the veto check runs before
	 * scrolling, while moveDown scrolls first.
	 */
	private static boolean moveUp(SelectableList list, Event e) {
		if (list.itemCount() == 0) {
			return false;
			}
		int newIndex = list.cursor - 1;
		if (newIndex < 0) {
			return false;
			}
		if (!fireSelectionEvent(list, 0, e, newIndex)) {
			return false;
			}
		list.ensureVisible(newIndex);
		list.setSelectedState(list.cursor, false);
		list.cursor = newIndex;
		list.setSelectedState(list.cursor, true);
		if (list.reselectable) {
			refreshSelection(list, e);
			}
		else if (list.multiple) {
			extendTo(list, newIndex, e);
			}
		return true;
		}

	private static boolean moveDown(SelectableList list, Event e) {
		int newIndex = list.cursor + 1;
		if (newIndex >= list.itemCount()) {
			return false;
			}
		list.ensureVisible(newIndex);
		if (!fireSelectionEvent(list, 0, e, newIndex)) {
			return false;
			}
		list.setSelectedState(list.cursor, false);
		list.cursor = newIndex;
		list.setSelectedState(list.cursor, true);
		if (list.reselectable) {
			refreshSelection(list, e);
			}
		else if (list.multiple) {
			extendTo(list, newIndex, e);
			}
		return true;
		}

	public static boolean arrowDown(SelectableList list, Event e) {
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = false;
		list.modifierMode = 0;
		return moveDown(list, e);
		}

	/**
	 * Modified arrows set keyExtend only for the move and add their modifier to the event so
	 * extendTo sees it; the shift forms need a multiple list.
	 */
	public static boolean shiftArrowDown(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.SHIFT_MASK;
		list.modifierMode = 1;
		boolean retval = moveDown(list, e);
		list.keyExtend = false;
		return retval;
		}

	/**
	 * Unlike the shift forms, also works on single lists.
	 */
	public static boolean ctrlArrowDown(SelectableList list, Event e) {
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.CTRL_MASK;
		list.modifierMode = 2;
		boolean retval = moveDown(list, e);
		list.keyExtend = false;
		return retval;
		}

	public static boolean shiftCtrlArrowDown(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.SHIFT_MASK | Event.CTRL_MASK;
		list.modifierMode = 1;
		boolean retval = moveDown(list, e);
		list.keyExtend = false;
		return retval;
		}

	public static boolean arrowUp(SelectableList list, Event e) {
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = false;
		// Clears shift, control and alt so extendTo cannot extend; arrowDown leaves them as they
		// came.
		e.modifiers &= ~(Event.SHIFT_MASK | Event.CTRL_MASK | Event.ALT_MASK);
		list.modifierMode = 0;
		return moveUp(list, e);
		}

	public static boolean shiftArrowUp(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.SHIFT_MASK;
		list.modifierMode = 1;
		boolean retval = moveUp(list, e);
		list.keyExtend = false;
		return retval;
		}

	public static boolean ctrlArrowUp(SelectableList list, Event e) {
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.CTRL_MASK;
		list.modifierMode = 2;
		boolean retval = moveUp(list, e);
		list.keyExtend = false;
		return retval;
		}

	public static boolean shiftCtrlArrowUp(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		if (!list.hasCursor()) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.SHIFT_MASK | Event.CTRL_MASK;
		list.modifierMode = 1;
		boolean retval = moveUp(list, e);
		list.keyExtend = false;
		return retval;
		}

	/**
	 * keyExtend skips the clearing in handleClick, and the shift mask makes it extend from the
	 * anchor to the clicked item.
	 */
	public static boolean shiftSelectAll(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.SHIFT_MASK;
		return handleClick(list, e);
		}

	public static boolean clearAndSelect(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		list.keyExtend = false;
		return handlePress(list, e);
		}

	/**
	 * Saves the anchor-to-focus flags into previous, so later restores return to them, then
	 * handles a control click that toggles the clicked item.
	 */
	public static boolean selectAllRange(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		list.keyExtend = true;
		e.modifiers |= Event.CTRL_MASK;
		list.previousAnchor = list.anchor;
		list.previousFocus = list.focus;
		int anchor = Math.min(list.previousAnchor, list.previousFocus);
		int to = Math.max(list.previousAnchor, list.previousFocus);
		// Skipped when anchor and focus are both 0, so item 0's flag is then not saved.
		if ((anchor != 0) || (to != 0)) {
			for (int c = anchor; c <= to; c++) {
				list.previous[c] = list.selected[c];
				}
			}
		return handleClick(list, e);
		}

	public static boolean handleSingleSelect(SelectableList list, Event e) {
		if (!list.multiple) {
			return false;
			}
		list.keyExtend = false;
		return handlePress(list, e);
		}

	/**
	 * Clicks the cursor item one pixel inside its bounds so indexAt finds it. On success it fires
	 * exactly once, since programmatic suppresses handleClick's own notification.
	 */
	public static boolean selectFocused(SelectableList list, Event e) {
		if (list.cursor < 0) {
			return false;
			}
		Rectangle r = list.boundsOf(list.cursor, true);
		e.x = r.x + 1;
		e.y = r.y + 1;
		if (list.multiple && (e.shiftDown() || e.controlDown())) {
			list.keyExtend = true;
			}	
		list.programmatic = true;
		boolean result = handleClick(list, e);
		if (result) {
			fireCurrentChange(list, e);
			}
		list.programmatic = false;
		return result;
		} 
		
	/**
	 * Selects index, and in single mode first clears every other item and its previous flag. It
	 * fires if asked, then sets anchor, focus, cursor and lastIndex from the selected runs.
	 */
	public static void selectOnly(SelectableList list, int index, boolean
		fire, Event e) {
		int[] fired = new int[0];
		int count = 0;
		synchronized (list) {
			if (list.selected.length < list.itemCount()) {
				// the selected array is not yet resized
				list.resizeSelection();
				}
			if (!list.multiple) {
				list.modifierMode = 0;
				fired = new int[list.selected.length];	
				for (int c = 0; c < list.itemCount(); c++) {
					if (list.selected[c]) {	
						list.selected[c] = list.previous[c] = false;
						fired[count] = c;
						count++;
						}
					}
				}
			else {
				list.modifierMode = 1;
				}
			}
		for (int c = 0; c < count; c++) {
			list.notifyChanged(fired[c]);
			}
		synchronized (list) {
			list.selected[index] = true;	
			list.previous[index] = true;	
			list.lastIndex = index;
			}
		list.notifyChanged(index);
		if (fire) {
			fireCurrentChange(list, e);
			}
		// scan downward through the contiguous selected runs; the lowest
		// run sets anchor, focus and cursor
		boolean set = false;
		int oldCur = 0, newCur = 0;
		synchronized (list) {
			// Each run overwrites the fields. With items 1, 2 and 5 selected, run 5..5 is seen
			// first, then 1..2, leaving anchor 1, focus 2 and cursor 2.
			for (int c = list.itemCount(); c-- > 0;) {
				if (!list.selected[c]) {
					continue;
					}
				// reverse search for first element
				int sIndex = c;
				while ((c != 0) && list.selected[c]) {
					c--;
					}
				int eIndex;
				// The walk stops at 0 without testing it, so item 0 joins the run only when it is
				// itself selected.
				if ((c != 0) || !list.selected[c]) {
					eIndex = c + 1;
					}
				else {
					eIndex = c;
					}
				list.previousFocus = list.focus;
				list.focus = sIndex;	
				list.previousAnchor = list.anchor;	
				list.anchor = eIndex;
				list.lastIndex = sIndex;
				// oldCur keeps the cursor from before the scan so its state flag can be cleared
				// once the lock is released.
				if (!set) {
					oldCur = list.cursor;
					}
				list.cursor = sIndex;
				newCur = list.cursor;
				set = true;
				}
			if (!set) {
				list.previousFocus = list.focus;
				list.focus = 0;
				list.previousAnchor = list.anchor;
				list.anchor = 0;
				list.lastIndex = 0;
				}	
			}
		if (set) {
			list.setSelectedState(oldCur, false);
			list.setSelectedState(newCur, true);
			}
		}
	}
