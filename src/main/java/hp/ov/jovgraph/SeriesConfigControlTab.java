/*
 * Edits the series of a ChartView's chart as a list of Entry copies. reset reads each raw series
 * into an Entry, the list and fields show one entry at a time, and apply writes the entries back
 * to the chart. Field values live only in the AWT fields until store copies them into current, so
 * store runs before any change of selection, any move or remove, and apply. Removed series wait in
 * removed until apply, which also moves every kept series to its index in entries.
 */
package hp.ov.jovgraph;

import hp.ov.jovgraph.chart.Chart;
import hp.ov.jovgraph.chart.ChartView;
import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.util.ControlTab;
import hp.ov.jovgraph.util.Controllable;
import hp.ov.jovgraph.util.Property;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import unnamed.PointMarker;

/**
 * ControlTab for the series of the controlled chart view's chart:
 * each series' label, line and fill colour, symbol and multiplier,
 * their order, and their removal. The edits are kept here until
 * apply; reset reloads them from the chart.
 */
public final class SeriesConfigControlTab extends ControlTab
   implements ActionListener, ItemListener, TextListener
{
   /** The pending settings of one series. */
   public static final class Entry {
      /** the raw series, as the chart's move and remove keep it */
      public DataSeries series;
      public String label;
      /**
       * Colours are kept as field text, either RRGGBB from colorText or a name; empty or unknown
       * text leaves the series' colour as it is on apply.
       */
      public String lineColor;
      public String fillColor;
      /**
       * The marker shape, used directly as the index into symbolChoice, whose items are
       * PointMarker.markerNames in order.
       */
      public int symbol;
      /**
       * Kept as text and parsed only on apply; text that is not a number leaves the chart's
       * multiplier unchanged.
       */
      public String multiplier;
   }

   /** The series in their new order, removed ones left out. */
   public Vector entries = new Vector();
   public Vector removed = new Vector();
   /**
    * The entry shown in the fields, or null when none is selected; store writes the fields back
    * into it.
    */
   public Entry current;
   /** Set while the fields are being filled, so that it is no edit. */
   public boolean loading;

   /**
    * Shows the entries' labels, so a list index is also an index into entries.
    */
   public List seriesList;
   public TextField labelField;
   public TextField lineField;
   public TextField fillField;
   public Choice symbolChoice;
   public TextField multiplierField;

   public SeriesConfigControlTab() {
      super("Series Config");
      setLayout(new BorderLayout(5, 5));

      Panel left = new Panel(new BorderLayout());
      seriesList = new List(6);
      seriesList.addItemListener(this);
      left.add(seriesList, "Center");
      Panel buttons = new Panel(new GridLayout(1, 3, 2, 2));
      buttons.add(button("Up", "up"));
      buttons.add(button("Down", "down"));
      buttons.add(button("Remove", "remove"));
      left.add(buttons, "South");
      add(left, "West");

      Panel fields = new Panel(new GridLayout(5, 2, 5, 5));
      labelField = field(fields, "Label:");
      lineField = field(fields, "Line colour:");
      fillField = field(fields, "Fill colour:");
      fields.add(new Label("Symbol:"));
      symbolChoice = new Choice();
      for (int i = 0; i < PointMarker.markerNames.length; i++) {
         symbolChoice.add(PointMarker.markerNames[i]);
      }
      symbolChoice.addItemListener(this);
      fields.add(symbolChoice);
      multiplierField = field(fields, "Multiplier:");
      add(fields, "Center");
   }

   Button button(String text, String cmd) {
      Button b = new Button(text);
      b.setActionCommand(cmd);
      b.addActionListener(this);
      return b;
   }

   TextField field(Panel p, String text) {
      TextField f = new TextField(10);
      f.addTextListener(this);
      p.add(new Label(text));
      p.add(f);
      return f;
   }

   /** @return the chart of a ChartView target, else null */
   public Chart chartOf(Controllable target) {
      if (target instanceof ChartView) {
         return ((ChartView)target).getChart();
      }
      return null;
   }

   /** @return a colour as RRGGBB, "" for none */
   public static String colorText(Color c) {
      if (c == null) {
         return "";
      }
      String s = Integer.toHexString(c.getRGB() & 0xffffff);
      // Pads to six digits: blue, 0x0000ff, gives "ff", and "000000".substring(2) adds "0000" to
      // make "0000ff".
      return "000000".substring(s.length()) + s;
   }

   public void reset(Controllable target) {
      Chart chart = chartOf(target);
      // Pending edits, removals and the selection are dropped; with a null chart the tab ends up
      // empty.
      entries.removeAllElements();
      removed.removeAllElements();
      current = null;
      if (chart != null) {
         for (int i = 0; i < chart.getNumSeries(); i++) {
            DataSeries s = chart.getRawSeries(i);
            SeriesInfo info = s.getSeriesInfo();
            Entry e = new Entry();
            e.series = s;
            e.label = info.label();
            e.lineColor = colorText(info.lineColor());
            e.fillColor = colorText(info.fillColor());
            // A series with no marker is shown with symbol 0.
            e.symbol = info.symbol() == null ? 0 : info.symbol().getShape();
            e.multiplier = String.valueOf(chart.getSeriesMultiplier(s));
            entries.addElement(e);
         }
      }
      // Selects the first series, or clears the fields when there is none.
      fillList(0);
   }

   public void apply(Controllable target) {
      Chart chart = chartOf(target);
      if (chart == null) {
         return;
      }
      // Copies the fields into the shown entry first, or its latest edits would be missed.
      store();
      for (int i = 0; i < removed.size(); i++) {
         chart.removeSeries((DataSeries)removed.elementAt(i));
      }
      removed.removeAllElements();
      for (int i = 0; i < entries.size(); i++) {
         Entry e = (Entry)entries.elementAt(i);
         SeriesInfo info = e.series.getSeriesInfo();
         if (!e.label.equals(info.label())) {
            info.setLabel(e.label);
         }
         Color c = colorOf(e.lineColor);
         if (c != null && !c.equals(info.lineColor())) {
            info.setLineColor(c);
         }
         c = colorOf(e.fillColor);
         if (c != null && !c.equals(info.fillColor())) {
            info.setFillColor(c);
         }
         PointMarker pm = info.symbol();
         if (pm == null || pm.getShape() != e.symbol) {
            // A changed shape keeps the old marker's size and colour; a series with no marker gets
            // a marker of the chosen shape alone.
            info.setSymbol(pm == null ? new PointMarker(e.symbol)
                           : new PointMarker(e.symbol, pm.getSize(), pm.getColor()));
         }
         try {
            double m = Double.valueOf(e.multiplier.trim()).doubleValue();
            if (m != chart.getSeriesMultiplier(e.series)) {
               chart.setSeriesMultiplier(e.series, m, false);
            }
         } catch (NumberFormatException ex) {
         }
         // Each kept series is moved to its index in entries, in order from the first.
         chart.moveSeries(e.series, i);
      }
      // Rebuilds the list and reselects the entry that was shown; indexOf gives -1 when current is
      // null, which clears the fields.
      fillList(entries.indexOf(current));
   }

   /** @return the colour of a RRGGBB or name text, null if empty or unknown */
   static Color colorOf(String text) {
      // Empty text means no colour, so apply keeps the series' own colour.
      if (text.trim().length() == 0) {
         return null;
      }
      try {
         return new Property("color", text.trim()).colorVal();
      } catch (RuntimeException e) {
         return null;
      }
   }

   /** Lists the entries and selects one. */
   void fillList(int select) {
      seriesList.removeAll();
      for (int i = 0; i < entries.size(); i++) {
         seriesList.add(((Entry)entries.elementAt(i)).label);
      }
      current = null;
      // An index out of range, such as -1 or any index into an empty list, loads null and clears
      // the fields.
      if (select >= 0 && select < entries.size()) {
         seriesList.select(select);
         load((Entry)entries.elementAt(select));
      } else {
         load(null);
      }
   }

   /** Shows an entry in the fields. */
   void load(Entry e) {
      loading = true;
      current = e;
      labelField.setText(e == null ? "" : e.label);
      lineField.setText(e == null ? "" : e.lineColor);
      fillField.setText(e == null ? "" : e.fillColor);
      symbolChoice.select(e == null ? 0 : e.symbol);
      multiplierField.setText(e == null ? "" : e.multiplier);
      loading = false;
   }

   /** Keeps the fields' values in the entry shown. */
   void store() {
      if (current == null) {
         return;
      }
      current.label = labelField.getText();
      current.lineColor = lineField.getText();
      current.fillColor = fillField.getText();
      current.symbol = symbolChoice.getSelectedIndex();
      current.multiplier = multiplierField.getText();
   }

   public void actionPerformed(ActionEvent ev) {
      store();
      int i = entries.indexOf(current);
      if (i < 0) {
         return;
      }
      String cmd = ev.getActionCommand();
      int to = i;
      // Up on the first entry or Down on the last leaves to equal to i, so nothing moves and the
      // tab is not marked changed.
      if ("up".equals(cmd) && i > 0) {
         to = i - 1;
      } else if ("down".equals(cmd) && i < entries.size() - 1) {
         to = i + 1;
      } else if ("remove".equals(cmd)) {
         removed.addElement(current.series);
         entries.removeElementAt(i);
         // Keeps the same index selected, or the new last one: removing entry 2 of 3 selects 1,
         // and removing the only entry passes -1, which clears the fields.
         fillList(Math.min(i, entries.size() - 1));
         setChanged();
         return;
      }
      if (to != i) {
         // The entry is taken out and inserted at its new index, so it swaps places with its
         // neighbour.
         entries.removeElementAt(i);
         entries.insertElementAt(current, to);
         fillList(to);
         setChanged();
      }
   }

   public void itemStateChanged(ItemEvent ev) {
      if (ev.getSource() == seriesList) {
         // The shown entry's edits are stored before a new entry replaces them in the fields.
         store();
         int i = seriesList.getSelectedIndex();
         load(i < 0 ? null : (Entry)entries.elementAt(i));
      } else if (!loading) {
         setChanged();
      }
   }

   public void textValueChanged(TextEvent ev) {
      if (!loading) {
         setChanged();
      }
   }
}
