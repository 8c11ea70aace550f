/*
 * Reads an axis's named parameters through the shared BasePanel.reader and applies them to the
 * Slider. Tick painting and tick count keep their current values when a parameter is missing, and
 * the end labels change only when their parameter is given.
 */
package unnamed;

public class AxisLabelConfigurer
{

    public AxisLabelConfigurer()
    {
    }

    public static void configureAxis(Slider axis)
    {
        AttributeReader pr = BasePanel.reader;
        axis.paintTicks = pr.getBoolean(axis.getParameter("AutoTick"), axis.paintTicks);
        axis.tickCount = pr.getInt(axis.getParameter("NumTicks"), axis.tickCount);
        String s = axis.getParameter("MaximumLabel");
        if (s != null)
        {
            // Each label string is wrapped in a new GridPanel, and a null parameter leaves the
            // existing label in place.
            axis.setEndLabel(new GridPanel(s));
        }
        s = axis.getParameter("MinimumLabel");
        if (s != null)
        {
            axis.setStartLabel(new GridPanel(s));
        }
    }
}
