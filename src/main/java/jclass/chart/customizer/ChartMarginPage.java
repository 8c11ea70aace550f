/*
 * Edits the chart's four margins through integer editors laid out as caption and editor pairs.
 * setObject loads the margins from a chart, and valueChanged writes back the one margin whose
 * editor changed. setup must run first to create the editors.
 */
package jclass.chart.customizer;

import jclass.chart.JCChart;

import unnamed.GridPanel;
import unnamed.LayoutManager2;

public class ChartMarginPage extends JCPropertyPage
{
    /**
     * Creates UI
     */
  public void setup() {
    // Two columns, so each row is a caption followed by its editor.
    setLayout(new LayoutManager2(2, 0, 3));
    add(new GridPanel("Top:"));
    topEditor = new JCIntegerEditor(2);
    topEditor.setBackground(defaultBackground);
    topEditor.addPropertyChangeListener(this);
    add(topEditor);

    add(new GridPanel("Left:"));
    leftEditor = new JCIntegerEditor(2);
    leftEditor.addPropertyChangeListener(this);
    leftEditor.setBackground(defaultBackground);
    add(leftEditor);

    add(new GridPanel("Bottom:"));
    bottomEditor = new JCIntegerEditor(2);
    bottomEditor.addPropertyChangeListener(this);
    bottomEditor.setBackground(defaultBackground);
    add(bottomEditor);

    add(new GridPanel("Right:"));
    rightEditor = new JCIntegerEditor(2);
    rightEditor.addPropertyChangeListener(this);
    rightEditor.setBackground(defaultBackground);
    add(rightEditor);
  }


  /**
   * Property editors
   */
  public JCIntegerEditor	topEditor;
  public JCIntegerEditor	leftEditor;
  public JCIntegerEditor	bottomEditor;
  public JCIntegerEditor	rightEditor;

  public JCChart	chart;

  /**
   * sets up the page using the passed object.
   */
  public void setObject(Object obj) {
    // Any other object leaves the stored chart and the editors as they were.
    if (obj instanceof JCChart) {
      chart = (JCChart)obj;

      Integer	margin = new Integer(chart.getTopMargin());
      topEditor.setValue(margin);

      margin = new Integer(chart.getLeftMargin());
      leftEditor.setValue(margin);

      margin = new Integer(chart.getBottomMargin());
      bottomEditor.setValue(margin);

      margin = new Integer(chart.getRightMargin());
      rightEditor.setValue(margin);
    }
  }

  /**
   * property listener methods
   */
  public void valueChanged(Object source, Object newValue) {
    // Edits made before a chart is set are dropped.
    if (chart == null)
      return;

    if (source == topEditor) {
      // The value is read from the editor itself rather than from newValue, so the editor must
      // hold an Integer or the cast fails.
      chart.setTopMargin(((Integer)topEditor.getValue()).intValue());
    }
    else if (source == leftEditor) {
      chart.setLeftMargin(((Integer)leftEditor.getValue()).intValue());
    }
    else if (source == bottomEditor) {
      chart.setBottomMargin(((Integer)bottomEditor.getValue()).intValue());
    }
    else if (source == rightEditor) {
      chart.setRightMargin(((Integer)rightEditor.getValue()).intValue());
    }
  }
}
