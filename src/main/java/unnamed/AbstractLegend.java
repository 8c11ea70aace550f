/*
 * Builds, paints and hit-tests a chart legend. updateLayout, reached through computeSize, walks
 * every data view of the chart. For each view it records a settings snapshot in legendEntries and
 * a list of LegendItem objects in entries: a title item first, then one item per cluster or, for
 * plot type 11, one per shown series plus a shared candle item, each sized from the legend font's
 * metrics. The subclass's measureItems then sizes the whole. paint and findItemAt read those
 * lists, together with item positions, offsets and bounds that updateLayout leaves unset, so
 * layout must run before either.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import jclass.chart.JCChart;
import jclass.util.JCString;

public abstract class AbstractLegend extends ChartElement
  implements AxisLinkable
{
  /**
   * Must be one of anchorValues; setAnchor rejects anything else.
   */
  public int anchor = 1;
  /**
   * Either 0 or 1, as in orientationValues, checked by setOrientation.
   */
  public int orientation = 1;
  /**
   * One CompactVector per chart data view, in chart.data order, rebuilt by each full layout; each
   * holds that view's LegendItem objects, title item first.
   */
  public CompactVector entries;
  /**
   * Base size from the superclass computeSize, plus the measured items along the enabled
   * dimensions; computeSize hands out a copy.
   */
  public Dimension size = new Dimension();
  /**
   * Replaced by the font ascent on each full layout, so square symbols match the text height.
   */
  public int symbolSize = 8;
  /**
   * Added to an item's text top to get the baseline for plain-string labels.
   */
  public int ascent;
  public int descent;
  public boolean horizontal = false;
  /**
   * Parallel to anchorValues: the name at index i stands for the value at index i when saving and
   * loading.
   */
  public static final String[] anchorNames = { "Northeast", "North", "Northwest", "East", "West", "Southeast", "South", "Southwest" };

  public static final int[] anchorValues = { 17, 16, 18, 1, 2, 33, 32, 34 };
  public static final String[] orientationNames = { "Horizontal", "Vertical" };

  public static final int[] orientationValues = { 0, 1 };
  /**
   * Used both for measuring and for painting; falls back to 12-point plain helvetica when no font
   * is set.
   */
  public transient Font font2;
  /**
   * One snapshot per data view, in the same order as entries; paintItem finds an item's snapshot
   * by matching its data view.
   */
  public transient LegendEntry[] legendEntries;
  public static final String[] borderNames = { "None", "Etched_In", "Etched_Out", "In", "Out", "Plain", "Frame_In", "Frame_Out", "Control_In", "Control_Out" };

  public static final int[] borderValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };

  /**
   * A new legend starts inactive and hidden, and does not fill its background.
   */
  public AbstractLegend()
  {
    this.active = false;
    this.showing = false;
    fillBackground = false;
  }

  public int getAnchor()
  {
    return this.anchor;
  }

  public int getOrientation() { return this.orientation; }

  /**
   * Accepts only the eight values of anchorValues and throws IllegalArgumentException otherwise;
   * setting the current value returns before setChanged, so no change is flagged.
   */
  public void setAnchor(int anchor)
  {
    synchronized (this) {
      if (anchor != this.anchor) {
        switch (anchor) {
        case 1: case 2: case 16: case 17: case 18: case 32: case 33: case 34:
          this.anchor = anchor;
          break;
        default:
          throw new IllegalArgumentException(Resources.getString("jclass.chart.Key49"));
        }
      }
      else return;
    }
    setChanged(true, 9);
  }

  /**
   * Same pattern as setAnchor, for 0 and 1, but the change is flagged at level 2, the level
   * updateLayout checks before rebuilding.
   */
  public void setOrientation(int orientation) {
    synchronized (this) {
      if (orientation != this.orientation) {
        switch (orientation) {
        case 0: case 1:
          this.orientation = orientation;
          break;
        default:
          throw new IllegalArgumentException(Resources.getString("jclass.chart.Key72"));
        }
      }
      else return;
    }
    setChanged(true, 2);
  }
  public int getSymbolSize() {
    return this.symbolSize;
  }

  /**
   * Rebuilds entries and legendEntries and recomputes size, but only when a level-2 change is
   * pending.
   */
  public void updateLayout()
  {
    if (!hasChangedLevel(2))
      return;
    this.size = super.computeSize();
    // A hidden legend keeps only the base size and clears the change, so it is not rebuilt until
    // flagged again.
    if (!this.showing) {
      setChanged(false, 0);
      return;
    }

    // Without a chart or a peer the method returns before setChanged(false, 0), leaving the change
    // pending so a later call retries; size keeps the base value set above.
    JCChart chart = getChart();
    if (chart == null)
      return;
    if (chart.getPeer() == null) {
      return;
    }
    synchronized (getLock()) {
      boolean horizontal = this.orientation == 1;
      this.horizontal = horizontal;

      // One list per data view is created up front, so index k in entries lines up with chart.data
      // even for views that get no items.
      this.entries = new CompactVector();

      for (int i = 0; i < chart.data.size(); i++)
      {
        this.entries.addElement(new CompactVector());
      }

      this.font2 = getFont();
      if (this.font2 == null)
      {
        this.font2 = new Font("helvetica", 0, 12);
      }

      // If metrics cannot be obtained, the layout stops here with the change still pending.
      FontMetrics metrics = null;
      try {
        metrics = Toolkit.getDefaultToolkit().getFontMetrics(this.font2);
      }
      catch (Exception e) {
      }
      if (metrics == null) {
        return;
      }
      this.descent = metrics.getDescent();
      this.ascent = metrics.getAscent();

      this.symbolSize = this.ascent;

      int dataCount = chart.data.size();
      this.legendEntries = new LegendEntry[dataCount];

      for (int k = 0; k < dataCount; k++) {
        CompactVector items = (CompactVector)this.entries.elementAt(k);
        ChartData data = (ChartData)chart.data.elementAt(k);
        DataSeries2[] series = data.getDataSets();
        // The snapshot is made before any of the skips below, so every data view, even one with no
        // series or a hidden legend, has an entry for paintItem to find.
        this.legendEntries[k] = new LegendEntry();
        fillEntry(this.legendEntries[k], data, series);

        // Labels are refreshed before they are read for measuring.
        data.refreshLabels();
        if (series == null)
        {
          continue;
        }

        int clusterCount = data.getClusterCount();
        // Each item stands for one cluster of consecutive series; e.g. 6 series with a cluster
        // count of 2 give 3 items, built from series 0, 2 and 4.
        int itemCount = series.length / clusterCount;
        if (itemCount == 0) {
          continue;
        }

        int plotType = data.getPlotType();

        if (!data.getShowLegend())
          continue;
        JCString titleString = data.getTitleString();
        String title = data.getTitle();
        // The title item comes first in every list that gets items; with no title it keeps a null
        // label and a zero size, and it is given neither a series nor a symbol size here, which is
        // what isBlank tests.
        LegendItem titleItem = new LegendItem();

        if (titleString == null) {
          if ((title != null) && (title.length() > 0)) {
            titleItem.textSize = new Dimension(metrics.stringWidth(title), metrics.getHeight());

            titleItem.label = title;
          }
          else {
            titleItem.textSize = new Dimension(0, 0);
            titleItem.label = null;
          }
        } else {
          // A JCString label is measured with its own width and height methods for the legend
          // font.
          titleItem.textSize = new Dimension(titleString.b(chart, this.font2), titleString.a(chart, this.font2));

          titleItem.label = titleString;
        }
        titleItem.data = data;
        items.addElement(titleItem);

        if (plotType == 11) {
          ChartData2 userData = (ChartData2)data.getUserData();
          if (userData != null)
          {
            // one slot per series plus a last slot for the candle item
            LegendItem[] ordered = new LegendItem[series.length + 1];

            // States can list the same series more than once; the null check on each slot keeps
            // only the first item built for it, and series that are hidden, kept out of the legend
            // or given a negative index get no slot.
            for (int s = 0; s < userData.step; s++) {
              ChartState state = userData.seriesList[s];

              for (int n = 0; n < state.count; n++)
              {
                // The merged slice (at position end, when start is 1) stands for the candle item,
                // which is built only once for all states.
                if (state.start != 0 && n == state.end)
                {
                  if (ordered[series.length] == null)
                  {
                    LegendItem candleItem = new LegendItem();
                    // Index -10 and a null series mark the candle item; paintItem then fills its
                    // symbol with the candle helper's settings instead of a series style.
                    candleItem.index = -10;
                    candleItem.series = null;
                    candleItem.data = data;
                    JCString labelString = data.getCandleHelper().getOtherLabelText();
                    int textWidth = 0;
                    int textHeight = 0;
                    if (labelString == null) {
                      String label = data.getCandleHelper().getOtherLabel();

                      textWidth = metrics.stringWidth(label);
                      candleItem.label = label;
                    }
                    else {
                      textWidth = labelString.b(chart, this.font2);
                      textHeight = labelString.a(chart, this.font2);

                      candleItem.label = labelString;
                    }

                    // Plain-string labels are measured for width only, so they, and JCString
                    // labels reporting zero height, take the font's line height.
                    if (textHeight == 0) {
                      textHeight = metrics.getHeight();
                    }
                    candleItem.symbolSize = new Dimension(getSymbolSize(), getSymbolSize());

                    candleItem.textSize = new Dimension(textWidth, textHeight);

                    ordered[series.length] = candleItem;
                  }
                }
                else {
                  int seriesIndex = state.labelItems[n].count;
                  if ((seriesIndex >= 0) && (ordered[seriesIndex] == null) && (series[seriesIndex].showing) && (series[seriesIndex].showingInLegend))
                  {
                    LegendItem seriesItem = new LegendItem();
                    seriesItem.index = seriesIndex;
                    seriesItem.series = series[seriesIndex];
                    seriesItem.data = data;

                    JCString labelString = series[seriesIndex].getLabelText();
                    int textWidth = 0;
                    int textHeight = 0;
                    if (labelString == null) {
                      String label = series[seriesIndex].getLabel();

                      textWidth = metrics.stringWidth(label);
                      seriesItem.label = label;
                    }
                    else {
                      textWidth = labelString.b(chart, this.font2);
                      textHeight = labelString.a(chart, this.font2);

                      seriesItem.label = labelString;
                    }

                    if (textHeight == 0) {
                      textHeight = metrics.getHeight();
                    }
                    seriesItem.symbolSize = new Dimension(getSymbolSize(), getSymbolSize());

                    seriesItem.textSize = new Dimension(textWidth, textHeight);

                    ordered[seriesIndex] = seriesItem;
                  }

                }

              }

            }

            // Collecting the slots in index order lists the items by series index, whatever order
            // the states visited them in, with the candle item last.
            for (int s = 0; s < ordered.length; s++)
              if (ordered[s] != null)
                items.addElement(ordered[s]);
          }
        }
        else {
          for (int n = 0; n < itemCount; n++) {
            int first = n * clusterCount;
            LegendItem item = new LegendItem();
            // The item carries its cluster's first series index; paintItem divides it by the
            // cluster count to get the cluster number.
            item.index = first;
            item.series = series[first];
            item.data = data;

            JCString labelString = series[first].getLabelText();
            int textWidth = 0;
            int textHeight = 0;
            if (labelString == null) {
              String label = series[first].getLabel();

              textWidth = metrics.stringWidth(label);
              item.label = label;
            }
            else {
              textWidth = labelString.b(chart, this.font2);
              textHeight = labelString.a(chart, this.font2);

              item.label = labelString;
            }

            if (textHeight == 0) {
              textHeight = metrics.getHeight();
            }
            // the item is listed only if every series of its cluster is showing
            boolean allShowing = true;
            int j = 0;
            // Checks series first through first + clusterCount - 1; e.g. with first 4 and a
            // cluster count of 2, series 4 and 5.
            for (int idx = first; j < clusterCount; idx++) {
              if (!series[idx].showing) {
                allShowing = false;
                break;
              }
              j++;
            }
            // Items that fail the check are dropped after their label was measured; the title item
            // stays in the list even if every item is dropped.
            if ((!allShowing) || 
              (!series[first].showingInLegend))
              continue;
            item.textSize = new Dimension(textWidth, textHeight);
            Image image;

            // For plot type 9, an image fill on the first series makes the symbol the image's own
            // size instead of the square symbol size.
            if ((plotType == 9) && 
              ((image = series[first].getDataPoint().getFill().getImage()) != null)) {
              item.symbolSize = new Dimension(image.getWidth(null), image.getHeight(null));

              item.image = image;
            }
            else {
              item.symbolSize = new Dimension(getSymbolSize(), getSymbolSize());
            }

            items.addElement(item);
          }
        }
      }

      // Only the dimensions whose enabled flag is set grow by the measured size; e.g. a base width
      // of 10 plus an items width of 120 gives 130.
      Dimension itemsSize = measureItems(this.entries, horizontal, this.font2);

      if (this.width.enabled)
        this.size.width += itemsSize.width;
      if (this.height.enabled) {
        this.size.height += itemsSize.height;
      }

      this.enabledFlag = true;
    }

    setChanged(false, 0);
  }

  /**
   * Implemented by subclasses to return the total size the item lists need for the given direction
   * and font.
   */
  public abstract Dimension measureItems(CompactVector entries, boolean horizontal, Font font);

  /**
   * Copies the view's legend settings and each series' showing flags into entry, so paintItem can
   * read the plot type and orientation from it; with null series both arrays are left null.
   */
  public void fillEntry(LegendEntry entry, ChartData data, DataSeries2[] series)
  {
    entry.data = data;
    entry.showValues = data.getShowValues();
    entry.showLegend = data.getShowLegend();
    entry.plotType = data.getPlotType();
    entry.clusterCount = data.getClusterCount();
    // An entry is horizontal when the view's x axis is not vertical; paintItem uses this to orient
    // hilo and candle symbols.
    entry.horizontal = !data.xAxis.vertical;
    if (series == null) {
      entry.series = null;
      entry.entries = null;
      return;
    }

    entry.series = series;
    entry.entries = new SeriesEntry[series.length];

    for (int i = 0; i < series.length; i++) {
      entry.entries[i] = new SeriesEntry();
      entry.entries[i].series = series[i];
      entry.entries[i].showing = series[i].isShowing();
      entry.entries[i].showingInLegend = series[i].isShowingInLegend();
    }
  }

  public boolean hasData() {
    JCChart chart = getChart();
    if (chart == null) {
      return super.hasData();
    }
    for (int i = 0; i < chart.data.size(); i++) {
      ChartData data = (ChartData)chart.data.elementAt(i);
    }
    return super.hasData();
  }

  /**
   * Draws every item of every list in order onto a copy of the graphics, so the translation and
   * clip set here never reach the caller's graphics.
   */
  public void paint(Graphics graphics) {
    if (!this.showing) {
      return;
    }
    if (graphics == null) {
      return;
    }
    JCChart chart = getChart();
    if ((chart == null) || (this.legendEntries == null))
    {
      return;
    }
    synchronized (getLock()) {
      boolean created = false;
      Rectangle bounds = getBounds();
      if (!created) {
        created = true;
        graphics = graphics.create();
        // The base paint runs before the translation, in the caller's coordinates; afterwards item
        // positions are relative to the legend's top-left corner.
        super.paint(graphics);
        graphics.translate(bounds.x, bounds.y);
        // The extra pixel in each direction keeps the right and bottom edges inside the clip.
        graphics.clipRect(0, 0, bounds.width + 1, bounds.height + 1);
      }

      for (int i = 0; i < this.entries.size(); i++) {
        CompactVector items = (CompactVector)this.entries.elementAt(i);

        for (int j = 0; j < items.size(); j++) {
          LegendItem item = (LegendItem)items.elementAt(j);
          paintItem(graphics, chart, this.font2, item);
        }
      }

      if (created) {
        graphics.dispose();
      }
    }

    setChanged(false, 0);
  }

  /**
   * Draws one item: a blank item gets only its label, and any other item gets its symbol, chosen
   * by plot type, then its label, each placed at the item's position plus the symbol or text
   * offset.
   */
  public void paintItem(Graphics graphics, JCChart chart, Font font, LegendItem item)
  {
    LegendEntry entry = null;
    boolean itemHorizontal = false;
    int plotType = 0;

    boolean showHigh = true;
    boolean showLow = true;
    boolean showClose = false;
    boolean showOpen = false;
    // The item's snapshot is found by identity of its data view; if none matches, plotType stays 0
    // and entry stays null.
    if (item.data != null) {
      for (int j = 0; j < this.legendEntries.length; j++) {
        if (this.legendEntries[j].data == item.data) {
          entry = this.legendEntries[j];
          itemHorizontal = entry.horizontal;
          plotType = entry.plotType;
          showHigh = true;
          showLow = true;
          showClose = false;
          // For type 6, the two tick flags and the full-width flag come from the data view's hilo
          // helper.
          if (plotType == 6) {
            showHigh = item.data.getHiloHelper().isShowingOpen();
            showLow = item.data.getHiloHelper().isShowingClose();
            showClose = item.data.getHiloHelper().isOpenCloseFullWidth();
          }
          if (plotType == 7) {
            showOpen = item.data.getHiloOpenCloseHelper().getComplex();
          }
          break;
        }
      }
    }
    // Color and font are compared by reference and set only when they differ.
    if (graphics.getColor() != getForeground())
    {
      graphics.setColor(getForeground());
    }
    if (graphics.getFont() != this.font2)
    {
      graphics.setFont(this.font2);
    }
    if (isBlank(item)) {
      if ((item.label instanceof String)) {
        // A plain string is drawn at its baseline, the text top plus ascent; a JCString is drawn
        // into the text rectangle instead.
        graphics.drawString((String)item.label, item.position.x + item.textOffset.x, item.position.y + item.textOffset.y + this.ascent);

        return;
      }
      if ((item.label instanceof JCString)) {
        ((JCString)item.label).a(chart, graphics, new Rectangle(item.position.x + item.textOffset.x, item.position.y + item.textOffset.y, item.textSize.width, item.textSize.height), 0);

        return;
      }
    }
    else {
      int x = item.position.x + item.symbolOffset.x;
      int y = item.position.y + item.symbolOffset.y;
      // The shorter side of the symbol box bounds the length of the hilo and candle shapes.
      int extent = Math.min(item.symbolSize.width, item.symbolSize.height);
      // Only plot type 11 draws a symbol for a series-less item; other series-less items show just
      // their label.
      if (item.series == null)
      {
        if (item.data != null) {
          switch (plotType) {
          case 11:
            item.data.getCandleHelper().getOtherSettings().getFill().fill(graphics, x, y, item.symbolSize.width - 1, item.symbolSize.height - 1, chart.chartArea.getForeground());

          }

        }

      }
      else
      {
        SeriesStyle style = item.series.getDataPoint();

        switch (item.data.getPlotType()) {
        case 0:
          style.getLine().drawWideLine(graphics, x, y + item.symbolSize.height / 2, x + item.symbolSize.width - 1, y + item.symbolSize.height / 2);

          style.getSymbol().drawSymbol(graphics, x + item.symbolSize.width / 2, y + item.symbolSize.height / 2, item.symbolSize.width);
          break;
        case 1:
          style.getSymbol().drawSymbol(graphics, x + item.symbolSize.width / 2, y + item.symbolSize.height / 2, item.symbolSize.width);

          break;
        case 5:
        // With an 8 by 8 symbol at (0, 0): horizontally, the main line runs from (0, 4) to (7, 4),
        // the first tick runs along x = 2 from y 1 to 4 (6 when full width) and the second along x
        // = 5 from y 4 (1 when full width) to 6; vertically, the main line runs down x = 4 and the
        // ticks sit at y = 5 and y = 2. Type 5 draws only the main line.
        case 6: {
          int x1;
          int y1;
          int x2;
          int y2;
          if (itemHorizontal) {
            x1 = x;
            x2 = x + (item.symbolSize.width - 1);

            y1 = y2 = y + extent / 2;
          } else {
            x1 = x2 = x + item.symbolSize.width / 2;
            y1 = y;
            y2 = y + extent;
          }
          style.getLine().drawWideLine(graphics, x1, y1, x2, y2);

          if (plotType != 5) {
            if (showHigh) {
              if (itemHorizontal) {
                x1 = x2 = x + 2;

                y1 = y + 1;
                y2 = showClose ? y + extent - 2 : y + extent / 2;

              }
              else
              {
                x1 = x + 2;
                x2 = showClose ? x - 3 + item.symbolSize.width : x + item.symbolSize.width / 2;

                y1 = y2 = y + (int)Math.round(2.0D * extent / 3.0D);
              }

              style.getLine().drawWideLine(graphics, x1, y1, x2, y2);
            }

            if (showLow)
            {
              if (itemHorizontal) {
                x1 = x2 = x - 3 + item.symbolSize.width;

                y1 = showClose ? y + 1 : y + extent / 2;

                y2 = y + extent - 2;
              }
              else {
                x1 = showClose ? x + 2 : x + item.symbolSize.width / 2;

                x2 = x - 3 + item.symbolSize.width;

                y1 = y2 = y + extent / 3;
              }

              style.getLine().drawWideLine(graphics, x1, y1, x2, y2);
            }

          }

          break;
        }
        case 7: {
          // An odd symbol width is used one pixel narrower; e.g. width 9 is used as 8.
          int evenWidth = item.symbolSize.width % 2 == 0 ? item.symbolSize.width : item.symbolSize.width - 1;

          int x1;
          int y1;
          int x2;
          int y2;
          // With an 8 by 8 symbol at (0, 0) drawn vertically, the whiskers run along x = 4 from y
          // 0 to 2 and from 5 to 8, and the box is at (3, 2), 2 wide and 3 high; horizontally, the
          // whiskers span x 0 to 2 and 5 to 7 at y = 4 around a 1 by 1 box at (3, 3).
          if (itemHorizontal) {
            x1 = x;
            x2 = x + 2;

            y1 = y2 = y + extent / 2;
          } else {
            x1 = x2 = x + evenWidth / 2;
            y1 = y;
            y2 = y + extent / 3;
          }
          style.getLine().drawWideLine(graphics, x1, y1, x2, y2);

          if (itemHorizontal) {
            x1 = x - 3 + evenWidth;
            x2 = x + (evenWidth - 1);

            y1 = y2 = y + extent / 2;
          } else {
            x1 = x2 = x + evenWidth / 2;

            y1 = y + extent * 2 / 3;

            y2 = y + extent;
          }
          style.getLine().drawWideLine(graphics, x1, y1, x2, y2);

          int boxX;
          int boxY;
          int boxWidth;
          int boxHeight;
          if (itemHorizontal) {
            boxX = x + 3;
            boxY = y + 3;
            boxWidth = evenWidth - 7;
            boxHeight = extent - 7;
          } else {
            boxX = x + 3;

            boxY = y + extent / 3;

            boxWidth = evenWidth - 6;

            boxHeight = (int)Math.round(extent / 3.0D);
          }
          SeriesStyle baseStyle = style;
          SeriesStyle outlineStyle = style;
          // When the helper's complex flag is on, the box is filled with the rising style of the
          // item's cluster and outlined with that cluster's outline style; otherwise the series
          // style outlines an unfilled box.
          if (showOpen) {
            CandleSeries helper = item.data.getHiloOpenCloseHelper();

            SeriesStyle risingStyle = helper.getRising(item.index / entry.clusterCount);

            outlineStyle = helper.getOutline(item.index / entry.clusterCount);

            risingStyle.getFill().fill(graphics, boxX, boxY, boxWidth, boxHeight);
          }

          outlineStyle.getLine().drawRectangleOutline(graphics, boxX, boxY, boxWidth, boxHeight);

          break;
        }
        // The image is drawn unscaled at the symbol's top-left corner, matching the symbol size
        // taken from the image during layout.
        case 9:
          if ((item.image != null) && ((item.image instanceof Image))) {
            graphics.drawImage((Image)item.image, x, y, null);

            break;
          }
          // without an image the symbol is filled like the area types
        case 8:
        case 10:
        case 11:
          // Fills the symbol box one pixel short in each direction, passing the chart area's
          // foreground color.
          style.getFill().fill(graphics, x, y, item.symbolSize.width - 1, item.symbolSize.height - 1, chart.chartArea.getForeground());
          break;
        default:
          style.getLine().drawWideLine(graphics, x, y - item.symbolSize.height / 2, x + item.symbolSize.width, y - item.symbolSize.height / 2);

          break;
        }

      }

      // Set again after the symbol, so the label uses the legend's foreground and font whatever
      // the symbol drawing left set.
      if (graphics.getColor() != getForeground())
      {
        graphics.setColor(getForeground());
      }
      if (graphics.getFont() != this.font2)
      {
        graphics.setFont(this.font2);
      }
      if ((item.label instanceof JCString)) {
        ((JCString)item.label).a(chart, graphics, new Rectangle(item.position.x + item.textOffset.x, item.position.y + item.textOffset.y, item.textSize.width, item.textSize.height), 0);

      }
      else if ((item.label instanceof String))
        graphics.drawString((String)item.label, item.position.x + item.textOffset.x, item.position.y + item.textOffset.y + this.ascent);
    }
  }

  /**
   * An item is blank only when it has neither a series nor a symbol size.
   */
  public boolean isBlank(LegendItem item)
  {
    if ((item.series == null) && (item.symbolSize == null))
      return true;
    return false;
  }

  /**
   * Runs the layout first, then returns a new Dimension, so callers cannot change the stored size
   * through the result.
   */
  public Dimension computeSize()
  {
    updateLayout();
    return new Dimension(this.size);
  }

  /**
   * Converts point to legend-relative coordinates by changing the caller's Point in place, then
   * tests each item's bounds, or a rectangle built from its position and size when bounds is null.
   */
  public DataPointSelection findItemAt(Point point, ChartData filter) {
    Rectangle legendBounds = getBounds();
    point.x -= legendBounds.x;
    point.y -= legendBounds.y;
    LegendItem hit = null;

    for (int i = 0; i < this.entries.size(); i++) {
      CompactVector items = (CompactVector)this.entries.elementAt(i);

      for (int j = 0; j < items.size(); j++) {
        LegendItem item = (LegendItem)items.elementAt(j);
        Rectangle itemBounds = item.bounds;
        if (itemBounds == null) {
          if ((item.position != null) && (item.size != null)) {
            itemBounds = new Rectangle(item.position, item.size);
          }
        }
        // The search stops at the first hit in a list; later lists are still searched, and a hit
        // there replaces the earlier one.
        if ((itemBounds != null) && (itemBounds.inside(point.x, point.y))) {
          hit = item;
          break;
        }
      }
    }
    // A miss, or a hit outside the filter view, yields series index -1 with no view or series; the
    // selection is tagged with this legend either way.
    DataPointSelection selection = new DataPointSelection(-1, null, -1);

    selection.tag = this;

    if ((getChart() != null) && (hit != null)) {
      ChartData data = hit.data;
      if ((filter != null) && (data != filter)) {
        return selection;
      }

      selection.dataView = data;
      selection.series = hit.series;
      selection.seriesIndex = hit.index;
    }

    return selection;
  }

  public void saveParams(String prefix, PropertySink sink) {
    super.saveParams(prefix, sink);

    // A fresh TableLayout2 supplies the default values written alongside the current ones.
    AbstractLegend defaults = new TableLayout2();

    sink.put(prefix + ".isShowing", defaults.showing, this.showing);

    // Anchor and orientation are written by name, looked up through the parallel name and value
    // tables.
    sink.put(prefix + ".anchor", AttributeValidator.nameOf(defaults.anchor, anchorNames, anchorValues), AttributeValidator.nameOf(this.anchor, anchorNames, anchorValues));

    sink.put(prefix + ".orientation", AttributeValidator.nameOf(defaults.orientation, orientationNames, orientationValues), AttributeValidator.nameOf(this.orientation, orientationNames, orientationValues));
  }

  public void loadParams(String prefix, JCChart chart)
  {
    // Each setting is read by name and converted through the same tables, with the current value
    // as fallback; the setters validate it and flag a change only when it differs, and the base
    // class's parameters are loaded last.
    setAnchor(JCChart.getConverter().getIntFromTable(chart.getParam(prefix + ".anchor"), "legend anchor", anchorNames, anchorValues, getAnchor()));

    setOrientation(JCChart.getConverter().getIntFromTable(chart.getParam(prefix + ".orientation"), "legend orientation", orientationNames, orientationValues, getOrientation()));

    super.loadParams(prefix, chart);
  }
}
