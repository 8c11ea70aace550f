package hp.ov.jovgraph.chart;

import hp.ov.jovgraph.series.SeriesEvent;
import hp.ov.jovgraph.util.ConfigManager;
import hp.ov.jovgraph.util.ControlPanel;
import hp.ov.jovgraph.util.Controllable;
import hp.ov.jovgraph.util.EventDispatcher;
import hp.ov.jovgraph.util.EventMulticaster;
import hp.ov.jovgraph.util.Property;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;

/**
 * The visible representation of a Chart: a Panel placed in a
 * ChartViewContainer at a grid position. The drawing is left to a
 * ChartViewRenderer built by name (see setRenderClass); the view
 * relays chart and series events and the control panel calls to it,
 * and offers a popup menu of commands.
 */
public class ChartView extends Panel
    implements Controllable, ChartListener, ActionListener, MouseListener
{
   public static final String rcsId =
    "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

   /** Class of the renderer built for each new view. */
   public static String renderClass = "hp.ov.jovgraph.chart.JCChartViewRenderer";

   public Chart chart;
   public ConfigManager configMgr;
   /** null when the render class could not be loaded: the view stays empty. */
   public ChartViewRenderer renderer;
   public int row;
   public int column;
   public EventMulticaster viewEventMC;
   public PopupMenu popup;

   /**
    * Sets the ChartViewRenderer subclass used by views created after
    * this call; it needs a (Chart, ChartView) constructor.
    * @param className the full class name.
    */
   public static synchronized void setRenderClass(String className) {
      renderClass = className;
   }

   public ChartView(Chart chart, ConfigManager configMgr) {
      this.chart = chart;
      this.configMgr = configMgr;
      setLayout(new BorderLayout());

      // position "row,col", counted from 1; -1 leaves the view unplaced
      row = -1;
      column = -1;
      Property pos = chart.getProperty("position");
      if (pos != null && pos.stringVal() != null) {
         StringTokenizer st = new StringTokenizer(pos.stringVal(), ", ");
         try {
            row = Integer.parseInt(st.nextToken());
            column = Integer.parseInt(st.nextToken());
         } catch (RuntimeException e) {
            row = -1;
            column = -1;
         }
      }

      try {
         viewEventMC = new EventMulticaster("hp.ov.jovgraph.chart.ChartView");
         viewEventMC.setMethod("chartViewEvent");
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         renderer = (ChartViewRenderer) Class.forName(renderClass)
            .getConstructor(new Class[] { Chart.class, ChartView.class })
            .newInstance(new Object[] { chart, this });
      } catch (Exception e) {
         renderer = null;
         configMgr.put("@addMessage@", "Chart " + chart.getName()
                       + ": can't load render class " + renderClass);
      }

      addMouseListener(this);
      if (renderer != null && renderer.getRenderComponent() != null) {
         Component c = renderer.getRenderComponent();
         add(c, "Center");
         c.addMouseListener(this);
      }

      chart.addChartListener(this);
   }

   public Chart getChart() {
      return chart;
   }

   public int getRow() {
      return row;
   }

   public int getColumn() {
      return column;
   }

   /**
    * Moves the view in its container's grid; fires SET_POSITION
    * only when the position changes.
    */
   public void setPosition(int row, int column) {
      if (row == this.row && column == this.column) {
         return;
      }
      this.row = row;
      this.column = column;
      fireEvent(new ChartViewEvent(this, ChartViewEvent.SET_POSITION));
   }

   // events

   public final void setEventDispatcher(EventDispatcher dispatcher) {
      viewEventMC.setDispatcher(dispatcher);
   }

   public final void addChartViewListener(ChartViewListener l) {
      viewEventMC.addListener(l);
   }

   public final void removeChartViewListener(ChartViewListener l) {
      viewEventMC.removeListener(l);
   }

   public void fireEvent(ChartViewEvent cve) {
      try {
         viewEventMC.fireEvent(cve);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void chartEvent(ChartEvent e) {
      if (renderer != null) {
         renderer.chartEvent(e);
      }
   }

   public void seriesEvent(SeriesEvent e) {
      if (renderer != null) {
         renderer.seriesEvent(e);
      }
   }

   // Controllable

   public void controlStarting(ControlPanel cp) {
      if (renderer != null) {
         renderer.controlStarting(cp);
      }
      fireEvent(new ChartViewEvent(this, ChartViewEvent.CONTROLS_CREATED, cp));
      fireEvent(new ChartViewEvent(this, ChartViewEvent.CONTROLS_SHOWING, cp));
   }

   public void controlStopping(ControlPanel cp) {
      if (renderer != null) {
         renderer.controlStopping(cp);
      }
   }

   // popup menu

   public void showPopup(Component c, int x, int y) {
      if (popup == null) {
         popup = new PopupMenu();
         MenuItem item = new MenuItem("Controls...");
         item.setActionCommand("controls");
         item.addActionListener(this);
         popup.add(item);
         item = new MenuItem("Messages...");
         item.setActionCommand("messages");
         item.addActionListener(this);
         popup.add(item);
         if (renderer != null) {
            renderer.customizePopupMenu(popup, this);
         }
         add(popup);
      }
      popup.show(c, x, y);
   }

   public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      if ("controls".equals(cmd)) {
         configMgr.put("!currentChartView!", this);
         Property timeBased = chart.getProperty("timeBased");
         configMgr.put("@timeIntervalControlTab@",
                       Boolean.valueOf(timeBased != null && timeBased.boolVal()));
         configMgr.put("@showControls@", Boolean.TRUE);
      } else if ("messages".equals(cmd)) {
         configMgr.put("@showMessages@", Boolean.TRUE);
      } else if (renderer != null) {
         renderer.performMenuAction(cmd);
      }
   }

   // mouse: enter/exit, popup with the right button; the renderer fires the cursor events

   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger() || (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
         showPopup(e.getComponent(), e.getX(), e.getY());
      }
   }

   public void mouseReleased(MouseEvent e) {
   }

   public void mouseEntered(MouseEvent e) {
      fireEvent(new ChartViewEvent(this, ChartViewEvent.MOUSE_ENTER));
   }

   public void mouseExited(MouseEvent e) {
      fireEvent(new ChartViewEvent(this, ChartViewEvent.MOUSE_EXIT));
   }

   public void mouseClicked(MouseEvent e) {
   }
}
