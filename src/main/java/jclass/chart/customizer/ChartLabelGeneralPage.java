/*
 * Edits two boolean flags of an attached chart label, the dwell flag and the connected flag, and
 * passes the same label to an embedded title page for its other settings. setup must run first,
 * because setObject and valueChanged use the two editors and the title page it creates. setObject
 * copies the label's flags into the checkboxes. valueChanged is called back through the property
 * change listener this page registers, and writes an edited flag back to the label.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;

import unnamed.BasePanel;
import unnamed.BooleanPropertyEditor;
import unnamed.AttachedLabel;
import unnamed.GridPanel;
import unnamed.LayoutManager2;

public class ChartLabelGeneralPage
	extends JCPropertyPage
{
  public void setup()
  {
    this.setLayout(new BorderLayout());

    BasePanel	tmpPanel = new BasePanel();
    // Two columns, so each row is a caption followed by its checkbox.
    tmpPanel.setLayout(new LayoutManager2(2,3,3));

    tmpPanel.add(new GridPanel("isDwellLabel:"));
    dwellLabelEditor = new BooleanPropertyEditor("");
    dwellLabelEditor.addPropertyChangeListener(this);
    tmpPanel.add(dwellLabelEditor);

    tmpPanel.add(new GridPanel("isConnected:"));
    connectedEditor = new BooleanPropertyEditor("");
    connectedEditor.addPropertyChangeListener(this);
    tmpPanel.add(connectedEditor);

    this.add("North", tmpPanel);

    // Title General Page
    titlePage = new TitleGeneralPage();
    // The title page builds its own editors here, before it is added, so that setObject can hand
    // it the label later.
    titlePage.setup();
    this.add("Center", titlePage);
  }


  /*
   *   Property editors
   */
  public BooleanPropertyEditor	dwellLabelEditor;
  public BooleanPropertyEditor	connectedEditor;

  public TitleGeneralPage	titlePage;

  public AttachedLabel	chartLabel;

  public Object getObject()
  {
    return chartLabel;
  }

  public void setObject(Object chartLabel)
  {
    // A non-label object leaves the stored label and the checkboxes as they were, but it is still
    // passed to the title page below.
    if (chartLabel instanceof AttachedLabel)
    {
      this.chartLabel = (AttachedLabel)chartLabel;
      dwellLabelEditor.setValue(new Boolean(
        this.chartLabel.isDwellLabel()));
      connectedEditor.setValue(new Boolean(
        this.chartLabel.isConnected()));
    }

    // title general page handles the rest
    titlePage.setObject(chartLabel);
  }

  public void valueChanged(Object o, Object o2)
  {
    // Nothing is written until setObject has stored a label. A null new value is also ignored, so
    // the Boolean casts below never receive null.
    if (chartLabel == null || o2 == null)
      return;

    if (o == dwellLabelEditor)
    {
      boolean	val = ((Boolean) o2).booleanValue();
      chartLabel.setDwellLabel(val);
    }
    else if (o == connectedEditor)
    {
      boolean	val = ((Boolean) o2).booleanValue();
      chartLabel.setConnected(val);
    }
  }
}
