/*
 * Edits where an attached chart label sits and how big it is: its attach method, anchor, pixel
 * offset, two attach coordinates, and width and height with their automatic flags. setup builds
 * the editors in two panels and registers this page as the listener on each one. setObject reads
 * the label into the editors and recaptions the two attach rows to suit the attach method.
 * valueChanged writes an edited value back to the label and then calls refreshObject. Paired
 * values, such as the offset or the attach coordinates, are rebuilt from the edited editor's new
 * value and the other editor's current value.
 */
package jclass.chart.customizer;

import java.awt.Point;

import unnamed.BooleanPropertyEditor;
import unnamed.ChoiceEditor;
import unnamed.DataPointSelection;
import unnamed.DoubleEditor;
import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.PaddedGridLayout;
import unnamed.BasePanel;
import unnamed.AttachedLabel;
import unnamed.DoublePoint;

public class ChartLabelLocationPage extends JCPropertyPage {
    /**
     * Must run before setObject or valueChanged, since both use every editor field assigned here.
     */
    public void setup()
    {
        super.setup();

        // One row with two columns: the first panel holds the attach method, anchor and offsets,
        // and the second holds the attach coordinates and the size.
        setLayout(new PaddedGridLayout(1, 2));
        BasePanel tmpPanel = new BasePanel();
        tmpPanel.setLayout(new LayoutManager2(2, 1, 3));

        // Attach Method
        tmpPanel.add(new GridPanel("Attach to:"));
        // The choice list maps the label's attach method labels to their integer codes.
        // valueChanged receives the selected code as an Integer.
        attachToEditor = new ChoiceEditor(AttachedLabel.attachMethodLabels, AttachedLabel.attachMethodValues, "chartTypeEditor");

        attachToEditor.setVisibleRowCount(9);
        attachToEditor.getListBox().setBackground(JCPropertyPage.defaultBackground);
        attachToEditor.getEditor().setBackground(JCPropertyPage.defaultBackground);

        attachToEditor.addPropertyChangeListener(this);
        tmpPanel.add(attachToEditor);
        add(tmpPanel);

        // anchor
        tmpPanel.add(new GridPanel("Anchor:"));
        anchorEditor = new ChoiceEditor(AttachedLabel.anchorLabels, AttachedLabel.anchorValues, "anchorEditor");

        anchorEditor.setVisibleRowCount(9);
        anchorEditor.getListBox().setBackground(JCPropertyPage.defaultBackground);
        anchorEditor.getEditor().setBackground(JCPropertyPage.defaultBackground);

        anchorEditor.addPropertyChangeListener(this);
        tmpPanel.add(anchorEditor);

        // x offset
        tmpPanel.add(new GridPanel("X Offset:"));
        xOffsetEditor = new JCIntegerEditor(4);
        // Both offset editors start at -9999 until setObject loads the label's real offset.
        xOffsetEditor.setIntValue(-9999);
        xOffsetEditor.setBackground(JCPropertyPage.defaultBackground);
        xOffsetEditor.addPropertyChangeListener(this);
        tmpPanel.add(xOffsetEditor);

        // y offset
        tmpPanel.add(new GridPanel("Y Offset:"));
        yOffsetEditor = new JCIntegerEditor(4);
        yOffsetEditor.setIntValue(-9999);
        yOffsetEditor.setBackground(JCPropertyPage.defaultBackground);
        yOffsetEditor.addPropertyChangeListener(this);
        tmpPanel.add(yOffsetEditor);
        add(tmpPanel);

        // Attach points
        tmpPanel = new BasePanel();
        // Three columns per row: a caption, an integer editor and a double editor. setObject
        // enables only the editors that fit the current attach method.
        tmpPanel.setLayout(new LayoutManager2(3, 1, 3));

        // attach me1 label
        attachMe1Label = new GridPanel("Attach Me1:");
        tmpPanel.add(attachMe1Label);

        attachMe1Editor = new JCIntegerEditor(4);
        attachMe1Editor.setBackground(JCPropertyPage.defaultBackground);
        attachMe1Editor.addPropertyChangeListener(this);
        tmpPanel.add(attachMe1Editor);

        attachMe1ValueEditor = new DoubleEditor(8);
        attachMe1ValueEditor.setBackground(JCPropertyPage.defaultBackground);
        attachMe1ValueEditor.addPropertyChangeListener(this);
        tmpPanel.add(attachMe1ValueEditor);

        // attach me2 label
        attachMe2Label = new GridPanel("Attach Me2:");
        tmpPanel.add(attachMe2Label);

        attachMe2Editor = new JCIntegerEditor(4);
        attachMe2Editor.setBackground(JCPropertyPage.defaultBackground);
        attachMe2Editor.addPropertyChangeListener(this);
        tmpPanel.add(attachMe2Editor);

        attachMe2ValueEditor = new DoubleEditor(8);
        attachMe2ValueEditor.setBackground(JCPropertyPage.defaultBackground);
        attachMe2ValueEditor.addPropertyChangeListener(this);
        tmpPanel.add(attachMe2ValueEditor);

        // Width
        tmpPanel.add(new GridPanel("Width:"));
        widthEditor = new JCIntegerEditor(4);
        widthEditor.addPropertyChangeListener(this);
        widthEditor.setBackground(JCPropertyPage.defaultBackground);
        tmpPanel.add(widthEditor);
        // When this box is checked, the label sizes its width automatically, and setObject
        // disables the width editor.
        widthDefaultCheckbox = new BooleanPropertyEditor("isDefault");
        widthDefaultCheckbox.addPropertyChangeListener(this);
        tmpPanel.add(widthDefaultCheckbox);

        // Height
        tmpPanel.add(new GridPanel("  Height:"));
        heightEditor = new JCIntegerEditor(4);
        heightEditor.addPropertyChangeListener(this);
        heightEditor.setBackground(JCPropertyPage.defaultBackground);
        tmpPanel.add(heightEditor);
        heightDefaultCheckbox = new BooleanPropertyEditor("isDefault");
        heightDefaultCheckbox.addPropertyChangeListener(this);
        tmpPanel.add(heightDefaultCheckbox);

        add(tmpPanel);
    }

/*
 *   Property editors
 */
    public ChoiceEditor	attachToEditor;
    public ChoiceEditor	anchorEditor;

