/*
 * Grid layout that places components in a fixed number of columns, two by default, treating
 * even-numbered columns (counting from 0) differently from odd ones. Even-column components keep
 * their preferred height and are aligned vertically, per their anchor, against the preferred
 * height of the component after them. Odd-column components keep the cell size unless their fill
 * flags say otherwise. Anchors and fill flags are looked up per component in hashtables keyed by
 * the decimal string of the component's hashCode.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

public class LayoutManager2 extends PaddedGridLayout
{
	public Hashtable anchors;
	public Hashtable fillWidths;
	public Hashtable fillHeights;
	/**
	 * -999 means unset, in which case even-column GridPanel components get a label size of 5.
	 */
	public int labelSize = -999;

	public LayoutManager2()
	{
		this(2, 5, 5);
	}

private int lookupInt(Hashtable table, Component component, int defaultValue)
{
	// A null table or a missing key gives the default.
	Object value = table == null ? null : table.get(String.valueOf(component.hashCode()));
	return value != null ? ((Integer)value).intValue() : defaultValue;
}

private boolean lookupBoolean(Hashtable table, Component component, boolean defaultValue)
{
	Object value = table == null ? null : table.get(String.valueOf(component.hashCode()));
	return value != null ? ((Boolean)value).booleanValue() : defaultValue;
}

public LayoutManager2(int columns, int hgap, int vgap) {
  super(0, columns, hgap, vgap);
}

public int getAnchor(Component component)
{
  return lookupInt(this.anchors, component, 4);
}

public boolean isFillWidth(Component component)
{
  return lookupBoolean(this.fillWidths, component, false);
}

public boolean isFillHeight(Component component)
{
  return lookupBoolean(this.fillHeights, component, false);
}

private boolean isEven(int value) {
  return value % 2 == 0;
}

public void layoutComponent(int componentIndex, int row, int column, Component component, int x, int y, int cellWidth, int cellHeight)
{
  int newWidth = cellWidth;
  int newHeight = cellHeight;

  // Odd-column components keep the cell height only when fill-height is set.
  if ((isEven(column)) || (!isFillHeight(component))) {
    newHeight = BaseComponent2.preferredSizeOf(component).height;
  }

  // The class name is compared exactly, so subclasses of GridPanel get no label size.
  if ((isEven(column)) && (component.getClass().getName().equals("unnamed.GridPanel"))) {
    if (this.labelSize == -999)
      ((GridPanel)component).setLabelSize(5);
    else {
      ((GridPanel)component).setLabelSize(this.labelSize);
    }
  }
  if (!isEven(column))
  {
    // only the last column is resized
    if (column >= this.colWidths.length - 1) {
      if (isFillWidth(component)) {
        Container parent = component.getParent();
        newWidth = parent.size().width - BaseComponent2.insetsOf(parent).right - x;
      }
      else {
        newWidth = BaseComponent2.preferredSizeOf(component).width;
      }
    }

    BaseComponent2.reshapeComponent(component, x, y, newWidth, newHeight);
    return;
  }

  // a label is aligned against the height of the component that follows it
  int rowHeight = cellHeight;
  if (componentIndex < component.getParent().countComponents() - 1) {
    Component next = component.getParent().getComponents()[(componentIndex + 1)];
    if ((next != null) && (!isFillHeight(next))) {
      rowHeight = BaseComponent2.preferredSizeOf(next).height;
    }
  }

  // Anchor 4, the default, centres: a row height of 30 and a component height of 20 move y down by
  // 5; anchor 5 aligns to the bottom, and any other value leaves the component at the top.
  switch (getAnchor(component)) {
  case 4:
    y += (rowHeight - newHeight) / 2;
    break;
  case 5:
    y += rowHeight - newHeight;
    break;
  default:
    break;
  }

  BaseComponent2.reshapeComponent(component, x, y, newWidth, newHeight);
}
}
