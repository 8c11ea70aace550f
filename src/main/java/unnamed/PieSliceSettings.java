package unnamed;

import java.awt.Point;
import java.io.Serializable;

import jclass.chart.JCChart;
import jclass.util.JCString;

/**
 * Settings for the pie's Other slice, slice sort order and exploded slices. Setters validate where
 * shown, store the value and then notify the owner, if there is one, with a change code.
 */
public class PieSliceSettings implements AxisLinkable, Serializable {

/* ---------------- Public constants ---*/

  public static final String[] thresholdMethodNames = {
    "Slice_Cutoff", "Percentile" };
  /**
   * Parallel to thresholdMethodNames by position. saveTo and loadFromChart translate between the
   * name and the value through both arrays, so keep them the same length and order.
   */
  public static final int[] thresholdMethodValues = { 0, 1 };

  public static final String[] sortOrderNames = {"Data_Order", "Ascending", "Descending"};
  public static final int[] sortOrderValues = {0, 1, 2};

/* ---------------- Public fields ---*/

  public String		otherLabel;
  public JCString	otherLabelText;
  public SeriesStyle otherSettings;
  public int			thresholdMethodIndex = 0;
  public double		thresholdValue;
  public int			sortOrderIndex = 0;
  public int			minSlices = 1;
  public Point[]		explodePoints;
  public int			explodeOffset = 10;
  public ChangeNotifier	owner;


/* ---------------- Public methods ---*/

public	PieSliceSettings()
    {
  }

public	PieSliceSettings( ChangeNotifier owner )
    {
    this.owner = owner;
  }

/**
 * Gets the method used to calculate slices to be moved to the <i>Other</i> slice.
 *
 * Calculated slices are moved to the <i>Other</i> slice.
 *
 * @return The threshold method.
 */
  public int		getThresholdMethod()
    {
    return thresholdMethodIndex;
  }

/**
 * Sets the method used to calculate slices that must be moved to the <i>Other</i> slices.
 *
 * @param method	The threshold method to use (0 or 1).
 */
  public void		setThresholdMethod( int method )
    {
    // The unchanged check comes first, so setting the current value returns without validating and
    // without notifying the owner.
    synchronized( this ) {
      if ( method != this.thresholdMethodIndex ) {
        switch( method ) {
        case 0:
        case 1:
          break;
        default:
          throw new IllegalArgumentException( Resources.getString("jclass.chart.Key79") );
        }
        this.thresholdMethodIndex = method;
      }else{
        return;
      }
    }
    // The owner is notified outside the synchronized block, so its handlers do not run while
    // holding this object's lock.
    if (owner != null)
      owner.setChanged(true, 34);
  }

/**
 * Gets the value used to determine if slices are moved to the <i>Other</i> slice.
 *
 * @return the threshold value.
 */
  public double		getThresholdValue()
    {
    return thresholdValue;
  }

/**
 * Sets the value used to determine if slices are moved to the <i>Other</i> slice.
 *
 * @param value	the threshold value, between 0 and 100.
 */
  public void		setThresholdValue( double value )
    {
    synchronized( this ) {
      if ( value != this.thresholdValue ) {
        // Only values from 0 to 100 inclusive are accepted.
        if (value < 0 || value > 100)
          throw new IllegalArgumentException(Resources.getString("jclass.chart.Key134"));
        this.thresholdValue = value;
      }else{
        return;
      }
    }
    if (owner != null)
      owner.setChanged(true, 34);
  }

/**	Gets the order in which Pie slices are sorted before displaying them.

  @return The sort order
*/
  public int		getSortOrder()
    {
    return sortOrderIndex;
  }

/**	Sets the order in which Pie slices are sorted before displaying them.

  @param order	The sort order (0, 1 or 2)
*/
  public void		setSortOrder( int order )
    {
    synchronized( this ) {
      if ( order != this.sortOrderIndex ) {
        switch( order ) {
        case 0:
        case 1:
        case 2:
          break;
        default:
          throw new IllegalArgumentException( Resources.getString("jclass.chart.Key78") );
        }
        this.sortOrderIndex = order;
      }else{
        return;
      }
    }
    // Sort order changes use change code 2, as explodeOffset does. The threshold and minSlices
    // setters use 34, and the label setter uses 33.
    if (owner != null)
      owner.setChanged(true, 2);
  }

/**
 * Returns the minimum number of slices to display in a pie.
 *
 * @return The minimum number of slices for the Pie.
 */
  public int		getMinSlices()
    {
    return minSlices;
  }

/**	Sets the minimum number of slices to display in a pie.

  @param slices	The minimum number of slices for the Pie.
*/
  public void		setMinSlices( int slices )
    {

    synchronized( this ) {
      // There is no range check, so any int, including zero or a negative value, is stored.
      if ( this.minSlices == slices ) return;
      this.minSlices = slices;
    }
    if (owner != null)
      owner.setChanged(true, 34);
  }

/**	Gets the <i>Other</i> label.

  This is the label to use after contributions have been summed together
  into a single "Other" slice.

  @return The String value for the <i>Other</i> label.
*/
  public String		getOtherLabel()
    {
    // The getter fills in the default "Other" on first read. saveTo reads the field directly, so
    // it writes whatever is stored, including null.
    if ( otherLabel == null ) otherLabel = new String("Other");
    return otherLabel;
  }



/**	Gets the <i>Other</i> label as a JCString.

  @return The JCString for the <i>Other</i> label, or null if no label is set.
*/
  public JCString getOtherLabelText()
    {
    return otherLabelText;
  }



/**	Sets the <i>Other</i> label.

  This is the label to use after contributions have been summed together
  into a single "Other" slice.

  @param label	The String value for the <i>Other</i> label.
*/
  public void		setOtherLabel( String label )
    {

    synchronized( this ) {
      // A null current label always takes the update path, so setting null while the label is
      // already null still notifies the owner.
      if ( this.otherLabel == null || !this.otherLabel.equals(label) ) {
        this.otherLabel = label;
        if (this.otherLabel == null) {
          otherLabelText = null;
        }else{
          // A ChartData owner supplies its chart to the JCString. Any other owner, or none, gets a
          // null chart.
          if (owner != null && owner instanceof ChartData)
            otherLabelText = JCString.a(((ChartData)owner).chart, this.otherLabel);
          else
            otherLabelText = JCString.a(null,this.otherLabel);
        }
      }else{
        return;
      }
    }
    if (owner != null)
      owner.setChanged(true, 33);
  }

/**	Gets the <i>Other</i> Series style attributes.

  <i>Other</i> slices are slices that have been summed together into a
  single Pie slice by a method described by setThresholdMethod().

  @return The <i>Other</i> Series style object.
*/
  public SeriesStyle	getOtherSettings()
    {
    // The style is created lazily on first access. A ChartData owner gets a style tied to its
    // chart, and anything else gets a plain SeriesStyle.
    if ( otherSettings == null ) {
      if (owner != null && owner instanceof ChartData)
        otherSettings = SeriesStyle.create(((ChartData)owner).chart, owner, true);
      else
        otherSettings = new SeriesStyle();
    }
    return otherSettings;
  }

/** Gets the array of Point objects defining the exploded highlights.
 *  @return The array of exploded highlight points.
 */
  public Point[]	getExplodePoints()
    {
    return explodePoints;
  }

/** Gets the offset distance for exploded slices.
 *  @return The exploded offset value.
 */
  public int	getExplodeOffset()
    {
    return explodeOffset;
  }

/** Sets the offset distance for exploded slices.
 *  @param offset The exploded offset value.
 */
  public void		setExplodeOffset( int offset )
    {
    // Unlike the other setters, there is no unchanged check, so every call notifies the owner.
    synchronized( this ) {
      this.explodeOffset = offset;
    }
    if (owner != null)
      owner.setChanged(true, 2);
  }

