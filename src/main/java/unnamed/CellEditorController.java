/*
 * Drives in-place editing of a GridView cell: startEdit resolves spans, asks EditPolicy, picks a
 * GridCellEditor, places its component in the cell's ChartPanel and starts editing with the cell
 * value. tryCommit writes the editor value back through grid.cellMap, while cancelEdit and endEdit
 * tear the edit down. setEditor is where editors are swapped; it moves the listeners and reloads
 * row, col and layout from the grid's hover cell, so the hover cell must be set before it is
 * called. Placement runs from setComponentBounds or moveComponent into clampLocation. As
 * ItemChangeListener, itemAdded commits and itemRemoved ends the edit, both only while the hover
 * cell still matches the edited cell.
 */
package unnamed;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.Serializable;

import jclass.table3.TextCellEditor;

public class CellEditorController implements ItemChangeListener, Serializable {
	public GridCellEditor editor;
	public Component component;
	/**
	 * Copied from grid.lastHoverRow and lastHoverColumn by each setEditor call, including
	 * setEditor(null).
	 */
	public int row,col;		// row/column for value & component
	public ChartPanel layout;		// associated layout
	/**
	 * Last position computed by setComponentBounds or moveComponent, after clamping.
	 */
	public Point location;		// location of component
	public PointLabel editState;
	/**
	 * Non-null only when the edited cell held a DataSource; tryCommit then wraps the committed
	 * value in an object of the same class.
	 */
	public DataSource cellData;

	public GridView grid;

    	public CellEditorController(GridView grid) {
		super();
		this.grid = grid;
	}

	public GridCellEditor getEditor() {
		return editor;
	}

	/**
	 * Detaches this listener and the grid's key handler from the old editor and component before
	 * attaching them to the new ones, so a component never keeps a stale key listener.
	 */
	public void setEditor(GridCellEditor editor) {
		if (this.editor != null) {
			this.editor.removeListener(this);
		}
		if (component != null) {
			component.removeKeyListener(grid.mouseHandler);
		}
		if (editor != null) {
			component = editor.getEditorComponent();
			/* Bind the grid's key listener to the component */
			if (component != null) {
				component.addKeyListener(grid.mouseHandler);
			}

			editor.addListener(this);
		} else {
			component = null;
		}
		this.editor = editor;
		row = grid.lastHoverRow;
		col = grid.lastHoverColumn;
		layout = ChartPanel.panelAt(grid, row, col);
	}

