package unnamed;

import java.io.Serializable;

/**
 * An axis tick label: a value on the axis and the title that shows it.
 */
public class ValueLabel implements Serializable {
    public double value;
    public ChartTitle title;

    /** A label showing the value itself, formatted to the given precision. */
    public ValueLabel(AxisConfig axis, double value, int precision) {
        this(value, MathUtil.formatFixed(value, precision), false, axis);
    }

    public ValueLabel(double value, String label) {
        this(value, label, false, null);
    }

    /** A label with the given text, rich (multi-line) when the axis wraps its labels. */
    public ValueLabel(double value, String label, boolean rich, AxisConfig axis) {
        this.value = value;
        title = new ChartTitle(axis == null ? null : axis.chart, label,
                rich && (axis == null || axis.isWrapping()), axis);
    }

    public ChartTitle getElement() {
        return title;
    }

    public ChartTitle getRenderer() {
        return title;
    }

    public String getLabel() {
        return title.getText();
    }

    public double getValue() {
        return value;
    }

    public String formatValue() {
        return String.valueOf(value);
    }

    /** Attaches the label to the axis and its chart. */
    public void setAxis(AxisConfig axis) {
        title.setParent(axis);
        if (axis != null) {
            title.setChart(axis.chart);
        }
    }

    public void setChart(AxisConfig axis) {
        setAxis(axis);
    }
}
