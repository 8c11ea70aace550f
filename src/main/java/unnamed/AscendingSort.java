package unnamed;

/**
 * The reverse of MeasurementComparator: true when o1 is the greater Measurement, the test
 * RowSorter makes for an ascending sort.
 */
public class AscendingSort extends MeasurementComparator
{
	public boolean matches(Object o1, Object o2)
	{
		return super.matches(o2, o1);
	}
}
