package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

import jclass.chart.JCChart;

/**
 * A fill style: the colour, pattern and image an area, a bar, a slice or an axis face is filled
 * with. A sibling of LineStyle and ChartSymbol.
 */
public class AxisShape extends PaletteHolder {
    public static final String[] patternNames = {"None", "Solid"};
    public static final int[] patternCodes = {0, 1};

    public Color color;
    public int pattern = 1;
    public transient Image image;

    public AxisShape(Color color, int pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    /** A solid fill in the colour the chart's line colour cycle gives next. */
    public static AxisShape forChart(JCChart chart) {
        return forChart(chart, false);
    }

    public static AxisShape forChart(JCChart chart, boolean noPattern) {
        return new AxisShape(LineStyle.nextLineColor(chart), 1);
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color c) {
        color = c;
        dispatch(true, 1);
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image i) {
        image = i;
        dispatch(true, 1);
    }

    public void setPattern(int p) {
        pattern = p;
        dispatch(true, 1);
    }

    public void fill(Graphics g, int x, int y, int w, int h) {
        fill(g, x, y, w, h, null);
    }

    /** Fills the rectangle; with no colour of its own the style uses the given one. */
    public void fill(Graphics g, int x, int y, int w, int h, Color c) {
        if (pattern == 0 || !setColor(g, c)) {
            return;
        }
        g.fillRect(x, y, w, h);
    }

    public void fillShape(Graphics g, Polygon p) {
        fillShape(g, p, null);
    }

    public void fillShape(Graphics g, Polygon p, Color c) {
        if (pattern != 0 && setColor(g, c)) {
            g.fillPolygon(p);
        }
    }

    public void drawShape(Graphics g, Polygon p) {
        if (setColor(g, null)) {
            g.drawPolygon(p);
        }
    }

    /** Draws the polygon's edge from point i to point j in colour c; nothing before the polygon exists. */
    public void drawSegment(Graphics g, Polygon p, int i, int j, Color c) {
        if (p != null && i < p.npoints && j < p.npoints && setColor(g, c)) {
            g.drawLine(p.xpoints[i], p.ypoints[i], p.xpoints[j], p.ypoints[j]);
        }
    }

    private boolean setColor(Graphics g, Color c) {
        Color use = color != null ? color : c;
        if (use == null) {
            return false;
        }
        g.setColor(use);
        return true;
    }

    /** Fills the rectangle and outlines it in the given colour, if there is one. */
    public void fillOutlinedRect(Graphics g, int x, int y, int w, int h, Color outline) {
        fill(g, x, y, w, h);
        if (outline != null) {
            g.setColor(outline);
            g.drawRect(x, y, w, h);
        }
    }

    /** Fills the polygon and outlines it in the given colour, if there is one. */
    public void fillOutlinedPolygon(Graphics g, Polygon p, Color outline) {
        fillShape(g, p);
        if (outline != null) {
            g.setColor(outline);
            g.drawPolygon(p);
        }
    }

    /** Fills the polygon a shade darker: the side faces of 3-D bars and pies. */
    public void fillShadedPolygon(Graphics g, Polygon p) {
        if (pattern != 0 && color != null) {
            g.setColor(MathUtil.darken(color));
            g.fillPolygon(p);
        }
    }

    /** Fills the polygon a shade lighter, the lit depth face of a 3-D bar, and outlines it. */
    public void fillLightPolygon(Graphics g, Polygon p, Color outline) {
        if (pattern != 0 && color != null) {
            g.setColor(MathUtil.lighten(color));
            g.fillPolygon(p);
        }
        if (outline != null) {
            g.setColor(outline);
            g.drawPolygon(p);
        }
    }

    public void fillLightPolygon(Graphics g, Polygon p) {
        fillLightPolygon(g, p, null);
    }

    public void fillOutlinedShadedPolygon(Graphics g, Polygon p, Color outline) {
        fillShadedPolygon(g, p);
        if (outline != null) {
            g.setColor(outline);
            g.drawPolygon(p);
        }
    }

    /** Fills a pie slice: the arc of the ellipse in x, y, w, h from start through extent degrees. */
    public void fillArc(Graphics g, int x, int y, int w, int h, int start, int extent) {
        if (pattern != 0 && setColor(g, null)) {
            g.fillArc(x, y, w, h, start, extent);
        }
    }

    /** Fills the slice on the lower face of a 3-D pie, a shade darker. */
    public void fillSideArc(Graphics g, int x, int y, int w, int h, int start, int extent) {
        if (pattern != 0 && color != null) {
            g.setColor(MathUtil.darken(color));
            g.fillArc(x, y, w, h, start, extent);
        }
    }

    /**
     * Fills a bar with copies of the image, stretched across the bar and stacked from its base:
     * the bottom for a positive value, the top for a negative one (left and right for a
     * horizontal bar).
     */
    public void fillPattern(Graphics g, int x, int y, int w, int h, boolean positive, boolean horizontal) {
        int iw = image == null ? -1 : image.getWidth(null);
        int ih = image == null ? -1 : image.getHeight(null);
        if (iw <= 0 || ih <= 0) {
            fill(g, x, y, w, h);
            return;
        }
        Graphics c = g.create();
        c.clipRect(x, y, w, h);
        if (horizontal) {
            for (int i = 0; i < w; i += iw) {
                c.drawImage(image, positive ? x + i : x + w - i - iw, y, iw, h, null);
            }
        } else {
            for (int i = 0; i < h; i += ih) {
                c.drawImage(image, x, positive ? y + h - i - ih : y + i, w, ih, null);
            }
        }
        c.dispose();
    }

    public void saveParams(String prefix, PropertySink sink) {
        AxisShape def = forChart(null);
        sink.put(prefix + ".color", def.color, color);
        sink.put(prefix + ".pattern", AttributeValidator.nameOf(def.pattern, patternNames, patternCodes),
                AttributeValidator.nameOf(pattern, patternNames, patternCodes));
    }

    public void loadParams(String prefix, JCChart chart) {
        String s = chart.getParam(prefix + ".color");
        if (s != null) {
            setColor(JCChart.getConverter().getColorByName(s));
        }
        setPattern(JCChart.getConverter().getIntFromTable(chart.getParam(prefix + ".pattern"), "fill pattern",
                patternNames, patternCodes, pattern));
    }
}
