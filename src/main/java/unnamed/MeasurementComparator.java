/*
 * Strict less-than test on Measurement objects: value decides first, count breaks ties, and equal
 * pairs return false.
 */
package unnamed;

public class MeasurementComparator implements Matcher
{
	public boolean matches(Object o1, Object o2)
	{
		if (((Measurement)o1).value < ((Measurement)o2).value)
			return true;
		else if (((Measurement)o1).value > ((Measurement)o2).value)
			return false;
		else if (((Measurement)o1).count < ((Measurement)o2).count)
			return true;
		else if (((Measurement)o1).count > ((Measurement)o2).count)
			return false;
		else
			return false;
	}
}
