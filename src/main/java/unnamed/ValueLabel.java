package unnamed;

import java.io.Serializable;

/**
 * An axis tick label: a value on the axis and the title that shows it.
 */
public class ValueLabel implements Serializable {
    public double value;
    public ChartTitle title;

    /**
     * A tick label formatted by the axis's scale to the given precision. On a logarithmic axis the
     * value given is the exponent: the label stands at ten to that power.
     */
    public ValueLabel(AxisConfig axis, double value, int precision) {
        this(axis.logarithmic ? MathUtil.powerOfTen((int) value) : value,
                axis.getTransform().formatLabel(value, precision), false, axis);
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