	public boolean startEdit(int row, int column, boolean sendEvent, Margins inPoint, String trigger,
			boolean doScroll) {

		// An input point whose right value is 16 refuses the edit before any state is touched.
		if (inPoint != null && inPoint.getRight() == 16) {
			return false;
		}

		if (grid.rowSizes.spans.size() > 0) {
			GridPoint position = new GridPoint();
			// When findSpan returns anything but -999, the edit moves to the row and column it
			// wrote into position.
			if ((grid.rowSizes.findSpan(row, column, position)) != -999) {
				row = position.row;
				column = position.col;
			}
		}
		// Captured before EditPolicy.canEdit so the auto-create test below can see whether the
		// hover cell moved in between.
		int origRow = grid.lastHoverRow;
		int origColumn = grid.lastHoverColumn;

		if (!EditPolicy.canEdit(grid, row, column, sendEvent, trigger)) return false;

		/* If we have a peer, attempt to layout/focus of the component */
		if (grid.isDisplayable() && grid.isVisible()) {
			/* See if we have this component already created, if so, then
			move focus to it */
			Component comp;

			if ((comp = grid.getCellComponent(row, column)) != null) {
				comp.requestFocus();

				grid.lastHoverRow = row;
				grid.lastHoverColumn = column;
			} else {
				boolean doAutoNew = true;

				if (trigger == null && !doScroll) {
					doAutoNew = false;
				}

				// With a trigger other than POINTER, or with no scrolling, a change of hover cell
				// since entry cancels auto-creation.
				if (trigger != null && 
					(!trigger.equalsIgnoreCase("POINTER") || !doScroll) &&
					((origRow != grid.lastHoverRow) || 
					(origColumn != grid.lastHoverColumn))) {
					doAutoNew = false;
				}
				if (!grid.isCellEnabled(row, column) || !grid.cellMap.isActive()) {
					doAutoNew = false;
				}

				/* Without an input point no editor is started */
				if (inPoint == null) {
					doAutoNew = false;
				}

				/* Option auto create... */
				if (doAutoNew) {
					/* Initialize the editor */
					GridCellEditor cellEditor = grid.cellMap.getEditorAt(row, column);

					// Switching editors stops the current one first; stopEdit ends in cancelEdit,
					// which hides the old component and calls setEditor(null).
					if (editor != null && editor != cellEditor) {
						stopEdit();
					}

					Object value = grid.cellMap.getValueAt(row, column);


					/* Editable or multi-line text values use the default editor */
					if (cellEditor instanceof TextCellEditor) {
						// A TextCellEditor gives way to a DefaultCellEditor when the value is
						// non-null and the cell is editable or the text contains a newline.
						if (value != null && 
							(grid.isCellEditable(row, column) ||
							value.toString().indexOf("\n") != -1)){
							cellEditor = new DefaultCellEditor();
						}
					}

					/* Triggers the creation of the editor, for the cell edited... */
					grid.lastHoverRow = row;
					grid.lastHoverColumn = column;
					setEditor(cellEditor);

					editState = 
						new PointLabel(grid, layout, row, column);

					if (editor != null) {
						// Find the point...
						Rectangle rect = new Rectangle();
						TextMeasure.placeCell(grid, null, row, column, rect);
						Point loc = layout.location();
						
						((RangeSpec) inPoint).setLow(inPoint.getLeft() - rect.x - loc.x);
						((RangeSpec) inPoint).setHigh(inPoint.getBottom() - rect.y - loc.y);

						if (value instanceof DataSource) {
							cellData = (DataSource) value;
							editor.startEditing(inPoint, editState, cellData.getValue());
						} else {
							cellData = null;
							editor.startEditing(inPoint, editState, value);
						}

						if (component != null) {
							Color background = grid.getCellBackground(row, column);
							if (background instanceof SystemColor) {
								background = new Color(((SystemColor) background).getRGB());
							}
							// The component stays hidden until canEditAt has sized it, and is
							// added to the layout only when it is not already a child there.
							component.hide();
							if (component.getParent() != layout) {
								layout.add(component);
							}
						}

						/* If the editor is editable, we also want
						 * a component and thus have to display it. */
						if (canEditAt(row, column) && component != null) {
							component.show();
							focusComponent(component);
						}
					}

				}
			}

			/* Fire the callers event */
			if ((trigger == null || (trigger != null && !trigger.equals("PRESS"))) && grid.scrollListeners != null) {
				GridEvent event = new GridEvent(grid, 
						2, row, column, trigger);
				grid.fireScrollEvent(event);
			}

			return true;
		} else {
			// Without a displayed, visible grid only the hover cell is recorded, yet the call
			// still reports success.
			grid.lastHoverRow = row;
			grid.lastHoverColumn = column;
		}
		return true;
	}

	/**
	 * Starts editing the hover cell (GridView.beginEdit).
	 */
	public boolean beginEdit(boolean immediate) {
		// The immediate flag is not used; a zero RangeSpec gives startEdit a non-null input point
		// so auto-creation stays possible.
		return startEdit(grid.lastHoverRow, grid.lastHoverColumn, true, new RangeSpec(0, 0, 0), null, true);
	}

	/**
	 * Focuses c itself or else its first focus-traversable direct child; deeper descendants are
	 * not searched.
	 */
	public void focusComponent(Component c) {
		if (c == null)
			return;

		if (c.isFocusTraversable()) {
			c.requestFocus();
			return;
		}

		if (c instanceof Container) {
			Component[] children = ((Container)c).getComponents();
			for (int child = 0; child < children.length; child++) {
				if (children[child].isFocusTraversable()) {
					children[child].requestFocus();
					return;
				}
			}
		}

	}

	public boolean canEditAt(int row, int column) {
		if (editor == null)
			return false;
		if (component == null)
			return true;
		// The non-short-circuit & evaluates both enabled checks before showEditorAt positions the
		// component.
		return showEditorAt(row, column, grid.isCellEnabled(row, column) & grid.cellMap.isActive());
	}

	public boolean showEditorAt(int row, int column, boolean isEnabled) {
		if (editor == null)
			return false;

		if (component == null)
			return true;

		Rectangle rect = new Rectangle();
		TextMeasure.placeCell(grid, null, row, column, rect);

		// When both lastRow and lastColumn equal -999, the component's enabled state follows the
		// grid and the layout's pending flag is cleared.
		if (grid.lastRow == -999 && 
			grid.lastColumn == -999) {
			component.enable(grid.isEnabled());
			layout.pending = false;
		}

		setComponentBounds(rect.x, rect.y, rect.width, rect.height);

		return true;
	}

