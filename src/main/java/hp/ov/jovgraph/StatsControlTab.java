/*
 * Shows a "Statistics" tab whose grid has one row per series of the attached ChartView's chart,
 * with average, minimum, maximum and either last or cursor value. reset attaches the tab to a view
 * as chart and view listener, and reload rebuilds every row. Chart, series and cursor events only
 * set per-series bits in updateFlags or cursor fields. A repeating timer started by activate calls
 * actionPerformed, which applies the pending work and clears the bits. updateFlags also serves as
 * the lock shared by event handlers and the timer, and stays null until reload has run with a view
 * attached.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartEvent;
import hp.ov.jovgraph.chart.ChartListener;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.chart.ChartViewEvent;
import hp.ov.jovgraph.chart.ChartViewListener;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import unnamed.ChartLegendCanvas;
import unnamed.DataPanel;
import unnamed.RepeatTimer;

public final class StatsControlTab extends ControlTab implements ChartListener, 
    	ChartViewListener, ActionListener {
    public ChartView chartView;
    public Chart chart;
    public DataPanel grid;
    public Panel subp;

    public NumberFormat nf;

    public RepeatTimer updateTimer;
    /**
     * Bit masks OR-ed into updateFlags[i]; series i may hold several at once and is cleared to 0
     * once the timer applies them.
     */
    public static final int UPDATE_STATS = 0x01;
    public static final int UPDATE_LABEL = 0x02;
    public static final int UPDATE_CURSOR = 0x04;
    public int[] updateFlags;
    /**
     * When true, column 4 holds the value at the cursor, and updateSeriesStats leaves that column
     * alone.
     */
    public boolean updateCursorOn;
    /**
     * Set by a cursor move and cleared by the next timer tick after updateCursorVal has used
     * updateCursorX.
     */
    public boolean updateCursor;
    public double updateCursorX;

    public StatsControlTab() {
	super("Statistics");

        setLayout(new BorderLayout(5, 5));

	// grid
        
	grid = new DataPanel();
        grid.setSortColumn(5);
        grid.setSortOrder(0);
        grid.setOrigin(-998, -999);
        grid.setCellEditable(-998,
                             -998,
                             false);
        grid.setCellBackground(-998,
                               -998,
                               Color.white);
        grid.setCellForeground(-998,
                               -998,
                               Color.black);
        grid.setFrozenColumns(1);
        grid.setThickness(1);
        grid.setSelectionStyle(1);
        grid.setPadding(0);
        grid.setSelectionMode(0);
        grid.setHeaderStyle(1);
        grid.setHeaderPadding(1);
		
        String[] labels = {
          "Series",
          "Avg",
          "Min",
          "Max",
          "Last"
        };

       	// Widths are indexed like labels, so both arrays must keep five entries in the same column
       	// order.
       	int[] colWidth = { 15, 6, 6, 6, 6 };

	grid.setLabels(labels);
	for (int i = 0; i < colWidth.length; i++) {
	    grid.setColumnWidth(i, colWidth[i]);
	}

	// data area

	grid.setCellBackground(-1,
		               -998, 
		               grid.getBackground());
	grid.setCellForeground(-1,
			       -998, 
			       grid.getForeground());

	grid.setCell(-1,
		     -998, 
		     15);
        grid.setIntCell(-1, 
                        -998, 
                        2);
	
        grid.setAzimuth(1);
        add(grid, BorderLayout.CENTER);
	chartView = null;
        chart = null;
        // Locale number format capped at four fraction digits, so 3.14159265 is shown as 3.1416 in
        // an English locale.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(4);

        updateTimer = null;
        updateFlags = null;
	updateCursorOn = false;
    }

    public void doLayout() {
	Rectangle rect;

	super.doLayout();

	// The grid is inset after BorderLayout places it; bounds of 0,0,200,100 become 2,2 with size
	// 196 by 98.
	rect = grid.getBounds();
	grid.setLocation(rect.x + 2, rect.y + 2);
	grid.setSize(rect.width - 4, rect.height - 2);
    }

    public void activate() {
	// The timer is created on first activation only and reused afterwards; it calls
	// actionPerformed on this tab every 500 ms.
	if (updateTimer == null) {
	    updateTimer = new RepeatTimer(this, "Stats Update Timer", 500);
	    updateTimer.setRepeats(true);
	}
	updateTimer.start();
    }

    public void deactivate() {
        // The timer is kept so a later activate restarts the same instance.
        if (updateTimer != null) {
            updateTimer.stop();
        }
    }

    public void apply(Controllable c) {
    }

    public void reset(Controllable c) {
        // Re-applying the same view does nothing; a new view first detaches this tab from the old
        // view and from that view's chart.
        if (chartView != c) {
            if (chartView != null) {
                chartView.removeChartViewListener(this);
                chartView.getChart().removeChartListener(this);
            }
            chartView = (ChartView)c;
            // With a null view the tab stays detached and its grid is not rebuilt.
            if (chartView == null) {
                return;
            }
            chartView.getChart().addChartListener(this);
            chartView.addChartViewListener(this);
	    reload();
        }
    }

    public void reload() {

	if (updateTimer != null) {
	    // The rebuild is bracketed by the timer's pending count, raised here and lowered after the
	    // last row is filled.
	    updateTimer.incrementPending();
	}

	grid.removeRows(0, grid.getRowCount());
	if (chartView == null) {
	    return;
	}
        chart = chartView.getChart();
	// A fresh zeroed array sized to the new series count replaces the old one, so bits set for the
	// previous row layout are dropped.
	updateFlags = new int[chart.getNumSeries()];
        for (int i = 0; i < chart.getNumSeries(); i++) {
            grid.checkCell(Integer.MAX_VALUE, null, null);
            DataSeries s = chart.getSeries(i);
	    
            Component seriesLabel = new 
		ChartLegendCanvas(s.getSeriesInfo());
          
            // The legend canvas takes the background of the row's first data cell so it blends
            // with the row.
            seriesLabel.setBackground(grid.getCellBackground(i, 1));
            grid.setCellAt(i, 0, seriesLabel);
 
           
            // Rows are filled directly, and their flags are then cleared so the next tick does not
            // repeat the work.
            updateSeriesStats(s, i);
	    updateFlags[i] = 0;
        }

	if (updateTimer != null) {
	    updateTimer.decrementPending();
	}
    }

    public void updateSeriesStats(DataSeries s, int seriesNum) {
	grid.setCellAt(seriesNum, 
		       1, 
		       format(nf, s.avgValue()));
        grid.setCellAt(seriesNum, 
		       2, 
		       format(nf, s.minValue()));
        grid.setCellAt(seriesNum, 
		       3, 
		       format(nf, s.maxValue()));
        // While the cursor is on, column 4 is written only by updateCursorVal.
        if (!updateCursorOn) {
            grid.setCellAt(seriesNum, 
		           4, 
		           format(nf, s.getLastVal()));
        }
    }

    public void updateSeriesLabel(DataSeries s, int seriesNum) {
        ((ChartLegendCanvas)grid.getCellValue(seriesNum,
	                                      0)).repaint();
    }

    public void updateCursorVal() {
        if (!updateCursorOn) {
            return;
        }

        // Each series is sampled at the stored cursor position, and the result goes into column 4
        // of its row.
        for (int i = 0; i < chart.getNumSeries(); i++) {
            DataSeries s = chart.getSeries(i);

            grid.setCellAt(i, 
			   4, 
			   format(nf, s.getValueAt(updateCursorX, true)));
           
	}
    }

    private String format(NumberFormat format, Number n) {
	try {
	    // Any failure, for example a null value, shows "--" instead of a number.
	    return format.format(n);
	} catch (Exception e) {
	    return "--";
	}
    }

    /** 
     * Called when a ChartEvent occurs in the attached chart.
     * The grid is reloaded when the resolution changes or series are added, removed or moved.
     */

    public void chartEvent(ChartEvent event) {
    int eventType = event.type();

    // These are the types Chart fires from setResolution and setUseResolution, and from
    // addSeries, removeSeries and moveSeries. Every row is rebuilt.
    if (eventType == 2 ||
        eventType == 10 ||
        eventType == 11 ||
	eventType == 12) {
        reload();
    }
}

    /** 
     * Called when a SeriesEvent occurs in the attached chart. The
     * affected series is flagged for the next timer update.
     */

    public void seriesEvent(SeriesEvent shortEvent) {
       	try {
	    DataSeries s = shortEvent.series();
	    int i = shortEvent.type();
	    
	    if (i == 1 ||
		i == 20 || 
		i == 21 || 
		i == 23) {
		// The index is taken from the chart, so a series the chart no longer holds (sn below 0) is
		// ignored.
		synchronized (updateFlags) {
		    int sn = chart.getSeriesIndex(s);
		    if (sn >= 0) {
			updateFlags[sn] |= UPDATE_STATS;
		    }
		} 
	    }

	    else if (i == 101 ||
		     i == 110 ||
		     i == 111 ||
		     i == 112) {
		synchronized (updateFlags) {
		    int sn = chart.getSeriesIndex(s);
		    if (sn >= 0) {
			updateFlags[sn] |= UPDATE_LABEL;
		    }
		}
	    }
	} catch (RuntimeException e) {
	    e.printStackTrace();
	}
    }

 // called by ChartView when the cursor moves or is turned on or off.

    public void chartViewEvent(ChartViewEvent e) {
	try {
	    int et = e.type();
	    if (et == 41) {
		synchronized (updateFlags) {
		    // Event 41 carries the cursor position as a Double; only the latest position is kept
		    // until the next tick.
		    updateCursorX = ((Double)(e.data())).doubleValue();
		    updateCursor = true;
		}
	    } else if (et == 40) {
		synchronized (updateFlags) {
		    grid.setCellValueAt(4, "Cursor");
		    updateCursorOn = true;
		}
	    } else if (et == 42) {
		synchronized (updateFlags) {
		    // Turning the cursor off flags every series for stats, so the next tick refills column
		    // 4 with last values.
		    grid.setCellValueAt(4, "Last");
		    updateCursorOn = false;
		    for (int i = 0; i < updateFlags.length; i++) {
			updateFlags[i] |= UPDATE_STATS;
		    }
		}
	    }
	} catch (RuntimeException ex) {
	}
    }

    /* called on each timer tick; applies the pending updates */

    public void actionPerformed(ActionEvent e) {
	try {
	    // Reading and clearing the bits under the same lock as the event handlers keeps a bit set
	    // between the read and the clear from being lost.
	    synchronized (updateFlags) {
		for (int i = 0; i < updateFlags.length; i++) {
		    if ((updateFlags[i] & UPDATE_STATS) != 0) {
			updateSeriesStats(chart.getSeries(i), i);
		    }
		    if ((updateFlags[i] & UPDATE_LABEL) != 0) {
			updateSeriesLabel(chart.getSeries(i), i);
		    }
		    updateFlags[i] = 0;
		}
		// Cursor values are written after the stats pass in the same tick.
		if (updateCursor) {
		    updateCursorVal();
		    updateCursor = false;
		}
	    }
	} catch (RuntimeException ex) {
	    ex.printStackTrace();
	}
    }
}