  /** Saves the settings of this object to the sink.
   *  @param prefix The location where to save changes.
   *  @param sink The location where changes are saved.
   */
  public void	saveParams( String prefix, PropertySink sink )
    {
    // A fresh instance supplies the defaults passed alongside each current value: minSlices 1,
    // explodeOffset 10, method 0 ("Slice_Cutoff"), thresholdValue 0.0 and sort 0 ("Data_Order").
    PieSliceSettings	defaultslices = new PieSliceSettings();

    sink.put( prefix+".minSlices", defaultslices.minSlices, minSlices);
    sink.put( prefix+".explodeOffset", defaultslices.explodeOffset, explodeOffset);
    sink.put( prefix+".thresholdMethod",
	AttributeValidator.nameOf( defaultslices.thresholdMethodIndex, thresholdMethodNames, thresholdMethodValues),
	AttributeValidator.nameOf( thresholdMethodIndex, thresholdMethodNames, thresholdMethodValues)
	);
    sink.put( prefix+".thresholdValue", defaultslices.thresholdValue, thresholdValue);
    sink.put( prefix+".sortOrder",
	AttributeValidator.nameOf( defaultslices.sortOrderIndex, sortOrderNames, sortOrderValues),
	AttributeValidator.nameOf( sortOrderIndex, sortOrderNames, sortOrderValues)
	);
    sink.put( prefix+".other.label", otherLabel );
    // getOtherSettings creates the style if none exists, so the Other style entries are always
    // written.
    getOtherSettings().applyStyle(prefix+".other", sink);
  }

  /** Loads the settings of this object from the chart.
   *  @param prefix The location from which to load settings.
   *  @param chart The chart in which the settings are stored.
   */
  public void	loadFrom( String prefix, JCChart chart )
    {
    // Each converter call is given the current value as its fallback argument.
    setMinSlices(JCChart.getConverter().getInt(chart.getParam(prefix+".minSlices"), getMinSlices()));
    setExplodeOffset(JCChart.getConverter().getInt(chart.getParam(prefix+".explodeOffset"), getExplodeOffset()));
    setThresholdMethod(JCChart.getConverter().getIntFromTable(chart.getParam(prefix+".thresholdMethod"), "thresholdMethod", thresholdMethodNames, thresholdMethodValues, getThresholdMethod()));
    setThresholdValue(JCChart.getConverter().getDouble(chart.getParam(prefix+".thresholdValue"), getThresholdValue()));
    setSortOrder(JCChart.getConverter().getIntFromTable(chart.getParam(prefix+".sortOrder"), "sortOrder", sortOrderNames, sortOrderValues, getSortOrder()));
    // The label is only set when the parameter is present, so an absent entry keeps the existing
    // label.
    if (chart.getParam(prefix+".other.label") != null)
      setOtherLabel(chart.getParam(prefix+".other.label"));
    getOtherSettings().applyStyle(prefix+".other", chart);
  }
}