    public JCIntegerEditor	xOffsetEditor;
    public JCIntegerEditor	yOffsetEditor;

    public GridPanel		attachMe1Label;
    public JCIntegerEditor	attachMe1Editor;
    public DoubleEditor	attachMe1ValueEditor;

    public GridPanel		attachMe2Label;
    public JCIntegerEditor	attachMe2Editor;
    public DoubleEditor	attachMe2ValueEditor;

    public JCIntegerEditor	widthEditor;
    public BooleanPropertyEditor	widthDefaultCheckbox;
    public JCIntegerEditor	heightEditor;
    public BooleanPropertyEditor	heightDefaultCheckbox;

    public AttachedLabel	chartLabel;

    public Object getObject()
    {
        return chartLabel;
    }

    public void setObject(Object obj)
    {
        if (obj instanceof AttachedLabel)
        {
            chartLabel = (AttachedLabel) obj;
            int	attachMethod = chartLabel.getAttachMethod();
            attachToEditor.setValue(new Integer(attachMethod));

            // 1: pixel position, 2: data value, 3: series/point index
            if (attachMethod == 1)
            {
                // Pixel mode uses only the integer editors. The double editors are cleared and
                // disabled so that nothing can be typed into them.
                Point point = chartLabel.getAttachPoint();
                attachMe1Label.setText("Pixel X:");
                attachMe1Editor.enable();
                attachMe1Editor.setValue(new Integer(point.x));
                attachMe1ValueEditor.setText("");
                attachMe1ValueEditor.disable();

                attachMe2Label.setText("Pixel Y:");
                attachMe2Editor.enable();
                attachMe2Editor.setValue(new Integer(point.y));
                attachMe2ValueEditor.setText("");
                attachMe2ValueEditor.disable();
            }
            else if (attachMethod == 2)
            {
                // Data mode is the reverse: the integer editors are disabled, and the double
                // editors hold the data x and y values.
                DoublePoint value = chartLabel.getDataAttachPoint();
                attachMe1Label.setText("  X value:");
                attachMe1Editor.disable();
                attachMe1ValueEditor.enable();
                attachMe1ValueEditor.setValue(new Double(value.x));

                attachMe2Label.setText("  Y value:");
                attachMe2Editor.disable();
                attachMe2ValueEditor.enable();
                attachMe2ValueEditor.setValue(new Double(value.y));
            }
            else if (attachMethod == 3)
            {
                DataPointSelection	dataIndex = chartLabel.getDataIndex();
                attachMe1Label.setText("   Series:");
                attachMe2Label.setText("    Point:");

                attachMe1Editor.enable();
                attachMe2Editor.enable();
                // A label with no data index shows series 0, point 0.
                if (dataIndex == null)
                {
                    attachMe1Editor.setValue(new Integer(0));
                    attachMe2Editor.setValue(new Integer(0));
                }
                else
                {
                    attachMe1Editor.setValue(new Integer(dataIndex.getSeriesIndex()));
                    attachMe2Editor.setValue(new Integer(dataIndex.getPoint()));
                }

                attachMe1ValueEditor.setText("");
                attachMe1ValueEditor.disable();
                attachMe2ValueEditor.setText("");
                attachMe2ValueEditor.disable();
            }

            // The anchor editor shows the label's anchor.
            int	anchor = chartLabel.getAnchor();
            anchorEditor.setValue(new Integer(anchor));
            // The offset is a pixel displacement held as a Point, and it is split across the two
            // offset editors.
            Point	offset = chartLabel.getOffset();
            xOffsetEditor.setValue(new Integer(offset.x));
            yOffsetEditor.setValue(new Integer(offset.y));

            widthEditor.setValue(new Integer(chartLabel.getWidth()));
            widthDefaultCheckbox.setValue(new Boolean(chartLabel.getWidthAuto()));
            // Each size editor is disabled while its automatic flag is set, so a fixed size can be
            // typed only when the flag is off.
            if (chartLabel.getWidthAuto())
                widthEditor.disable();
            else
                widthEditor.enable();

            heightEditor.setValue(new Integer(chartLabel.getHeight()));
            heightDefaultCheckbox.setValue(new Boolean(chartLabel.getHeightAuto()));
            if (chartLabel.getHeightAuto())
                heightEditor.disable();
            else
                heightEditor.enable();
        }
    }

