package unnamed;

import java.io.Serializable;

import jclass.chart.JCChart;

/**
 * Cluster drawing settings.
 */
public class ClusterSettings implements Serializable, ParamPersistable {
   /**
    * Defaults are width 80, overlap 0 and not 100 percent. saveTo reads them from a fresh
    * instance.
    */
   public int clusterWidth = 80;
   public int clusterOverlap;
   public boolean percent100 = false;

   public ChangeNotifier owner;

   public ClusterSettings() {
      super();
   }

   public ClusterSettings(ChangeNotifier chartInterface) {
      owner = chartInterface;
   }

   /**
    * Returns the overall width of each cluster of data points on the chart.
    */
   public int getClusterWidth() {
      return clusterWidth;
   }

   /**
    * @param width The width of the clusters, from 0 to 100.
    * @exception java.lang.IllegalArgumentException The input width is out of
    * range.
    */
   public void setClusterWidth(int width) {
      // The range check runs before anything changes, so 100 is stored and 101 throws with the
      // state left untouched.
      if (width < 0 || width > 100) {
         throw new IllegalArgumentException(Resources.getString("jclass.chart.Key17"));
      }
      // An equal value returns early, so the owner hears only of real changes. Notification
      // happens outside the lock.
      synchronized (this) {
         if (width == clusterWidth) return;
         clusterWidth = width;
      }
      if (owner != null) {
         owner.setChanged(true, 2);
      }
   }

   /**
    * Returns the chart's overlap setting.
    */
   public int getClusterOverlap() {
      return clusterOverlap;
   }

   /**
    * Sets the cluster overlap percentage.
    * @param percentage The overlap percentage. Values range from -100% to
    * 100%.
    * @exception java.lang.IllegalArgumentException The input percentage is out
    * of range.
    */
   public void setClusterOverlap(int percentage) {
      // The range is inclusive: -100 and 100 are accepted.
      if (percentage < -100 || percentage > 100) {
         throw new IllegalArgumentException(Resources.getString("jclass.chart.Key16"));
      }
      synchronized (this) {
         if (percentage == clusterOverlap) return;
         clusterOverlap = percentage;
      }
      if (owner != null) {
         owner.setChanged(true, 2);
      }
   }

   /**
    * Returns whether this plot is a 100% plot.
    */
   public boolean is100Percent() {
      return percent100;
   }

   /**
    * @param use If <code>true</code>, this plot is a 100% plot.
    */
   public void set100Percent(boolean use) {
      synchronized (this) {
         if (percent100 == use) return;
         percent100 = use;
      }
      if (owner != null) {
         owner.setChanged(true, 2);
      }
   }

   /**
    * Saves this component's state, passing the default values alongside
    * the current ones.
    * @param prefix The prefix used for these parameters.
    * @param p The parameter properties object in which these attributes
    * should be saved.
    */
   public void saveParams(String prefix, PropertySink p) {
      // The fresh instance has no owner, so building it sends no notifications.
      ClusterSettings defaults = new ClusterSettings();
      p.put(prefix + ".100Percent",
            defaults.percent100, percent100);
      p.put(prefix + ".clusterWidth",
            defaults.clusterWidth, clusterWidth);
      p.put(prefix + ".clusterOverlap",
            defaults.clusterOverlap, clusterOverlap);
   }

   /**
    * Loads this component's state.
    * @param prefix The prefix used for these parameters.
    * @param chart The chart instance that stores these parameters.
    */
   public void loadFrom(String prefix, JCChart chart) {
      // Absent parameters fall back to the current values, which the setters then ignore. An
      // out-of-range value throws, and settings already applied earlier in this method stay in
      // place.
      set100Percent(JCChart.getConverter().getBoolean(chart.getParam(prefix + ".100Percent"), is100Percent()));
      setClusterWidth(JCChart.getConverter().getInt(chart.getParam(prefix + ".clusterWidth"), getClusterWidth()));
      setClusterOverlap(JCChart.getConverter().getInt(chart.getParam(prefix + ".clusterOverlap"), getClusterOverlap()));
   }
}
