/*
 * Shows and edits the chart's interaction triggers, each of which is a mode paired with modifier
 * flags. setObject fills a two-column table from the chart, showing a mode or flag value by its
 * choice label where one exists. Selecting a row copies it into the trigger and modifier choices.
 * The Add and Remove buttons change the chart's triggers by mode, then refreshObject reloads the
 * table. setup must run first, since every other method uses the controls it builds.
 */
package jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Vector;

import jclass.chart.JCChart;

import unnamed.BasePanel;
import unnamed.ButtonControl;
import unnamed.CompactVector;
import unnamed.ChoiceEditor;
import unnamed.FramedPanel;
import unnamed.GraphListenerSource;
import unnamed.GridPanel;
import unnamed.InteractionMode;
import unnamed.ItemChangeListener2;
import unnamed.ItemEvent;
import unnamed.LayoutManager2;
import unnamed.ModifiedActionEvent;
import unnamed.PaddedGridLayout;
import unnamed.TableControl;

public class ChartTriggerPage
	extends JCPropertyPage
	implements GraphListenerSource, ItemChangeListener2
{
  public void setup()
  {
    // The table sits on the left; the editors and buttons sit on the right.
    setLayout(new PaddedGridLayout(1, 2));

    // trigger table
    triggerTable = new TableControl();
    triggerTable.setHeaderMode(2);
    triggerTable.setColumnLabels(COLUMN_NAMES);
    // Row selections arrive in itemStateChanged.
    triggerTable.addItemListener((ItemChangeListener2)this);
    triggerTable.setInsets(new Insets(4, 4, 2, 5));
    add(triggerTable);

    BasePanel tmpPanel2 = new BasePanel();
    tmpPanel2.setLayout(new BorderLayout());

    // trigger modifier editor area
    BasePanel tmpPanel = new BasePanel();
    tmpPanel.setLayout(new LayoutManager2(4, 2, 25));

    // trigger editor
    tmpPanel.add(new GridPanel("Trigger:"));
    triggerEditor = new ChoiceEditor(
      InteractionMode.MODE_NAMES, InteractionMode.modeCodes,
      "triggerActionEditor");
    triggerEditor.setVisibleRowCount(8);
    triggerEditor.getListBox().setBackground(defaultBackground);
    triggerEditor.getEditor().setBackground(defaultBackground);
    triggerEditor.addPropertyChangeListener(this);
    tmpPanel.add(triggerEditor);

    // modifier editor
    tmpPanel.add(new GridPanel("    Modifier:"));
    modifierEditor = new ChoiceEditor(
      JCChart.eventMod_strings, JCChart.eventMod_values,
      "triggerTypeEditor");
    modifierEditor.setVisibleRowCount(8);
    modifierEditor.getListBox().setBackground(defaultBackground);
    modifierEditor.getEditor().setBackground(defaultBackground);
    modifierEditor.addPropertyChangeListener(this);
    tmpPanel.add(modifierEditor);

    tmpPanel2.add("Center", tmpPanel);

    // Add/remove buttons
    tmpPanel = new BasePanel();
    // Four cells with empty panels at both ends, so the two buttons sit in the middle cells.
    tmpPanel.setLayout(new GridLayout(1, 4));

    tmpPanel.add(new GridPanel(""));
    addButton = new ButtonControl("Add");
    // Button clicks arrive in addGraphListener.
    addButton.addActionListener((GraphListenerSource)this);
    tmpPanel.add(addButton);

    removeButton = new ButtonControl("Remove");
    removeButton.addActionListener((GraphListenerSource)this);
    tmpPanel.add(removeButton);

    tmpPanel.add(new GridPanel(""));

    // add the buttons to the trigger bottom
    tmpPanel2.add("South", tmpPanel);

    // trigger editor area back to main panel
    add(tmpPanel2);
  }


      /*
       *   Property editors
       */
  public TableControl	triggerTable;
  public ChoiceEditor	triggerEditor;
  public ChoiceEditor	modifierEditor;
  public ButtonControl	addButton;
  public ButtonControl	removeButton;

  public JCChart	chart;

  /**
   * Header texts for the two table columns: the trigger mode, then the modifier.
   */
  public static final String[] COLUMN_NAMES = {
    "Trigger   ", "Modifier       "};

  public Object getObject()
  {
    return chart;
  }

  public void setObject(Object chartObj)
  {
    // Stays null when no chart is given or the chart has no triggers, so the table is handed null
    // in those cases.
    CompactVector	panelData = null;
    if (chartObj instanceof JCChart)
    {
      chart = (JCChart)chartObj;
      int	count = chart.getNumTriggers();

      for (int i=0; i<count; i++)
      {
        if (panelData == null)
          panelData = new CompactVector();

        InteractionMode trigger = chart.getTrigger(i);
        if (trigger != null)
        {
          Vector	data = new CompactVector();

          int	mode = trigger.getMode();
          int	index;
          // A mode that matches a choice value is shown as that choice's item. A mode with no
          // matching choice is shown as its raw Integer. Flags are treated the same way.
          if ((index = triggerEditor.indexOfValue(mode)) >= 0)
            data.addElement(triggerEditor.getItemAt(index));
          else
            data.addElement(new Integer(mode));

          int	flags = trigger.getFlags();
          if ((index = modifierEditor.indexOfValue(flags)) >= 0)
            data.addElement(modifierEditor.getItemAt(index));
          else
            data.addElement(new Integer(flags));

          panelData.addElement(data);
        }
      }
    }
    triggerTable.setItems(panelData);

    // reset the editors
    triggerEditor.setValue(new Integer(-1));
    modifierEditor.setValue(new Integer(0));
  }


  /*
   *   Graph Listener methodes for buttons in this panel
   */
  public void addGraphListener(ModifiedActionEvent event)
  {
    if (chart == null)
      return;

    int		i;
    int		mode=0, flags=0, eventMode=0;
    InteractionMode trigger = null;
    if (event.getSource() instanceof ButtonControl)
    {
      ButtonControl	button = (ButtonControl)event.getSource();
      if (button == addButton)
      {
        // add a new trigger to chart
        try {
          mode = ((Integer)triggerEditor.getValue()).intValue();
          flags = ((Integer)modifierEditor.getValue()).intValue();
          // A negative mode or flags value adds nothing; the page is only refreshed.
          if (mode < 0 || flags < 0)
          {
	    refreshObject();
            return;
          }

          int	count = chart.getNumTriggers();

          // first look for a trigger with the same mode
          for (i=0; i<count; i++)
          {
	    trigger = chart.getTrigger(i);
	    if (trigger != null)
	    {
	      if (trigger.getMode() == mode)
	      {
	        // change flags
	        trigger.setFlags(flags);
	        chart.setTrigger(i,trigger);
	        break;
	      }
	    }
          }
	  // i equals count only when the loop found no match, so the new trigger goes at index count,
	  // one past the last one.
	  if (i == count)
	  {
	    // no trigger.. so add new one
	    chart.setTrigger(i,new InteractionMode(flags, mode));
	  }
        }
        catch (Exception ex)
        {
          // A choice value that is not an Integer also ends up here, as a failed cast.
          FramedPanel.showError("Bad Trigger Add: "+ex);
        }
      }
      else if (button == removeButton)
      {
        // remove trigger from chart
        try {
          // Removal matches on mode alone and ignores the modifier choice. Only the first trigger
          // with that mode is removed.
          mode = ((Integer)triggerEditor.getValue()).intValue();
          int	count = chart.getNumTriggers();

          // first look for the same trigger
          for (i=0; i<count; i++)
          {
	    trigger = chart.getTrigger(i);
	    if (trigger != null)
	    {
	      if (trigger.getMode() == mode)
	      {
	        chart.removeTrigger(i);
	        break;
	      }
	    }
          }
        }
        catch (Exception ex)
        {
          FramedPanel.showError("Trigger Remove: "+ex);
        }

      }

      // re-stats everything
      refreshObject();
    }
  }

  public void itemStateChanged(ItemEvent e)
  {
    if (!(e.getSource() instanceof TableControl))
      return;

    // only react to a selected row
    if (e.getStateChange() != 1)
      return;

    // Each row is the two-element Vector built in setObject. Element 0 is the mode item and
    // element 1 is the modifier item, each either a choice item or a raw Integer.
    Vector	selected = (Vector) ((TableControl)e.getSource()).getSelectedItem();

    triggerEditor.setValue(selected.elementAt(0));
    modifierEditor.setValue(selected.elementAt(1));
  }

  public void valueChanged(Object obj, Object val)
  {
    if (val == null)
      return;

  }
}
