/*
 * Builds a drop-down chooser from three child components it places itself: an editor field, a list
 * of items and an arrow button. The style field selects how they work: style 0 keeps the list laid
 * out under the editor and never pops it up, while other styles show only editor and arrow and
 * open the list as a popup, either inserted into the enclosing frame or in a separate window.
 * Arrow presses, list choices and editor actions all arrive through addGraphListener, which
 * toggles the popup, copies the chosen text into the editor and notifies item, selection and
 * action listeners. Key presses in the editor move the list highlight by typed character. Grid
 * cell editing and painting calls are passed on to the editor field.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

public class ComboBox extends BasePanel implements TabEventSource,
   GraphListenerSource, PopupListener, SelectionListener3, FocusHandler, KeyHandler,
   GridCellEditor, ItemPainter {
   /**
    * Editor part: shows the current text and reports its actions to this box; read-only and not
    * selectable under style 2.
    */
   public StatefulButton textField;
   public ConfigurableCanvas listBox;
   public ArrowButton arrowButton;
   /**
    * Display style, checked by ComboStyle.validateStyle: 0 lays the list inline, any other value
    * uses the arrow and a popup, and 2 also makes the editor non-editable.
    */
   public int style = 1;
   /**
    * Time of the last closePopup in milliseconds; addGraphListener ignores an arrow press within
    * 150 ms of it.
    */
   public long lastHideTime;
   public long lastShowTime;
   /**
    * When true, a typed key only highlights a matching item, and Up/Down search relative to the
    * editor text; see findKeyMatch.
    */
   public boolean typeAheadEnabled = true;
   /**
    * Guards openPopup and closePopup against running twice; set last in openPopup and cleared
    * first in closePopup.
    */
   public boolean popupOpen = false;
   /**
    * Chosen by prepareFrame on each opening: true puts the list in popupWindow, false inserts it
    * into the frame as popupComponent.
    */
   public boolean usePopupWindow = false;
   /**
    * Kept between openings and reused unless the owner is a modal dialog; setStyle drops it when
    * the current style is 1.
    */
   public transient Window popupWindow;
   public transient Component popupComponent;
   /**
    * Last event from removeTabListener; closePopup returns focus to the editor only when this
    * carries an AWT event.
    */
   public transient ChartMouseEvent lastItemEvent;
   /**
    * Border size in pixels: the box insets for popup styles, or the editor margin and list offset
    * under style 0.
    */
   public int borderWidth = 2;
   public CompactVector itemListeners = new CompactVector(0);
   public CompactVector actionListeners = new CompactVector(0);
   public CompactVector selectionListeners = new CompactVector(0);
   /**
    * Counter shared by all instances, used only to build default names.
    */
   public static int instanceCount;
   /**
    * Set once setVisibleRowCount is called; after that openPopup no longer sizes the list to its
    * item count.
    */
   public boolean userSetCount = false;

   public ComboBox() {
      this(null, null);
   }

   public ComboBox(String[] items, String componentName) {
      this(new CompactVector(items), null, componentName);
   }

   public ComboBox(CompactVector items, Applet applet, String componentName) {
      super(applet, componentName);
      // Only boxes given no name get a generated one, such as combobox0, then combobox1.
      if (componentName == null)
         setName("combobox" + instanceCount++);

      // setLayout is overridden below to do nothing, so this call has no effect; layout() places
      // the children itself.
      setLayout(null);
      textField = new StatefulButton(this);
      // The box registers itself as action listener of the editor, the arrow and the list;
      // addGraphListener tells them apart by event source.
      textField.addActionListener(this);
      listBox = new ConfigurableCanvas(this);
      listBox.setScrollable(true);
      // Five rows by default; openPopup resizes this to the item count unless setVisibleRowCount
      // was called.
      listBox.setMaxRows(5);
      arrowButton = new ArrowButton(9);
      arrowButton.setArrowPadding(2);
      arrowButton.color = Color.black;
      arrowButton.addActionListener(this);
      listBox.setItemList(items);
      listBox.addActionListener(this);
      listBox.addItemListener(this);
      // Applies the starting style 1 to insets, margins and editability; since style is already 1
      // this also calls closePopup, which returns at once because nothing is open yet.
      setStyle(style);
      // Disables the arrow when the initial list is empty.
      updateArrowState();
   }

   public void configure() {
      super.configure();
      ComboStyle.registerStyle(this);
   }

   public EditableTextField getEditor() {
      return textField;
   }

   public ListView getListBox() {
      return listBox;
   }

   public ArrowButton getArrowButton() {
      return arrowButton;
   }

   public synchronized void setText(String text) {
      textField.setText(text);
   }

   public synchronized String getText() {
      return textField.getText();
   }

   public void setItems(String[] items) {
      listBox.setItems(items);
      // setItems, addItem and removeAll each refresh the arrow state after changing the list, so
      // an empty list leaves the arrow disabled.
      updateArrowState();
   }

   public synchronized String[] getItems() {
      return listBox.getItems();
   }

   public void setStyle(int newStyle) {
      // The value is checked before any state changes.
      ComboStyle.validateStyle(newStyle);
      // With the current style 1, any open popup is closed and the window discarded, even when the
      // new style is also 1, so the next opening builds a new window.
      if (style == 1) {
         closePopup();
         popupWindow = null;
      }
      // Styles other than 1 make the list visible at once; under style 0 it stays shown as part of
      // the box.
      if (newStyle != 1)
         listBox.show();
      style = newStyle;
      textField.setEditable(style != 2);
      textField.setSelectable(style != 2);
      // Style 0 has no outer border, so the border width becomes the editor margin and the list
      // offset; other styles keep it in the insets, where paintBorder draws it.
      if (style == 0) {
         setInsets(new Insets(0, 0, 0, 0));
         textField.setMargin(borderWidth);
         listBox.getList().topOffset = 0;
         listBox.getList().setOffset(borderWidth);
      } else {
         setInsets(new Insets(borderWidth, borderWidth, borderWidth, borderWidth));
         textField.setMargin(0);
         listBox.getList().topOffset = -1;
         listBox.getList().setOffset(0);
      }
      invalidateLayout();
   }

   public int getItemCount() {
      return listBox.getItemCount();
   }

   public Object getItemAt(int p) {
      return listBox.getItemAt(p);
   }

   public void addItem(String t) {
      listBox.addItem(t);
      updateArrowState();
   }

   public void removeAll() {
      listBox.clearItems();
      updateArrowState();
   }

   public String getSelectedText() {
      Object s;
      synchronized (listBox) {
         s = listBox.getSelectedText();
      }
      // A missing selection gives an empty string rather than null.
      return (s != null ? s.toString() : "");
   }

   public int getSelectedIndex() {
      return listBox.getSelectedIndex(); // no need to synchronize
   }

   public synchronized void setSelectedIndex(int n) {
      listBox.setSelectedIndex(n);
   }

   public synchronized void addObjectItem(Object o) {
      listBox.addObjectItem(o);
   }

   public void setVisibleRowCount(int rows) {
      userSetCount = true;
      listBox.setMaxRows(rows);
   }

   public boolean isLocked() {
      return listBox.isLocked();
   }

   public void addItemListener(ItemChangeListener2 l) {
      // fireSelection tells each of these listeners after the editor text has changed.
      itemListeners.addUnique(l);
   }

   /**
    * Told of the editor's actions, with this box as the source (see addGraphListener).
    */
   public void addActionListener(GraphListenerSource l) {
      actionListeners.addUnique(l);
   }

   /**
    * ComboBox places its parts itself, so its size is getPreferredWidth by getPreferredHeight
    * within its insets.
    */
   public Dimension getPreferredSize() {
      Insets in = BaseComponent2.insetsOf(this);
      // A preferredWidth or preferredHeight other than -999 is used as is; otherwise the computed
      // content size plus insets is used, so content 100 by 20 with 2 pixel insets gives 104 by
      // 24.
      return new Dimension(preferredWidth != -999 ? preferredWidth : getPreferredWidth() + in.left + in.right,
         preferredHeight != -999 ? preferredHeight : getPreferredHeight() + in.top + in.bottom);
   }

   public int getPreferredWidth() {
      // Editor plus arrow side by side; under style 0 the sum is widened to the list if that is
      // wider, even though the arrow is not laid out then.
      int width = BaseComponent2.preferredSizeOf(textField).width + BaseComponent2.preferredSizeOf(arrowButton).width;
      if (style != 0)
         return width;
      return Math.max(width, BaseComponent2.preferredSizeOf(listBox).width);
   }

   public int getPreferredHeight() {
      int height = BaseComponent2.preferredSizeOf(textField).height;
      // Popup styles are one row high, the taller of editor and arrow; style 0 stacks the list
      // below the editor.
      if (style != 0)
         return Math.max(height, BaseComponent2.preferredSizeOf(arrowButton).height);
      return height + BaseComponent2.preferredSizeOf(listBox).height;
   }

   public void syncPopupColors() {
      // The list follows the editor's colours and font unless each was set on the list itself;
      // each flag is written false after copying, so the copied value still counts as unset and a
      // later call copies again.
      if (!listBox.backgroundSet) {
         listBox.getList().setBackground(textField.getBackground());
         listBox.backgroundSet = false;
      }
      if (!listBox.foregroundSet) {
         listBox.getList().setForeground(textField.getForeground());
         listBox.foregroundSet = false;
      }
      if (!listBox.fontSet) {
         listBox.getList().setFont(textField.getFont());
         listBox.fontSet = false;
      }
   }

   public void addNotify() {
      // Children are added before super.addNotify so they are already in the box when its peer is
      // created; the list is a child only under style 0, where it needs the editor's colours now
      // rather than at popup time.
      add(textField);
      add(arrowButton);
      if (style == 0) {
         add(listBox);
         syncPopupColors();
      }
      super.addNotify();
   }

   public void requestFocus() {
      // Focus always goes to the editor, the part whose keys keyDown handles.
      if (textField != null) {
         textField.requestFocus();
      }
   }

   public void setBackground(Color c) {
      // The arrow takes the same colour; the editor's colours are set separately through
      // setEditorBackground and setEditorForeground.
      super.setBackground(c);
      arrowButton.setBackground(c);
   }

   public void setForeground(Color c) {
      super.setForeground(c);
      arrowButton.setForeground(c);
   }

   public void layout() {
      int gapWidth = 0;
      int x = 0;
      int y = 0;
      int xstart = 0;
      int ystart = 0;
      int width = 0;
      int height = 0;
      int arrowWidth;
      int textHeight;
      int realWidth;
      int realHeight;
      int displayStyle;
      // Sizes and style are read under the box lock so one pass sees a consistent style; the
      // children are then placed outside it.
      synchronized (this) {
         arrowWidth = BaseComponent2.preferredSizeOf(arrowButton).width;
         int textWidth = textHeight = BaseComponent2.preferredSizeOf(textField).height;
         int insetsWidth = BaseComponent2.insetsOf(this).left + BaseComponent2.insetsOf(this).right;
         int insetsHeight = BaseComponent2.insetsOf(this).top + BaseComponent2.insetsOf(this).bottom;
         // Content area inside the insets, never negative.
         realWidth = Math.max(0, size().width - insetsWidth);
         realHeight = Math.max(0, size().height - insetsHeight);
         displayStyle = style;
      }
      // Style 0: editor on top across the full width, list filling the rest below it.
      if (displayStyle == 0) {
         int usedWidth = 0;
         int usedHeight = 0;
         // Each pass removes the part the current style does not use and adds the one it does, so
         // a style change needs only a new layout.
         remove(arrowButton);
         width = Math.max(realWidth, BaseComponent2.preferredSizeOf(listBox).width);
         height = Math.max(0, realHeight - textHeight);
         // Since width is never smaller than realWidth, gapWidth is always 0 and the list starts
         // at the left inset; realWidth 100 with a list preferring 130 gives a 130 wide list,
         // wider than the box.
         gapWidth = Math.min(0, width - realWidth);
         BaseComponent2.reshapeComponent(listBox,
                  gapWidth + BaseComponent2.insetsOf(this).left,
                  textHeight + BaseComponent2.insetsOf(this).top,
                  width, height);
         add(listBox);
         // usedHeight stays 0, so the editor spans the whole content width.
         BaseComponent2.reshapeComponent(textField,
                  BaseComponent2.insetsOf(this).left,
                  BaseComponent2.insetsOf(this).top,
                  realWidth - usedHeight, textHeight);
      } else {
         remove(listBox);
         // Popup styles: one row no taller than the editor's preferred height, with the arrow at
         // the right edge and the editor filling the rest.
         height = Math.min(realHeight, textHeight);
         // Example: box width 120 with 2 pixel insets and a 16 wide arrow gives realWidth 116, the
         // arrow at x 102 and the editor at x 2 with width 100, so the two meet exactly.
         BaseComponent2.reshapeComponent(arrowButton,
                  size().width - arrowWidth - BaseComponent2.insetsOf(this).right,
                  BaseComponent2.insetsOf(this).top,
                  arrowWidth, height);
         add(arrowButton);
         BaseComponent2.reshapeComponent(textField,
                  BaseComponent2.insetsOf(this).left,
                  BaseComponent2.insetsOf(this).top,
                  realWidth - arrowWidth, height);
      }
   }

   public Frame prepareFrame(Component popup) {
      boolean showModal = false;
      Frame frame = textField.getParentFrame();
      // The popup is inserted into the editor's frame only when an applet is found that is neither
      // embedded nor in a frame; every other case uses a separate window.
      if (Platform.findApplet(super.applet) == null)
         usePopupWindow = true;
      else if (Platform.isEmbedded(this))
         usePopupWindow = true;
      else if (Platform.isInFrame(this))
         usePopupWindow = true;
      else
         usePopupWindow = false;
      // Inside a modal dialog a new popup window is built on every opening instead of reusing
      // popupWindow.
      Window dialog = ComponentHelper.getParentWindow(this);
      if (dialog instanceof Dialog)
         showModal = ((Dialog) dialog).isModal();
      // The list goes in at index 0, the front of the frame's stacking order, and addNotify gives
      // it a peer now; positionPopup places it later.
      if (!usePopupWindow) { // Insert component in current window
         frame.add(popup, "Center", 0);
         popup.addNotify();
         popupComponent = popup;
      } else if (popupWindow == null || showModal) {
         // Platform mode 1 uses a closeable dialog owned by the frame, other modes a bare window;
         // either is packed here and sized by positionPopup.
         if (Platform.getMode() == 1) {
            popupWindow = new CloseableDialog(this, frame);
         } else {
            popupWindow = new Window(frame);
         }
         popupWindow.add("Center", popup);
         popupWindow.pack();
      }
      return frame;
   }

   public void positionPopup(Component popup, Frame parent, int x, int w, int h) {
      // Mode 1 and look mode 4 get 25 more pixels of height.
      if (Platform.getMode() == 1 || Platform.getLookMode(this) == 4) {
         h += 25;
      }
      Window dialog = ComponentHelper.getParentWindow(textField);
      // Start point: x from the caller, y at the editor's bottom, converted from this box's
      // coordinates to those of the editor's window.
      Point pt = ComponentHelper.translatePoint(dialog, this, x, textField.location().y + textField.size().height);
      // A second translation applies for a popup window, for a non-popup look, or when the
      // editor's window is not itself a frame.
      Frame tempParent = dialog instanceof Frame ? null : parent;
      if (usePopupWindow || !Platform.isPopupStyle(this) || tempParent != null)
         pt = ComponentHelper.translatePoint(tempParent, dialog, pt.x, pt.y);
      Dimension screen = getToolkit().getScreenSize();
      // An inserted popup must fit its window, a separate window the screen.
      if (!usePopupWindow)
         screen = dialog.size();
      // x is clamped to 0..screen.width - w; a popup wider than the area is pinned at 0.
      pt.x = Math.max(0, Math.min(pt.x, screen.width - w)); // keep onscreen
      // Example: editor bottom at 580, editor height 20, popup height 100 and area height 600: 680
      // overflows, so y becomes 460 and the popup ends at the editor's top.
      if (pt.y + h > screen.height) // popup would be offscreen
         pt.y = pt.y - textField.size().height - h;
      if (!usePopupWindow) { // Insert component in current window
         BaseComponent2.reshapeComponent(popup, pt.x, pt.y, w, h);
      } else {
         BaseComponent2.reshapeComponent(popupWindow, pt.x, pt.y, w, h);
         popup.setSize(w, h);
         popup.show();
         popupWindow.show();
      }
   }

   public void openPopup(ModifiedActionEvent event) {
      // Style 0 has no popup, since its list is always laid out.
      if (style == 0)
         return;
      if (popupOpen)
         return;
      // Selection listeners get a GridCell through addListener before the list is shown;
      // fireSelection later sends them removeListener.
      fireItemEvent(0, null);
      // The editor text preselects an item only on an exact match found by indexOfItem; otherwise
      // no item is selected.
      int index = listBox.indexOfItem(textField.getText());
      if (index >= 0) {
         listBox.setSelection(index, false);
      } else {
         listBox.clearSelection();
      }
      Frame parent = prepareFrame(listBox);
      syncPopupColors();
      int width = Math.max(size().width, BaseComponent2.preferredSizeOf(listBox).width);
      // Without a user row count, the list shows one row per item, at least 1 and at most 5: 0
      // items give 1 row, 3 give 3, 8 give 5.
      if (!userSetCount) {
         int rows = listBox.getItemList().size();
         if (rows == 0) {
            rows = 1;
         } else if (rows > 5) {
            rows = 5;
         }
         listBox.setMaxRows(rows);
      }
      // The height is read after setMaxRows so it matches the row count just chosen.
      int height = BaseComponent2.preferredSizeOf(listBox).height;
      // width is never less than the box width, so delta is always 0 and the popup lines up with
      // the box's left edge.
      int delta = Math.min(0, width - size().width);
      positionPopup(listBox, parent, delta, width, height);
      listBox.outside = true;
      // sized now, the list keeps its rows filled and its bar's range to the rows that can come first
      listBox.getList().ensureVisible(listBox.getList().top);
      // The highlight follows the selection set above, and keys go to the list while the popup is
      // open.
      listBox.setHighlight(listBox.getSelectedIndex());
      listBox.show();
      listBox.getList().requestFocus();
      // Set last; a second call while open returns at the check above.
      popupOpen = true;
   }

   public void closePopup() {
      if (!popupOpen)
         return;
      // Puts the static BorderedComponent.state, shared by all instances, back to its default.
      BorderedComponent.state = BorderedComponent.defaultState;
      // popupOpen is cleared and the time recorded even under style 0, where nothing is hidden.
      lastHideTime = System.currentTimeMillis();
      popupOpen = false;
      if (style == 0)
         return;
      // Hides whichever form prepareFrame chose on the last opening.
      if (usePopupWindow && popupWindow != null) {
         popupWindow.hide();
      } else if (!usePopupWindow) {
         popupComponent.hide();
      }
      // Focus returns to the editor only after a list item event that came with an AWT event.
      if (lastItemEvent != null && lastItemEvent.event != null)
         textField.requestFocus();
   }

   public void fireSelection(String item) {
      // Selection listeners receive the chosen text through removeListener on a GridCell; when any
      // exist, the cell's value after they ran replaces the text, and a null value leaves the
      // editor text null.
      GridCell selection = fireItemEvent(1, item);
      if (selection != null)
         item = (selection.value != null ? selection.value.toString() : null);
      textField.setText(item);
      // Item listeners are told only after the editor already shows the new text.
      if (itemListeners.size() == 0)
         return;
      ItemEvent event = new ItemEvent(this, 701, item, 1);
      for (int i = 0; i < itemListeners.size(); i++) {
         ((ItemChangeListener2) itemListeners.elementAt(i)).itemStateChanged(event);
      }
   }

   public GridCell fireItemEvent(int state, Object item) {
      // Returns null when no selection listeners exist, so callers keep their own value.
      if (selectionListeners.size() == 0)
         return null;
      // One cell is shared by all listeners in order, so each sees changes made by the ones
      // before; state 0 calls addListener, any other state removeListener.
      GridCell request = new GridCell(this, item);
      for (int i = 0; i < selectionListeners.size(); i++) {
         GridChangeSource source = (GridChangeSource) selectionListeners.elementAt(i);
         if (state == 0) {
            source.addListener(request);
         } else {
            source.removeListener(request);
         }
      }
      return request;
   }

   public void itemStateChanged(ItemEvent e) {
   }

   public int findKeyMatch(Event event, int key) {
      // Returns an index to highlight, or -999 for no match; Down is searched as a space, meaning
      // step to the next item, other keys by their character.
      int position = -999;
      int selected = getSelectedIndex();
      SelectableList model = listBox.getList();
      int count = model.getElements().size();
      char letter = (event.key == Event.DOWN ? ' ' : (char) key);
      // An empty list never matches.
      if (count < 1)
         return -999;
      // With type-ahead, a typed key counts only when the editor text is exactly that one
      // character, ignoring case; Down always passes this check.
      if (isTypeAhead() && event.key != Event.DOWN && !getText().equalsIgnoreCase(String.valueOf(letter)))
         return -999; // not matching item
      // With type-ahead and a one-character editor text, that character is searched, even for
      // Down.
      if (isTypeAhead() && getText().length() == 1)
         letter = getText().charAt(0);
      // Step case: from no selection (-999) max gives 0, else the next index; past the end it
      // wraps to 0 only when the list is locked.
      if (letter == ' ') {
         position = Math.max(0, selected + 1); // go to next
         if (isLocked() && position >= count)
            position = 0; // wrap to first
         return position;
      }
      // Search from the top when nothing is selected, when a different key than last time is
      // typed, or when the selected item's text is not that single letter; otherwise search onward
      // from the item after the selection.
      if (selected == -999 || lastKeyChar != key
               && event.key != Event.DOWN
               || (selected != -999
               && !getSelectedText().equalsIgnoreCase(String.valueOf(letter)))) {
         position = model.findMatch(letter); // match from top
      } else {
         if ((selected + 1) < count)
            position = model.findMatchForward(letter, selected + 1);
         // A locked list wraps back to the top when nothing matches below.
         if (isLocked() && position == -999)
            position = model.findMatch(letter);
      }
      return position;
   }

   public int findPreviousMatch(Event event, int key) {
      // Mirror of findKeyMatch for Up: a space steps to the previous item, and letter searches run
      // backward from the end or from the item before the selection.
      int position = -999;
      int selected = getSelectedIndex();
      SelectableList model = listBox.getList();
      int count = model.getElements().size();
      char letter = (event.key == Event.UP ? ' ' : (char) key);
      if (count < 1)
         return -999;
      if (isTypeAhead() && event.key != Event.UP && !getText().equalsIgnoreCase(String.valueOf(letter)))
         return -999; // not matching item
      if (isTypeAhead() && getText().length() == 1)
         letter = getText().charAt(0);
      if (letter == ' ') {
         position = selected - 1;
         // Only a locked list wraps from before the first item to the last one.
         if (isLocked() && position < 0)
            position = count - 1;
         return position;
      }
      if (selected == -999 || lastKeyChar != key
               && event.key != Event.UP
               || (selected != -999
               && !getSelectedText().equalsIgnoreCase(String.valueOf(letter)))) {
         position = model.findMatchBackward(letter, count - 1);
      } else {
         if ((selected - 1) < count)
            position = model.findMatchBackward(letter, selected - 1);
         // A locked list searches again from the end when nothing matched.
         if (isLocked() && position == -999)
            position = model.findMatchBackward(letter, count - 1);
      }
      return position;
   }

   /**
    * Updated by keyDown after each search, so findKeyMatch compares the current key with the
    * previous one.
    */
   public transient int lastKeyChar = 32; // allow repeat key sequences

   // The source must be the editor field.
   public boolean keyDown(Event e, int key) {
      // Events from other targets skip the search and go straight to the superclass handler.
      if (e.target == textField) {
         int position = -999;
         // Ctrl+Down opens the popup and consumes the key; plain arrows search only with
         // type-ahead on, other keys always search.
         if (e.controlDown() && e.key == Event.DOWN) {
            openPopup(new ModifiedActionEvent(textField, e.id, null, e.modifiers));
            return true;
         } else if (e.key == Event.DOWN) {
            if (typeAheadEnabled)
               position = findKeyMatch(e, key);
         } else if (e.key == Event.UP) {
            if (typeAheadEnabled)
               position = findPreviousMatch(e, key);
         } else { // not control key
            position = findKeyMatch(e, key);
            // Stored after the search so findKeyMatch compared against the previous key.
            lastKeyChar = key;
         }
         // A typed key with type-ahead only highlights the match and leaves the selection clear;
         // arrow keys, or typing without type-ahead, also select it and make it current.
         if (position != -999) {
            listBox.clearSelection();
            listBox.setHighlight(position);
            if (isTypeAhead() && e.key != Event.DOWN && e.key != Event.UP) {
               // do not select item if target is editor and typeahead is enabled
            } else { // increment the list selection only
               listBox.setSelectedIndex(position);
               listBox.getList().setCurrentIndex(position);
            }
         }
      }
      return super.keyDown(e, key); // process accelerator
   }

   public void addGraphListener(ModifiedActionEvent event) {
      if (event.getSource() == arrowButton) {
         // A press within 150 ms after the popup closed is ignored rather than reopening it; a
         // negative elapsed time, from a clock set back, does not block.
         long elapsedTime = System.currentTimeMillis() - lastHideTime;
         if (!popupOpen && elapsedTime >= 0 && elapsedTime < 150)
            return;
         if (popupOpen) {
            closePopup();
         } else {
            lastShowTime = System.currentTimeMillis();
            openPopup(event);
         }
      } else if (event.getSource() == listBox) {
         fireSelection(getSelectedText());
         closePopup();
      } else if (event.getSource() == textField) {
         // Editor actions are passed on with this box as source, one shared event for all action
         // listeners.
         ModifiedActionEvent pass;
         if (actionListeners.size() > 0) {
            pass = new ModifiedActionEvent(this, Event.ACTION_EVENT, null);
            for (int i = 0; i < actionListeners.size(); i++) {
               ((GraphListenerSource) actionListeners.elementAt(i)).addGraphListener(pass);
            }
         }
      }
   }

   public void addTabListener(ChartMouseEvent event) {
   }

   public void removeTabListener(ChartMouseEvent event) {
      // Every event is kept for closePopup's focus check before any filtering.
      lastItemEvent = event;
      // Only state change 1 commits, and only when no AWT event came with it or it was a mouse
      // press.
      if (event.getStateChange() != 1)
         return;
      if (event.event == null || event.event.id == Event.MOUSE_DOWN)
         fireSelection(getSelectedText());
   }

   final public void setLayout(LayoutManager lm) {
   } // ignore

   // Draws a beveled border unless the style is simple or the border width is zero.
   public void paintBorder(Graphics g) {
      if (style == 0 || borderWidth == 0)
         return;
      // A light grey background gets a white highlight, others a lightened copy of the colour; the
      // shadow is a darkened copy.
      Color controlColor = getBackground();
      BevelDrawing.drawShadedBorderWithEdge(g, 3, 1, 0, 0,
            size().width, size().height,
            controlColor == Color.lightGray ? Color.white : BevelDrawing.lighten(controlColor),
            ComponentHelper.darken(controlColor), null);
      // Widths above 1 add an inner pass one pixel in, with a black dark edge.
      if (borderWidth > 1) {
         BevelDrawing.drawShadedBorderWithEdge(g, 3, 1, 1, 1,
               size().width - 2, size().height - 2,
               controlColor.brighter().darker(), Color.black, null);
      }
   }

   public void addKeyListener(KeyListener l) {
      // Key and focus listeners go to the editor, the part that takes focus and receives keys.
      textField.addKeyListener(l);
   }

   public void removeKeyListener(KeyListener l) {
      textField.removeKeyListener(l);
   }

   public void addFocusListener(FocusListener l) {
      textField.addFocusListener(l);
   }

   public void removeFocusListener(FocusListener l) {
      textField.removeFocusListener(l);
   }

   public boolean isTypeAhead() {
      return typeAheadEnabled;
   }

   public void setTextColumns(int columns) {
      textField.setColumns(columns);
   }

   public void setEditorBackground(Color color) {
      textField.setBackground(color);
   }

   public void setEditorForeground(Color color) {
      textField.setForeground(color);
   }

   public void setBorderWidth(int width) {
      borderWidth = width;
      // Like setStyle, style 0 turns the width into the editor margin with no insets, other styles
      // into equal insets on every side; the list offset is left as it is.
      if (style == 0) {
         textField.setMargin(width);
         setInsets(new Insets(0, 0, 0, 0));
      } else {
         textField.setMargin(0);
         borderWidth = width;
         setInsets(new Insets(borderWidth, borderWidth, borderWidth, borderWidth));
      }
   }

   public void setEditorAlignment(int alignment) {
      textField.setAlignment(alignment);
   }

   // Enable the arrow button only if the list contains items.

   public void updateArrowState() {
      // Returns while the arrow does not exist yet.
      if (arrowButton == null)
         return;
      if (listBox.getItemCount() > 0) {
         // setEnabled is called only when the state actually changes.
         if (!arrowButton.isEnabled()) {
            arrowButton.setEnabled(true);
         }
      } else {
         if (arrowButton.isEnabled()) {
            arrowButton.setEnabled(false);
         }
      }
   }

   // Load object value into this control.

   public void startEditing(Margins event, ChartStyle style,
            Object value) {
      // The value must be a String, or the cast throws ClassCastException.
      String text = (String) value;
      setEditorAlignment(0);
      textField.setAlignment(0);
      setBorderWidth(style.getPadding().top); // allow no border
      textField.setInsets(style.getInsets());
      setTextColumns(style.getGapX());
      setFont(style.getFont());
      setBackground(style.getBackground());
      setForeground(style.getForeground());
      // The editor uses the style's border colour as background and selection colour as text
      // colour, while the box takes the plain colours.
      setEditorBackground(style.getBorderColor());
      setEditorForeground(style.getSelectionColor());
      setText(text);
      // The editor's own editing starts only when the event's top value is 1.
      if (event.getTop() == 1)
         textField.startEditing(event, style, text);
   }

   public Component getEditorComponent() {
      // The whole box, not only the editor, is the component placed in the cell.
      return this;
   }

   // Return the GridCellEditor's object value.

   public Object getEditorValue() {
      return textField.getText();
   }

   public boolean isCellEditable() {
      return textField.isCellEditable();
   }

   public boolean shouldSelectCell() {
      return textField.shouldSelectCell();
   }

   public void stopEditing() {
      textField.stopEditing();
   }

   public EventFilter[] getColumnInfos() {
      // The editor's entries with one more EventFilter appended.
      return BevelDrawing.appendToArray(textField.getColumnInfos(), new EventFilter(40, 2, true));
   }

   // forward to textField

   public void addListener(ItemChangeListener listener) {
      textField.addListener(listener);
   }

   public void removeListener(ItemChangeListener listener) {
      textField.removeListener(listener);
   }

   public void paintItem(Graphics g, ChartStyle style, Object value,
            boolean hasFocus) {
      textField.paintItem(g, style, value, hasFocus);
   }

   public Dimension getItemSize(ChartStyle style, Object value) {
      return textField.getItemSize(style, value);
   }
} // End ComboBox
