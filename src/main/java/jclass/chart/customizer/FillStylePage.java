/*
 * Property page editing a fill: colour, image file and pattern, plus the outline settings of the
 * enclosing view. setObject accepts either a SeriesStyle or an AxisShape and loads its colour;
 * valueChanged sends each edit to the AxisShape if one has been set, otherwise to the SeriesStyle.
 * setObject also looks up a ChartData and hands it to the outline page.
 */
package jclass.chart.customizer;

import java.awt.Color;
import java.awt.Image;

import unnamed.AxisShape;
import unnamed.ChartData;
import unnamed.ChoiceEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.SeriesStyle;
import unnamed.AttributeValidator;

/** Property Page for selecting the pattern/color/image to use
	* as a fill pattern in the appropriate place in the Chart Model.
	*/
public class FillStylePage extends JCPropertyPage {
    public JCColorEditor		colorEditor;
    public JCFileNameEditor	fileEditor;
    public ChoiceEditor		patternEditor;
    public ViewOutlinePage	outlinePage;

    public SeriesStyle		dataFill;
    /**
     * Once set, takes precedence over dataFill in getObject and valueChanged; setObject never
     * clears either field.
     */
    public AxisShape			fillPattern;

//============================================ class implementation

    public FillStylePage() { }

    /**
	* Create a general purpose Property Page for selecting the pattern/color/image
	* to use as a fill pattern in the appropriate place in the Chart Model.
	*/
    public void setup() {
	setLayout(new LayoutManager2(2, 0, 3));

	add(new GridPanel("Fill Color:"));
	colorEditor = new JCColorEditor();
	colorEditor.setBackground(defaultBackground);
	colorEditor.addPropertyChangeListener(this);
	add(colorEditor);

	add(new GridPanel("Fill Image:"));
	fileEditor = new JCFileNameEditor();
	fileEditor.setup();
	// The save button is disabled, since this page only loads images through getFile.
	fileEditor.saveButton.disable();
	fileEditor.addPropertyChangeListener(this);
	add(fileEditor);

	add(new GridPanel("Fill Pattern:"));
	patternEditor = new ChoiceEditor(AxisShape.patternNames, AxisShape.patternCodes, "fillPatternEditor");
	patternEditor.setTextColumns(12);
	patternEditor.getListBox().setBackground(defaultBackground);
	patternEditor.addPropertyChangeListener(this);
	add(patternEditor);

	add(new GridPanel(""));
	outlinePage = new ViewOutlinePage();
	outlinePage.setup();
	add(outlinePage);

    }

    public void setObject(Object obj) {
	if (obj instanceof SeriesStyle) {
	    dataFill = (SeriesStyle) obj;
	    colorEditor.setValue(dataFill.getFillColor());
	    // With no image the file field shows the pattern *.gif; an existing image leaves the field
	    // as it was.
	    if (dataFill.getFillImage() == null) {
		fileEditor.setValue("*.gif");
	    }
	}
	else if (obj instanceof AxisShape) {
	    fillPattern = (AxisShape) obj;
	    colorEditor.setValue(fillPattern.getColor());
	    if (fillPattern.getImage() == null) {
		fileEditor.setValue("*.gif");
	    }
	}
	// findObjectOfClass is given this page and the ChartData class name; when it finds nothing the
	// outline page is left unchanged.
	ChartData chartDataView = (ChartData) JCPropertyPage.findObjectOfClass(this, "unnamed.ChartData");
	if (chartDataView != null) {
	    outlinePage.setObject(chartDataView);
	}
    }

    public Object getObject() {
	if (fillPattern != null)
	    return fillPattern;
	return dataFill;
    }

    public void valueChanged(Object source, Object data) {
	if (data == null)
	    return;

	if (source == colorEditor) {
	    if (fillPattern != null) {
		fillPattern.setColor((Color) data);
		return;
	    }
	    if (dataFill != null) {
		dataFill.setFillColor((Color) data);
		return;
	    }
	}
	else if (source == fileEditor && data != null) {
	    // getImage resolves the chosen file for this page; a null image leaves the fill unchanged,
	    // though the chosen name is still printed.
	    Image img = AttributeValidator.getImage(this, fileEditor.getFile() );
	    if (img != null) {
		if (fillPattern != null) {
		    fillPattern.setImage(img);
		}
		else {
		    if (dataFill != null) {
			dataFill.setFillImage(img);
		    }
		}
	    }
	    System.out.println( "JCFileEditor fillImage= '" + data + "'");
	    return;
	}
	else if (source == patternEditor) {
	    if (fillPattern != null) {
		// Pattern codes from the ChoiceEditor arrive as Integer values.
		fillPattern.setPattern(((Integer)data).intValue());
		return;
	    }
	    if (dataFill != null) {
		dataFill.setFillPattern(((Integer) data).intValue());
		return;
	    }
	}
    }

}