	public void setComponentBounds(int x, int y, int width, int height) {
		// Get the minimum size
		Dimension minSize = new Dimension(10,10);
		int sMode = grid.selectionMode;
		int hMode = grid.mode;

		// Sizes never drop below 10 by 10; then grid.mode 1 or 2 grows width to the minimum or
		// preferred width, e.g. width 4 with preferred width 80 under mode 2 becomes 80, and
		// selectionMode does the same for height.
		width = Math.max(minSize.width, width);
		height = Math.max(minSize.height, height);

		switch (hMode) {
		case 1:
			if (component.getMinimumSize().width > width) {
				width = component.getMinimumSize().width;
			}
			break;
		case 2:
			if (component.getPreferredSize().width > width) {
				width = component.getPreferredSize().width;
			}
			break;
		default:
			break;
		}
		switch (sMode) {
		case 1:
			if (component.getMinimumSize().height > height) {
				height = component.getMinimumSize().height;
			}
			break;
		case 2:
			if (component.getPreferredSize().height > height) {
				height = component.getPreferredSize().height;
			}
			break;
		default:
			break;
		}
		location = new Point(x,y);
		// clampLocation measures the component's current size, before the new width and height are
		// applied by setBounds below.
		clampLocation(location);
		if (component instanceof Choice) {
			height = component.getPreferredSize().height;
		}

		// Repaint the cell
		grid.repaintCell(row, col);
		component.setBounds(location.x, location.y, width, height);
	}

	public void moveComponent(int axis, int pos) {
		// Can we edit ?
		if (component == null) {
			return;
		}
		// Calculate where the component should go
		int newX, newY;
		switch (axis) {
		case 1:
			// Axis 1 shifts horizontally by the margin minus the scroll position, e.g. x 50,
			// marginX 20, pos 30 gives 40; axis 2 does the same vertically.
			newX = component.location().x + layout.marginX - pos;
			newY = component.location().y;
			break;
		case 2:
			newX = component.location().x;
			newY = component.location().y + layout.marginY - pos;
			break;
		default:
			Point newPoint = new Point(0,0);
			grid.locateCell(row, col, newPoint);

			// The cell could not be located
			if (newPoint.x == Integer.MAX_VALUE) {
				return;
			}
			newX = newPoint.x;
			newY = newPoint.y;
			break;
		}
		location = new Point(newX,newY);
		clampLocation(location);
	}

	public void clampLocation(Point newPoint) {
		// Make sure components fall within the specified layout...
		Dimension viewSize = layout.size();
		Dimension compSize = component.size();

		// Check for frozen intersect
		if (col < grid.frozenColumns) {
			// Keeps the right edge inside the frozen column area or the grid's total width, less
			// the margin, but only when the view is wider than the component; e.g. totalWidth 500,
			// marginX 0, width 100 moves x 450 to 400.
			if (newPoint.x + compSize.width > grid.getFrozenColumnOffset() - layout.marginX && 
				viewSize.width > compSize.width) {
				// This needs clipping
				newPoint.x = grid.getFrozenColumnOffset() - layout.marginX - compSize.width;
			}
		} else {
			if (newPoint.x + compSize.width > grid.totalWidth - layout.marginX && 
				viewSize.width > compSize.width) {
				// This needs clipping
				newPoint.x = grid.totalWidth - layout.marginX - compSize.width;
			} 
		}
		if (row < grid.frozenRows) {
			if (newPoint.y + compSize.height > grid.getFrozenRowOffset() - layout.marginY &&
				viewSize.height > compSize.height) {
				// This needs clipping
				newPoint.y = grid.getFrozenRowOffset() - layout.marginY - compSize.height;
			}
		} else {
			if (newPoint.y + compSize.height > grid.totalHeight - layout.marginY &&
				viewSize.height > compSize.height) {
				// This needs clipping
				newPoint.y = grid.totalHeight - layout.marginY - compSize.height;
			}
		}
		component.move(newPoint.x,newPoint.y);
	}

