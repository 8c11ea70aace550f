package jclass.chart.customizer;

/**
 * The customizer for the JClass Chart bean.
 */

public class ChartCustomizer extends JCChartTabs 
{
	public void setup() 
	{
	    super.setup();
	}

	/**
	 * tabNames is inherited from JCChartTabs.
	 */
	public String[][] getTabNames() 
	{ 
		return chartTabs;
	}
}
