package hp.ov.jovgraph.series;

import java.awt.Color;
import java.util.Observable;

import unnamed.PointMarker;
import unnamed.IndexedValue;

/**
 * Class used to specify the look and feel of a Series.
 *
 * The DataSeries class only stores this information and forwards
 * its change events.
 *
 * If you're changing a lot of settings, be sure that the Series state 
 * is blocked, to avoid an event on every single setting. This should be 
 * done on the series object as follows:
 *
 * DataSeriesObject.blockEvents();
 * SeriesInfoObject.set Stuff...
 * DataSeriesObject.unblockEvents();
 *
 * The Series will avoid the usual fireEvent() call until all transactions have
 * finished.
 *
 */
public final class SeriesInfo 
	extends Observable {

	/**
	 * Internal data members
	 */
	public int number;      // series number
	/**
	 * Only a change to false sends an event (FINISHED); turning a series back on is silent.
	 */
	public boolean isActive = true; // is this series visible?
	public String name;     // the name associated with the series
	public String label;    // used in the graph as the label of this plot
	public Color lineColor; // color used to paint the line
	public Color fillColor; // color used to paint the fill, if fillable
	public PointMarker symbol;  // symbol used for each point
	public boolean timeBased;   // true if the series is time based
	public double multiplier;   // default multiplier, if the series can be
								 // scaled
	

	/**
	 * Constructs a SeriesInfo with default values
	 */
	public SeriesInfo (int number) {
		this.number = number;
		name = null;
		label = null;
		multiplier = 1.0;

		lineColor = null;
		fillColor = null;
		symbol = new PointMarker();
	}


	/**
	 * Identifying numbers
	 */
	public int num() {
		return number;
	}


	/**
	 * Activity state
	 */
	public void setIsActive(boolean active) {
		if (isActive == active) { return; }
		isActive = active;
		if (!isActive) {
			fireEvent(SeriesEvent.FINISHED, null); 
		}
	}
	public boolean getIsActive() {
		return isActive;
	}


	/**
	 * Set methods for info
     */
	public void setName (String name) {
		// Compares references: an equal name held in a different String object still fires. While
		// the current name is null, every call fires.
		if ((this.name == null) || (this.name != name)) {
			this.name = name;
			fireEvent(SeriesEvent.SET_NAME, this.name);
		}
	}
	/**
	 * Return the name that was set with setName. If none has been set,
	 * it will return a string representing the data number of this series.
	 */
	public String name() {
		if (name != null) {
			return name;
		}
		// With no name set, the series number is used as the name.
		return String.valueOf(number);
	}


	public void setLabel (String label) { 
		/* Null or "" means use series name */
		if ("".equals(label)) { label = null; }

		// "" has been turned into null, so label() falls back to name() and then to the series
		// number.
		if ((this.label == null) || (this.label != label)) {
			this.label = label;
			fireEvent(SeriesEvent.SET_LABEL, this.label);
		}
	}
	public String label() {
		if (label != null) {
			return label;
		}
		return name();
	}


	/**
	 * The color and symbol setters fire even when the value is unchanged.
	 */
	public void setLineColor (Color lineColor) { 
		this.lineColor = lineColor; 
		fireEvent(SeriesEvent.SET_LINE_COLOR, this.lineColor); 
	}
	public Color lineColor() { return lineColor; }

	public void setFillColor (Color fillColor) { 
		this.fillColor = fillColor; 
		fireEvent(SeriesEvent.SET_FILL_COLOR, this.fillColor);
	}
	public Color fillColor() { return fillColor; }

	public void setSymbol(PointMarker symbol) { 
		this.symbol = symbol; 
		fireEvent(SeriesEvent.SET_SYMBOL, this.symbol);
	}
	public PointMarker symbol() { return symbol; }

	public void setDefaultMultiplier(double m) {
		if (multiplier != m) {
			multiplier = m;
			// The event carries no value; listeners read it from defaultMultiplier().
			fireEvent(SeriesEvent.SET_MULTIPLIER, null);
		}
	}
	public double defaultMultiplier() { return multiplier; }

	public void setTimeBased(boolean b) { 
		if (timeBased != b) { 
			timeBased = b; 
			fireEvent(SeriesEvent.TIME_BASED, null);
		}
	}
	public boolean isTimeBased() { return timeBased; }

	
	/**
	 * Event fire for observers of this info block
	 */
	public void fireEvent(int type, Object o) {
		// Observable.notifyObservers() sends nothing unless setChanged() was called first.
		setChanged();
		// DataSeries.update() turns the index into the event type and the value into its data.
		notifyObservers(new IndexedValue(type, o));
	}

}
