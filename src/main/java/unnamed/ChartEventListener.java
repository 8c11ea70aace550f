package unnamed;

/**
 * Callbacks for a series being added, removed, updated or selected. Each receives the affected
 * series.
 */
public interface ChartEventListener extends ItemChangeListener2
{

    public abstract void onAdd(PlotSeries plotseries);

    public abstract void onRemove(PlotSeries plotseries);

    public abstract void onUpdate(PlotSeries plotseries);

    public abstract void onSelect(PlotSeries plotseries);
}
