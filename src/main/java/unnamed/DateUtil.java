package unnamed;

import java.util.Date;

/**
 * Performs useful Date and Time manipulation functions not available in
 * Java's Date and Time classes.
 */
public class DateUtil
{
    public static Date minDate = null;
    public static Date maxDate = null;

	public static String[] dayNames =
	{
		"Sunday", "Monday", "Tuesday",
		"Wednesday", "Thursday", "Friday", "Saturday"
	};

	public static String[] dayAbbreviations =
	{
		"Sun", "Mon", "Tues",
		"Wed", "Thurs", "Fri", "Sat"
	};

	public static String[] monthNames =
	{
		"January", "February", "March", "April",
		"May", "June", "July", "August", "September",
		"October", "November", "December"
	};

	public static String[] monthAbbreviations =
	{
		"Jan", "Feb", "Mar", "Apr", "May", "Jun",
		"Jul", "Aug", "Sept", "Oct", "Nov", "Dec"
	};
	/**
	 * Round or Roll the date to a meaningful value based on a time increment.
	 * If the roll argument is false, dates round down as in 0.1 to 0, and 0.9 to 0.
	 * <p>
	 * @param date		the date to roll
	 * @param step		the number of milliseconds in the time increment
	 * @param roll		whether to advance the date by one increment
	 */
	public static void roundDate(Date date, long step, boolean roll)
	{
		int roolUp = 0;
		if (roll)
			roolUp = 1;
		// step must be at least 1000 here. A smaller step makes sz zero, and the division throws
		// ArithmeticException.
		if ((step) < (1000*60))	// seconds
		{
			long sz = step/1000;
			date.setSeconds((int)(((date.getSeconds()/sz) + roolUp) * sz));
		}
		else
		{
			date.setSeconds(0);
			if ((step) < (1000*60*60))	// minutes
			{
				long sz = step / (1000*60);
				date.setMinutes((int)(((date.getMinutes()/sz) + roolUp) * sz));
			}
			else
			{
				date.setMinutes(0);
				if ((step) < (1000*60*60*24))	// hours
				{
					long sz = step / (1000*60*60);
					date.setHours((int)(((date.getHours()/sz) + roolUp) * sz));
				}
				else
				{
					date.setHours(0);
					long sz;
					// Day steps are not rounded. Rolling adds sz days, and the hour, minute and
					// second fields stay zeroed.
					if((step) < (1000L*60*60*24*31) )		// Days
					{
						sz = step / ( 1000*60*60*24);
						if( sz < 7 )
						{
							if( roll )
								date.setDate( ( int )( date.getDate( ) + sz )  );					
						}
						else
						{
							if( roll )
								date.setDate( ( int )( date.getDate( ) + sz )  );					
						}
					}
					else
					{
						date.setDate(1);
						if((step) < (long) (1000*60*60*24) *365 )	// Months
						{
							// The month count is step over 31 days, so a 62-day step advances 2
							// months.
							if( roll )
								date.setMonth( ( int )( date.getMonth( ) + step /( (long)( 1000*60*60*24 ) *31 )) );
						}
						else
						{
							date.setMonth(0);
							if( roll )
								date.setYear( ( int )( date.getYear( ) + step /( (long)( 1000*60*60*24 ) *365 )) );
						}
					}
				}
			}
		}
	}

	/**
	 * Get the appropriate label pattern for the time span.
	 * <p>
	 * @param span		the number of milliseconds in the time span
	 */
	public static String patternForSpan(double span)
	{
		// Returns strftime-style codes. Each bound is exclusive, so a span of exactly one hour
		// gets the seconds pattern.
		String pattern = null;
		if (span > 63072000000.0)     // 2 years
		{
			pattern = "%Y";       // year

		}
		else if (span > 31536000000.0) // 1 year
		{
			pattern = "%b %y";    // month and year
		}
		else if (span > 8035200000.0)  // 93 days
		{
			pattern = "%b";       // month
		}
		else if (span > 1209600000.0) // 14 days
		{
			pattern = "%b %d";    // day
		}
		else if (span > 172800000.0)   // 2 days
		{
			pattern = "%a %d";    // day
		}
		else if (span > 86400000.0)   // 1 day
		{
			pattern = "%a %H:%M"; // hr
		}
		else if (span > 3600000.0)    // 1 hr
		{
			pattern = "%H:%M";    // hr
		}
		else
		{
			pattern = "%H:%M:%S"; // min sec
		}
		return pattern;
	}

}
