package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.io.Serializable;

import jclass.chart.JCChart;
import jclass.util.JCString;

public class ChartTitle extends ChartElement
    implements Serializable, AxisLinkable {

    public AxisConfig parent;
    public String text;
    public transient Image buffer;
    public boolean richText=false;
    public JCString richString;

    public int adjust = 1;
    public static final String[] adjustLabels = {
	"Left", "Center", "Right"
    };
    public static final int[] adjustValues = {
	0, 1, 2
    };

    public int rotation = 0;		// rotation in units of 90 degrees
    public static final String[] rotationLabels = {
	"0", "90", "180", "270"
    };
    public static final int[] rotationValues = {
	0, 1, 2, 3
    };

    public void setParent(AxisConfig parent) {
	this.parent = parent;
    }

    public void paint(Graphics g) {
	if (!showing) {
	    return;
	}
	if (g == null) {
	    return;
	}
	if (chart == null) {
	    return;
	}
	// Only unrotated titles draw text here. Rotated ones paint the image made by buildBuffer
	// during update, and draw nothing until it exists.
	if (rotation == 0) {
	    // With its own background colour set, super.paint runs with fill turned off; the flag is
	    // restored at once, so the setting is unchanged.
	    boolean aFill = fillBackground;
	    if (fillBackground && background != null) {
		fillBackground = false;
	    }
	    super.paint(g);
	    fillBackground = aFill;
	    Rectangle bounds = getBounds();
	    g.setColor(getForeground());
	    g.setFont(getFont());

	    if (richString == null) {
		FontMetrics fm = null;
		try {
		    fm = (Toolkit.getDefaultToolkit()).getFontMetrics(getFont());
		} catch (Exception e) {
		}

		if (text != null && fm != null) {
		    // drawString takes the baseline, so adding the ascent puts the top of the text at
		    // bounds.y.
		    g.drawString(text, bounds.x, bounds.y + fm.getAscent());
		}

	    } else {
		try {
		    // Any adjust other than 0 or 2 is drawn centred.
		    switch (adjust) {
		    case 0:
			richString.a(chart, g, bounds, 0);
			break;
		    case 2:
			richString.a(chart, g, bounds, 2);
			break;
		    default:
			richString.a(chart, g, bounds, 1);
			break;
		    }


		} catch (Exception e) {e.printStackTrace(System.out);}
	    }
	} else if (buffer != null) {
	    g.drawImage(buffer, left.value+insets.left, top.value+insets.top, chart);
	}
	setChanged(false, 0);
    }

    /**
    * Sets the rotation of this ChartTitle, in units of 90
    * degrees.  For example, 0 for zero rotation and 1 for 90 degree
    * rotation.
    *
    * @param rotation the new rotation, in units of 90 degrees.
    * @see #getRotation
    */
    public void setRotation(int rotation) {
      synchronized(this) {
	// An unchanged value returns without marking the title changed.
	if (rotation == this.rotation)
	    return;
	switch (rotation) {
	case 0:
	case 1:
	case 2:
	case 3:
	    break;
	default:
	    throw
		new IllegalArgumentException(Resources.getString("jclass.chart.Key76"));
	}
	this.rotation = rotation;
      }
      // Rotation changes mark level 2, the level update tests, so the next update remeasures and
      // rebuilds the buffer.
      setChanged(true, 2);
    }

    /**
    * Returns the rotation of this ChartTitle
    *
    * @return the rotation of this ChartTitle
    * @see #setRotation
    */
    public int getRotation() {
	return rotation;
    }

    /**
    * Returns the adjustment of this ChartTitle.
    * @return the adjustment
    * @see #setAdjust
    */
    public int getAdjust() {
	return adjust;
    }

    /**
    * Sets the adjustment of this ChartTitle, which can be
    * one of the following:
    *
    * <ul>
    *   <li><b>Left</b>	= 0
    *   <li><b>Center</b> 	= 1 (the default)
    *   <li><b>Right</b> 	= 2
    * </ul>
    *
    * @param adjust the new adjustment
    * @see #getAdjust
    */
    public void setAdjust(int adjust) {
    synchronized(this) {
	if (adjust == this.adjust)
	    return;
	switch (adjust) {
	case  0:
	case  1:
	case  2:
	    break;
	default:
	    throw
		new IllegalArgumentException(Resources.getString("jclass.chart.Key47"));
	}
	this.adjust = adjust;
    }
    setChanged(true, 1);
    }

    public String getText() {
	return text;
    }

    /**
    	Returns the rich text of this chart object.
    */
    public JCString getRichString() {
	return richString;
    }

    /**
    * Sets the text of this ChartTitle.
    *
    * @param text the new title text
    * @see #getText
    */
    public void setText(String text) {
	setText(text, false);
    }
    /**
    * Sets the text of this ChartTitle and sets the caller-specified rich-text
    * mode.
    *
    * @param text the new title text
    * @param rt true for rich text support
    * @see #setText(String, boolean, boolean)
    * @see #getText
    */
    public void setText(String text, boolean rt) {
	setText(text, rt, true);
    }
    /**
    * Sets the text of this ChartTitle and sets the caller-specified rich-text mode
    * and auto-show mode.
    *
    * @param text the new title text
    * @param rt true for rich text support
    * @param autoShowStatus true if text is automatically shown after setting
    * @see #getText
    */
    public void setText(String text, boolean rt, boolean autoShowStatus) {
	synchronized(this) {
	    NumberTextFormatter formatter = null;
	    if (parent != null) {
		formatter = parent.getLayout();
	    } else {
		formatter = getLayout();
	    }
	    // The text is run through the parent's formatter when there is a parent, otherwise through
	    // this title's own.
	    this.text = formatter.formatText(text);
	    richString = null;
	    richText = rt;
	    // False leaves showing as it was; this never hides the title.
	    if (autoShowStatus) {
		showing = true;
	    }
	    if (chart == null) {
		return;
	    }
	    updateRichString();
	}
	setChanged(true, 2);
    }

    public ChartTitle() {
    }

    /**
     * The parent is set first so setText formats through the parent's formatter. With no chart
     * yet, setText returns early, and setChart then builds the rich string and the size once.
     */
    public ChartTitle(JCChart chart, String text, boolean rich, AxisConfig parent) {
	setParent(parent);
	setText(text,rich);
	setChart(chart);
    }
    /**
    	Constructs a new ChartTitle with the given rich string.
    */
    public ChartTitle(JCChart c, JCString s) {
	// Text stays null, so updateRichString leaves this rich string untouched when a chart is set
	// later.
	super(c);
	richString = s;
    }
    public void update(boolean bool) {
	int rc = 0;
	if (hasChangedLevel(2))
	    rc = 1;
	else if (bool == false)
	    return;
	// Without a peer the chart cannot measure or create images, so the size is left as it is.
	if (chart != null && chart.getPeer() == null) {
	    return;
	}
	if (rotation == 0) {
	    Dimension d = getTextSize();
	    int margin = renderer == null ? 0 : renderer.margin;
	    // For example, text 80x14 with margin 2 gives an inner size of 84x18.
	    setInnerSize(d.width + 2*margin, d.height + 2*margin);
	} else {
	    buildBuffer();
	    if (buffer == null)
		return;
	    setInnerSize(buffer.getWidth(chart), buffer.getHeight(chart));
	}
	if (rc != 0)
	    setChanged(false, 0);
    }
    public void refresh() {
	update(false);
    }
    /**
     * Draws background and text into an offscreen image, then rotates it. Text 80x14, margin 2 and
     * insets of 3 on every side give 90x24 before rotating.
     */
    private synchronized void buildBuffer() {
	try {
	    Dimension d = getTextSize();
	    int margin = renderer == null ? 0 : renderer.margin;
	    int cx = margin + insets.left;
	    int cy = margin + insets.top;
	    int width = d.width + margin * 2 + insets.left + insets.right;
	    int height = d.height + margin * 2 + insets.top + insets.bottom;
	    buffer = chart.createImage(width, height);
	    Graphics g = buffer.getGraphics();

	    // Paint the background into the buffer at the origin
	    boolean aFill = fillBackground;
	    fillBackground = false;
	    // Moves this element to the origin and resizes it to the buffer so super.paint draws the
	    // background at (0,0) inside the image; the saved position and size are put back right
	    // after.
	    int x1 = left.value;
	    int y1 = top.value;
	    int w1 = super.width.value;
	    int h1 = super.height.value;
	    left.value = 0;
	    top.value = 0;
	    super.width.value = width;
	    super.height.value = height;
	    g.setFont(getFont());
	    super.paint(g);
	    fillBackground = aFill;
	    left.value = x1;
	    top.value = y1;
	    super.width.value = w1;
	    super.height.value = h1;

	    Rectangle bounds = new Rectangle(cx, cy, d.width, d.height);
	    g.setColor(getForeground());

	    if (richString == null) {
		FontMetrics fm = null;
		try {
		    fm = (Toolkit.getDefaultToolkit()).getFontMetrics(getFont());
		} catch (Exception e) {
		}

		if (text != null && fm != null) {
		    // The baseline works out to cy + ascent: bounds.y + d.height - (d.height - ascent).
		    g.drawString(text, bounds.x,
			bounds.y + bounds.height - (d.height-fm.getAscent()));
		}

	    } else {
		try {
		    switch (adjust) {
		    case 0:
			richString.a(chart, g, bounds, 0);
			break;
		    case 2:
			richString.a(chart, g, bounds, 2);
			break;
		    default:
			richString.a(chart, g, bounds, 1);
			break;
		    }


		} catch (Exception e) {e.printStackTrace(System.out);}
	    }

	    g.dispose();
	    if (rotation == 0) {
		return;
	    }
	    // Rotate the image
	    RotatingImageFilter fix = new RotatingImageFilter(rotation);
	    FilteredImageSource producer = new FilteredImageSource(buffer.getSource(), fix);
	    Image newImage = chart.createImage(producer);
	    // Waits until the rotated image is fully produced, because update reads its width and
	    // height straight after and the old buffer is flushed next.
	    AttributeValidator.waitForImage(chart, newImage);
	    buffer.flush();
	    buffer = newImage;
	} catch (Exception e) {
	    e.printStackTrace();
	    // On failure the title stays dirty, so the next update tries again.
	    setChanged(true, 2);
	}
    }
    public void setChart(JCChart chart) {
	super.setChart(chart);
	updateRichString();
	markChanged(true, 2, false);
	refresh();
    }
    /**
     * Null text keeps the current rich string, including one given to the constructor.
     */
    private synchronized void updateRichString() {
	if (text == null)
	    return;

	richString = null;
	if (richText && chart != null)
	    richString = JCString.a(chart, text);
    }

    /**
     * No font gives 0x0; null text gives zero width but still a line of height.
     */
    public Dimension getTextSize() {
	if (richString == null) {
	    if (getFont() == null)
		return new Dimension(0,0);
	    
	    FontMetrics fm = null;
	    try {
		fm = (Toolkit.getDefaultToolkit()).getFontMetrics(getFont());
	    } catch (Exception e) {
	    }

	    if (fm != null) {
	    synchronized(this) {
		if (text != null)
		    return new Dimension(fm.stringWidth(text), fm.getHeight());
		
		return new Dimension(0, fm.getHeight());
	    }
	    }
	    return new Dimension(0,0);

	}
	else
	    return richString.c(chart, getFont());
    }

    /**
     * Own colour first, then the parent's, then the chart's; null with neither.
     */
    public Color getForeground() {
	if (foreground == null) {
	    if (parent == null) {
		if (chart == null)
		    return null;
		else
		    return chart.getForeground();
	    } else {
		return parent.getForeground();
	    }
	}
	return foreground;
    }

    public Color getBackground() {
	if (background == null) {
	    if (parent == null) {
		if (chart == null)
		    return null;
		else
		    return chart.getBackground();
	    } else {
		return parent.getBackground();
	    }
	}
	return background;
    }

    public Font getFont() {
	if (font == null) {
	    if (parent == null) {
		if (chart == null)
		    return null;
		else
		    return chart.getFont();
	    } else {
		return parent.getFont();
	    }
	}
	return font;
    }

    public Dimension computeSize() {
	refresh();
	return (Dimension)getSize();
    }
    public void saveParams(String prefix,
		           PropertySink data) {
	ChartTitle dflt = new ChartTitle();
	super.saveParams(prefix, data);

	// The saved copy holds "[NEWLINE]" markers in place of the line breaks; the text field is
	// left as it is.
	String saved = text;
	if (saved != null) {
	    int pos;
	    while((pos = saved.indexOf('\n')) != -1) {
	    	saved = saved.substring(0,pos) + "[NEWLINE]" + saved.substring(pos+1);
	    }
	}
    	// Rotation and adjust are stored as their labels, e.g. rotation 1 as "90".
    	data.put(prefix + ".text", dflt.text, saved);
    	data.put(prefix + ".rotation", 
		AttributeValidator.nameOf(dflt.rotation, rotationLabels, rotationValues), 
		AttributeValidator.nameOf(rotation, rotationLabels, rotationValues));
    	data.put(prefix + ".adjust", 
		AttributeValidator.nameOf(dflt.adjust, adjustLabels, adjustValues), 
		AttributeValidator.nameOf(adjust, adjustLabels, adjustValues));
    }
    public void loadParams(String prefix, 
	JCChart owner) {
	super.loadParams(prefix, owner);
	if (owner.getParam(prefix + ".text") != null) {
	    // Loaded text always turns rich text on and shows the title.
	    setText(owner.getParam(prefix + ".text"), true);
	}
	// A missing property keeps the current value, passed as the default.
	setRotation(JCChart.getConverter().getIntFromTable(owner.getParam(prefix + ".rotation"), 
		prefix + " title rotation", rotationLabels, rotationValues, getRotation()));
	setAdjust(JCChart.getConverter().getIntFromTable(owner.getParam(prefix + ".adjust"), 
		prefix + " title adjust", adjustLabels, adjustValues, getAdjust()));
    }


}
