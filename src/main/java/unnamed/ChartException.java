package unnamed;

/**
 * Unchecked, so callers need not declare it in throws clauses.
 */
public class ChartException extends RuntimeException
{
	/**
	 * No-args Constructor
	 */
	public ChartException()
	{
		super();
	}

	/**
	 * Constructor taking a message string
	 */
	public ChartException(String msg)
	{
		super(msg);
	}

}