    public void valueChanged(Object editor, Object val)
    {
        // Every edit is ignored until setObject has stored a label.
        if (chartLabel == null)
            return;

        if (editor == attachToEditor)
        {
            // Only the new method code is stored on the label. The coordinate editors keep their
            // current values.
            int	attachMethod = ((Integer)val).intValue();
            // change to attachmethod
            chartLabel.setAttachMethod(attachMethod);
        }
        else if (editor == attachMe1Editor || editor == attachMe2Editor)
        {
            int p1,p2;
            // The label's stored attach method decides how the integer pair is used, not the
            // captions shown.
            int	attachMethod = chartLabel.getAttachMethod();

            if (editor == attachMe1Editor)
            {
                // For example, typing 40 into the first editor while the second holds 25 sets the
                // pixel point (40, 25) in mode 1. In mode 3 it selects series 40, point 25.
                p1 = ((Integer)val).intValue();
                p2 = ((Integer)attachMe2Editor.getValue()).intValue();
            }
            else
            {
                p1 = ((Integer)attachMe1Editor.getValue()).intValue();
                p2 = ((Integer)val).intValue();
            }
            if (attachMethod == 1)
            {
                // Any exception thrown while building or setting the point is discarded, and no
                // error is shown.
                try {
                    Point	point = new Point(p1,p2);
                    chartLabel.setAttachPoint(point);
                } catch (Exception e) {}
            }
            else if (attachMethod == 3)
            {
                try {
                    DataPointSelection	pointIndex = chartLabel.getDataIndex();
                    // The series number picks a data set from the label's second data view. The
                    // point index and that data set together form the new selection.
                    DataPointSelection	index = new DataPointSelection(p2, chartLabel.getDataView2().getDataSet(p1));
                    chartLabel.setDataIndex(index);
                } catch (Exception e) {}
            }
        }
        else if (editor == attachMe1ValueEditor || editor == attachMe2ValueEditor)
        {
            double p1,p2;
            // The data values are paired the same way, and the pair is set as the label's data
            // attach point whatever the attach method is.
            if (editor == attachMe1ValueEditor)
            {
                p1 = ((Double)val).doubleValue();
                p2 = ((Double)attachMe2ValueEditor.getValue()).doubleValue();
            }
            else
            {
                p1 = ((Double)attachMe1ValueEditor.getValue()).doubleValue();
                p2 = ((Double)val).doubleValue();
            }
            try {
                DoublePoint point = new DoublePoint(p1,p2);
                chartLabel.setDataAttachPoint(point);
            } catch (Exception e) {}
        }
        else if (editor == anchorEditor)
        {
            int	anchor = ((Integer)val).intValue();
            chartLabel.setAnchor(anchor);
        }
        else if (editor == xOffsetEditor || editor == yOffsetEditor)
        {
            // Example: changing the x offset to 5 while the y editor holds -3 sets the offset to
            // (5, -3).
            int ox,oy;
            if (editor == xOffsetEditor)
            {
                ox = ((Integer)val).intValue();
                oy = ((Integer)yOffsetEditor.getValue()).intValue();
            }
            else
            {
                ox = ((Integer)xOffsetEditor.getValue()).intValue();
                oy = ((Integer)val).intValue();
            }
            Point	offsetPoint = new Point(ox,oy);
            chartLabel.setOffset(offsetPoint);
        }
        else if (editor == widthEditor)
        {
            int	width = ((Integer)val).intValue();
            chartLabel.setWidth(width);
        }
        else if (editor == heightEditor)
        {
            int	height = ((Integer)val).intValue();
            chartLabel.setHeight(height);
        }
        else if (val instanceof Boolean)
        {
            boolean	flag = ((Boolean)val).booleanValue();

            if (editor == widthDefaultCheckbox)
            {
                chartLabel.setWidthAuto(flag);
            }
            else if (editor == heightDefaultCheckbox)
            {
                chartLabel.setHeightAuto(flag);
            }
        }

        // refresh ChartLabel object
        refreshObject();
    }
}
