/*
 * Grid view that keeps its cell contents in an ItemModel registered with the view's cell map and
 * reads per-cell integers through a JCValueRenderer. Most setters forward to the model. Those that
 * set header values, labels or row labels also switch grid drawing or grid showing on for non-null
 * input; the constructor starts both off. setApplet loads applet parameters and builds the view
 * only when an applet context is available.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.util.Vector;

public class DataPanel extends GridView
{
    public int state;
    public CompactVector listeners;
    public boolean inInit;

    public ItemModel model;
    public JCValueRenderer renderer;

    public CompactVector columns;
    public CompactVector rows;


    public DataPanel()
    {
	this(null, null);
    }

    public DataPanel(Applet applet, String title)
    {
        super();

	inInit = false;
	state = 0;
	renderer = new JCValueRenderer(this, 5);
	columns = new CompactVector(0);
	rows = new CompactVector(0);
	listeners = new CompactVector(0);

	// Set up the title.

	this.title = title;

	model = new ItemModel(this);
	getCellMap().addModel(model);

	// With a null applet, setApplet is not called here, so parameter loading and view setup wait
	// for a later setApplet call.
	if (applet != null) {
	    setApplet(applet);
	}

	setShowGrid(false);
	setDrawGrid(false);
    }
    
    public void setApplet(Applet applet)
    {
	this.applet = applet;

	appletContext = null;
	// Any exception from getAppletContext is swallowed, leaving the context null so both steps
	// below are skipped.
	if (applet != null) 
	    try {
		appletContext = applet.getAppletContext();
	    } catch (Exception e) {
	    }

	cellStyle = null;
	if (appletContext != null) {
	    AppletParams.load(this, null);
	}

	if (appletContext != null && isDisplayable()) {
	    initializeView();
	}
    }

    /**
     * addNotify runs before ViewSetup.init so the component has its peer first; relayout happens
     * only once the view reports it is initialized.
     */
    private void initializeView()
    {
	addNotify();
	ViewSetup.init(this);

	if (initialized) {
	    ViewLayout.relayout(this, true);
	}
	repaint();
    }

    
    public void setIntCell(int column, int row, int hex_of_html_color_string)
    {
    	setCellRenderer(column, row, new ColoredBarRenderer(hex_of_html_color_string));
    }

    public void setCell(int row, int col, int border)
    {
	setCellBorder(row, col, border);
    }

    public int getIntCell(int col, int row)
    {
	return renderer.getInt(col, row);
    }

    /**
     * A component put in the cell by setCellAt comes back as the cell's value.
     */
    public Object getCellValue(int col, int row)
    {
	Component c = getCellComponent(col, row);
	return c != null ? c : model.getValueAt2(col, row);
    }

    public CompactVector getRowData()
    {
    	return model.getDataVector();
    }

    public void setCellAt(int column, int row, Object value)
    {
	// Components go to the cell's component slot and other values to the model. Column -1 with a
	// non-null value turns grid drawing on, row -1 turns grid showing on, and when both are -1
	// only the first applies.
	if (value instanceof Component) {
	    setCellComponent(column, row, (Component) value);
	} else {
            model.setCell(column, row, value);
	}
	if (column == -1 && value != null) {
	    setDrawGrid(true);
	} else if (row == -1 && value != null) {
	    setShowGrid(true);
	}
    }

    public void setRowData(Vector rows)
    {
	model.setCells(rows);
    }

    public boolean checkCell(int column, Object value,	Vector rows)
    {
	return model.setRowCells(column, value, rows);
    }

    public boolean removeRows(int column, int row)
    {
	return model.removeRows(column, row);
    }

    
    public void setCellValueAt(int row, Object value)
    {
	if (value instanceof Component) {
	    setCellComponent(-1, row, (Component) value);
	} else {
	    model.setRowHeader(row, value);
	}
	if (value != null) {
	    setDrawGrid(true);
	}
    }

    
    public void setLabels(String[] row_headers)
    {
    	model.setStringRows(row_headers);
    	if (row_headers != null) {
            setDrawGrid(true);
	}
    }

    
    public void setColumnLabels(Vector headers)
    {
	model.setRowHeaders(headers);
	if (headers != null) {
	    setDrawGrid(true);
	}
    }

    
    public void setSortColumn(int col)
    {
    	model.sortByColumn(col);
    }

    public void setSortOrder(int order)
    {
    	model.setSortOrder(order);
    }

    public void setRowLabels(Vector v)
    {
   	model.setColHeaders(v);
        if (v != null) {
            setShowGrid(true);
        }
    }

    public void setThickness(int thickness)
    {
        // While displayed with autoLayout on, the frame is painted once with the old borderSize,
        // if positive, before the new thickness is stored and an update scheduled.
        if (isDisplayable() && autoLayout) {
	    if (borderSize > 0) {
		ChartPanel.paintFrame(getGraphics(), this, true);
	    }
        }
        borderSize = thickness;
        scheduleUpdate(524416);
    }

    

    public void setAzimuth(int azimuth)
    {
        gridLineWidth = azimuth;
        scheduleUpdate(512);
    }
}