	public void flashError() {
		if (component == null || !component.isVisible()) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		// Every path beeps; only a visible TextComponent also gets its colours swapped for 250 ms,
		// and the calling thread sleeps for that time.
		Toolkit.getDefaultToolkit().beep();

		if (!(component instanceof TextComponent))
			return;

		// We need to flash the field.
		Color fg = component.getForeground();
		Color bg = component.getBackground();
		component.setForeground(bg);
		component.setBackground(fg);
		TextComponent tc = null;
		String tstr = null;
		if (component instanceof TextComponent) {
			tc = (TextComponent)component;
			tstr = tc.getText();
			if (tstr != null) {
				// Text is set again and the caret is placed at its end, both before and after the
				// flash.
				tc.setText(tstr);
				tc.select(tstr.length(), tstr.length());
			}
		}
		component.getToolkit().sync();
		try {
			Thread.sleep(250L);
		} catch (Exception e) {
		}
		component.setBackground(bg);
		component.setForeground(fg);
		if (component instanceof TextComponent) {
			if (tstr != null) {
				tc.setText(tstr);
				tc.select(tstr.length(), tstr.length());
			}
		}
	}

	public boolean stopEdit() {
		return endEdit(true);
	}

	/**
	 * Always reports true; with cleanup the component is hidden and the editor is detached through
	 * cancelEdit.
	 */
	public boolean endEdit(boolean cleanup) {
		if (editor == null)
			return true;

		editor.stopEditing();
		editor.removeListener(this);
		if (cleanup)
			cancelEdit();
		return true;
	}

	public boolean commitEdit() {
		return commitEdit(true);
	}

	public boolean commitEdit(boolean checkPoint) {
		return tryCommit(checkPoint, true);
	}

	public boolean tryCommit(boolean checkPoint, boolean checkCell) {
		if (editor == null)
			return true;

		// With checkCell, a non-editable cell flashes and fails, and an editor whose
		// shouldSelectCell is false commits nothing and closes only when checkPoint is set.
		if (checkCell) {
			boolean shouldEdit = editor.shouldSelectCell();

			/* Make sure cell is editable */
			if (!editor.isCellEditable()) {
				flashError();
				return false;
			}

			/* Nothing to commit: close the editor */
			if (!shouldEdit) {
				if (checkPoint) {
					cancelEdit();
				}
				return true;
			}
		}

		/* See if the editor component value passes */
		Object value = editor.getEditorValue();
		if (value != null ) {
			/* If we are a DataSource then we set the object */
			if (cellData != null) {
				try {
					/* Create a new data item of the same class */
					try {
						// A fresh object of the same class receives the value; if it cannot be
						// built, the warning is printed and the earlier object is reused.
						cellData = (DataSource) cellData.getClass().newInstance();
					} catch (Throwable t) {
						System.out.println("Warning: CellData object lacks no-argument constructor.");
					}
					cellData.setValue(value);
					value = cellData;
				} catch (Exception t) {
					t.printStackTrace(System.out);
					flashError();
					focusComponent(component);
					return false;
				}
			}
			// When the cell map refuses the value, the editor is stopped, yet the commit still
			// reports true.
			if (!grid.cellMap.setValueAt(value, row,col)) {
				if (component != null) {
					editor.stopEditing();
				}
			}
			if (checkPoint)
				cancelEdit();
			return true;
		}

		// A null editor value flashes the field and returns focus to it, keeping the edit open.
		flashError();
		focusComponent(component);
		return false;
	}

	public void cancelEdit() {
		if (component != null) {
			component.hide();
		}
		// setEditor(null) reloads row and col from the hover cell, so the repaint below covers the
		// hover cell.
		setEditor(null);
		if (layout != null) {
			layout.requestFocus();
		}
		grid.repaintRange(new CellRange(row,col,row,col));
	}

	public void itemAdded(EventWrapper event) {
		// Eat the key
		if (event.getEvent() != null && event.getEvent() instanceof KeyEvent) {
			((KeyEvent)event.getEvent()).consume();
		}

		// Only valid for our row and column
		if (editor != null && 
			grid.lastHoverRow == row && 
			grid.lastHoverColumn == col) {

			// checkCell is false, so the editability and shouldSelectCell tests are skipped and
			// the value is committed directly.
			if (tryCommit(true, false)) {
				// Grab the focus layout
				Component comp = ChartPanel.panelAt(grid, 
						grid.lastHoverRow, grid.lastHoverColumn);
				if (comp != null) {
					comp.requestFocus();
				}
			}
		}
	}
	public void itemRemoved(EventWrapper event) {
		if (editor != null && 
			grid.lastHoverRow == row && 
			grid.lastHoverColumn == col) {
			// The hover cell is captured before endEdit tears the editor down, and focus then goes
			// to its panel.
			int tr = grid.lastHoverRow;
			int tc = grid.lastHoverColumn;
			endEdit(true);
			// Grab the focus layout
			Component comp = ChartPanel.panelAt(grid, tr, tc);
			if (comp != null) {
				comp.requestFocus();
			}
		}
	}
}
