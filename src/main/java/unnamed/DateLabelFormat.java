package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats date-axis labels in the default locale and time zone and picks step sizes for them. One
 * Calendar is shared by both formatters and the step methods, so an instance must not be used from
 * several threads at once.
 */
public class DateLabelFormat
{
	/**
	 * The widest sample label produced by the current pattern.
	 */
	public String pattern;
	/**
	 * The character pattern used by this label representing seconds.
	 */
	public String secondsPattern;
	/**
	 * The character pattern used by this label representing minutes.
	 */
	public String minutesPattern;
	/**
	 * The character pattern used by this label representing hours.
	 */
	public String hoursPattern;
	/**
	 * The character pattern used by this label representing days.
	 */
	public String daysPattern;
	/**
	 * The characters pattern used by this label representing months.
	 */
	public String monthsPattern;
	/**
	 * The characters pattern used by this label representing years.
	 */
	public String yearsPattern;
	/**
	 * The last pattern used by this label's format object.
	 */
	public String lastPattern = "";
	/**
	 * The full-style formatter used by this label to get the month and
	 * weekday names and the default pattern.
	 */
	public SimpleDateFormat formatter;
	/**
	 * The formatter used by this label to localize the pattern and to
	 * format dates.
	 */
	public SimpleDateFormat localizedFormat;
	/**
	 * The TimeZone associated with this label.
	 */
	public TimeZone timeZone;
	/**
	 * The Calendar object associated with this label.
	 */
	public Calendar calendar;

	public DateLabelFormat()
	{
		// The calendar and time zone are set before getDefaultPattern runs, because it formats a
		// sample date through localizedFormat.
		calendar = Calendar.getInstance();

		localizedFormat = (SimpleDateFormat)DateFormat.getDateTimeInstance();
		timeZone = TimeZone.getDefault();
		calendar.setTimeZone(timeZone);
		localizedFormat.setCalendar(calendar);
		localizedFormat.setTimeZone(timeZone);
		formatter = (SimpleDateFormat)DateFormat.getDateTimeInstance(
				DateFormat.FULL ,
				DateFormat.FULL);
		formatter.setCalendar(calendar);
		formatter.setTimeZone(timeZone);
		// After this, pattern holds sample label text, not a pattern string, and lastPattern holds
		// the full-style pattern.
		pattern = getDefaultPattern();
		//Localized pattern characters for each time unit
		secondsPattern = toLocalizedPattern("s");
		minutesPattern = toLocalizedPattern("m");
		// Includes the am/pm and zone letters, so a pattern with only those letters counts as
		// hour-level.
		hoursPattern = toLocalizedPattern("ahHkKz");
		daysPattern = toLocalizedPattern("dEDFwW");
		monthsPattern = toLocalizedPattern("M");
		yearsPattern = toLocalizedPattern("y");
	}
	/**
	 * Formats the data in a data item.
	 * @param  pattern    the pattern string to be used to format data items
	 * @param  data         the data object containing the data to be formatted
	 * @return String             the formatted string
	 */
	public String formatDate(String pattern, Date data)
	{
		// Returns null after printing a message if the pattern cannot be applied or formatting
		// fails. Callers must handle null.
		String str = null;
		try
		{
			// The pattern uses standard letters and is localized first, because
			// applyLocalizedPattern expects the locale's letters.
			localizedFormat.applyLocalizedPattern(toLocalizedPattern(pattern));
			str = localizedFormat.format(data);
		}
		catch (Exception exp)
		{
			System.out.println(Resources.getString("jclass.chart.Key41") + exp);
		}
		return str;
	}

	/**
	 * Gets the minimum date the DateLabelFormat will support.
	 *
	 */
	public static Date getMinimumDate()
	{
		Calendar cal = Calendar.getInstance();
		cal.set(cal.getMinimum(Calendar.YEAR),
				cal.getMinimum(Calendar.MONTH),
				cal.getMinimum(Calendar.DATE),
				cal.getMinimum(Calendar.HOUR_OF_DAY),
				cal.getMinimum(Calendar.MINUTE),
				cal.getMinimum(Calendar.SECOND));
		return cal.getTime();
	}

	/**
	 * Gets the maximum date the DateLabelFormat will support.
	 *
	 */
	public static Date getMaximumDate()
	{
		Calendar cal = Calendar.getInstance();
		cal.set(cal.getLeastMaximum(Calendar.YEAR), // the last December 31 that a Date holds
				cal.getMaximum(Calendar.MONTH),
				cal.getMaximum(Calendar.DATE),
				cal.getMaximum(Calendar.HOUR_OF_DAY),
				cal.getMaximum(Calendar.MINUTE),
				cal.getMaximum(Calendar.SECOND));
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}
	/**
	 * Sets the pattern and returns the widest sample label it produces.
	 * @param   pattern   the pattern to apply
	 * @return  the widest sample label for the pattern
	 */
	public String localizePattern(String pattern)
	{
		setPattern(pattern);
		return this.pattern;
	}

	/**
	 * Set the pattern for that this label's format object will display.
	 * <code>pattern</code> is assumed to be a pattern with English embedded
	 * text.
	 * <p>
	 * @param pattern      the pattern for this label's format object
	 */
	public void setPattern(String pattern)
	{
		// Repeating the last pattern does no work. A null pattern throws NullPointerException.
		if (pattern.compareTo(lastPattern) == 0)
			return;

		lastPattern = pattern;
		// Finds the longest month name, and later the longest weekday name, so the sample label is
		// as wide as this pattern can produce. The first longest name wins ties.
		String[] months = formatter.getDateFormatSymbols().getMonths();			//get default month names
		int maxMonth = 0;
		int n = 0;
		for (int i = 0; i < 12; i++)
		{
			int len = months[i].length();
			if (maxMonth < len)
			{
				maxMonth = len;
				n = i;
			}
		}
		String[] dow = formatter.getDateFormatSymbols().getWeekdays();
		int maxDay = 0;
		int m = 0;
		// getWeekdays is indexed 1 to 7 from Calendar.SUNDAY, and index 0 is unused.
		for (int i = 1; i <= 7; i++)
		{
			int len = dow[i].length();
			if (maxDay < len)
			{
				maxDay = len;
				m = i;
			}
		}
		// The deprecated constructor counts years from 1900, so this is the first of month n in
		// 1997.
		Date date = new Date(97, n, 1);
		//advance within the longest month to a day falling on the longest weekday
		int day = date.getDate();
		// getDay is 0 for Sunday, so +1 lines it up with the Calendar index m. The match always
		// falls within days 1 to 7, so the month never changes.
		while (date.getDay() + 1 != m)
		{
			date.setDate(day++);
		}
		calendar.setTime(date);
		this.localizedFormat.applyLocalizedPattern(toLocalizedPattern(pattern));
		this.pattern = this.localizedFormat.format(calendar.getTime());	//this is the maximum size label to expect
		// The shared calendar is reset to now, because the other methods also use it.
		calendar.setTime(new Date());
	}

	/**
	 * Applies the default pattern and returns the widest sample label it produces.
	 *
	 * @return  the widest sample label for the default pattern
	 */
	public String getDefaultPattern()
	{
		// Also sets lastPattern and pattern as side effects.
		return localizePattern(formatter.toPattern());
	}

	/**
	 * Rolls or rounds the date in accordance with the magnitude of the step.
	 *
	 * @param date the date to be rolled
	 * @param step the size of the step
	 * @param roll is a flag that determines whether to roll or round a value
	 */
	public void rollDate(Date date, long step, boolean roll)
	{
		// Mutates date in place.
		DateUtil.roundDate(date, step, roll);
	}

	/**
	 * Compute the step size (in milliseconds) to be used to step along the date axis.
	 * <p>
	 * @param span         the time span of the axis (milliseconds)
	 * @param pattern      the pattern to be applied to the label
	 * @return a value representing the step size in milliseconds
	 */
	public long computeStepSize(long span, String pattern)
	{
		// Finds the finest unit the pattern shows, seconds first, then returns the smallest step
		// on that unit's ladder that covers span. For "HH:mm" and a 20-minute span, the minute
		// ladder gives 30 minutes (1800000).
		long threshold = getMaximumDate().getTime();
		String s = toLocalizedPattern(pattern);
		if (containsAnyChar(s, secondsPattern))
		{
			threshold = 1000L;
		}
		else if (containsAnyChar(s, minutesPattern))
		{
			threshold = Math.min(threshold, 60000L);
		}
		else if (containsAnyChar(s, hoursPattern))
		{
			threshold = Math.min(threshold, 3600000L);
		}
		else if (containsAnyChar(s, daysPattern))
		{
			threshold = Math.min(threshold, 86400000L);
		}
		else if (containsAnyChar(s, monthsPattern))
		{
			threshold = Math.min(threshold, (long)(24 * 60 * 60 * 1000) * 31L);
		}
		else if (containsAnyChar(s, yearsPattern))
		{
			threshold = Math.min(threshold, (long)(24 * 60 * 60 * 1000) * 365L);
		}
		// With no unit letter found, threshold becomes 1 so the search starts on the seconds
		// ladder.
		if (threshold == getMaximumDate().getTime())
			threshold = 1;
		// Each ladder falls through to the next unit once span passes its largest step. The
		// seconds ladder ends at 30 s.
		if (threshold < 60000L)     // MINUTE
		{
			if (span <= 1000L)     // SECOND
				return 1000;
			if (span <= (5L * 1000L))
				return 5000;
			if (span <= (10L * 1000L))
				return 10000;
			if (span <= (15L * 1000L))
				return 15000;
			if (span <= (30L * 1000L))
				return 30000;
			threshold = 60000L;
		}
		if (threshold < 3600000L)     // HOUR
		{
			if (span <= threshold)
				return threshold;
			if (span <= (5L * threshold))
				return 5L * threshold;
			if (span <= (10L * threshold))
				return 10L * threshold;
			if (span <= (15L * threshold))
				return 15L * threshold;
			if (span <= (30L * threshold))
				return 30L * threshold;
			threshold = 3600000L;
		}
		if (threshold < 86400000L)    // DAY
		{
			if (span <= threshold)
				return threshold;
			if (span <= (3L * threshold))
				return 3L * threshold;
			if (span <= (6L * threshold))
				return 6L * threshold;
			if (span <= (12L * threshold))
				return 12L * threshold;
			threshold = 86400000L;
		}
		// On entry threshold is one day, giving steps of 1, 2, 7 or 14 days. A month is taken as
		// 31 days (2678400000).
		if (threshold < 2678400000L)    // MONTH
		{
			if (span <= threshold)
				return threshold;
			if (span <= (2L * threshold))
				return 2L * threshold;
			if (span <= (7L * threshold))
				return 7L * threshold;
			if (span <= (14L * threshold))
				return 14L * threshold;
			threshold = 2678400000L;
		}
		// A year is taken as 365 days (31536000000). Spans past 10 years all get a 20-year step.
		if (threshold < 31536000000L)     // YEAR
		{
			if (span <= threshold)
				return threshold;
			if (span <= (2L * threshold))
				return 2L * threshold;
			if (span <= (3L * threshold))
				return 3L * threshold;
			if (span <= (4L * threshold))
				return 4L * threshold;
			if (span <= (6L * threshold))
				return 6L * threshold;
			threshold = 31536000000L;
		}
		if (span <= threshold)      // YEAR
			return threshold;
		if (span <= (2L * threshold))
			return 2L * threshold;
		if (span <= (5L * threshold))
			return 5L * threshold;
		if (span <= (10L * threshold))
			return 10L * threshold;
		return (20L * threshold);
	}

	/**
	 * Returns the unit within which this span is contained
	 *
	 * @param ms    a span of time in milliseconds
	 * @return unit of time SECOND, MINUTE, HOUR, DAY, MONTH, or YEAR.
	 */
	public static long getUnitForSpan(long ms)
	{
		// Each bound is exclusive, so exactly 60000 ms gives the minute unit.
		if (ms < 60000L)     // MINUTE
		{
			return (1000L);     // SECOND
		}
		else if (ms < 3600000L)     // HOUR
		{
			return (60000L);     // MINUTE
		}
		else if (ms < 86400000L)    // DAY
		{
			return 3600000L;     // HOUR
		}
		else if (ms < 2678400000L)    // MONTH
		{
			return 86400000L;    // DAY
		}
		else if (ms < 31536000000L)     // YEAR
		{
			return 2678400000L;     // MONTH
		}
		return 31536000000L;     // YEAR
	}

	/**
	 * Shift the date past the range in accordance with the direction.
	 * Given direction up or down and the step size to shift, this  method
	 * "shifts" or "gets past" the range that is occupied by the date
	 * with the given step size. The result is kept between the minimum
	 * and maximum supported dates.
	 *
	 * @param date     the date to be adjusted
	 * @param step     the step size
	 * @param direction   the shift direction
	 */
	public void shiftDate(Date date, long step, int direction)
	{
		// Moves by direction units of the unit that contains step, not by step itself. A 5-minute
		// step with direction 1 moves one minute. The result is clamped to the supported range,
		// and the shared calendar is reset to now.
		calendar.setTime(date);
		if (step < 1000L)
		{
			calendar.add(Calendar.MILLISECOND, direction);
		}
		else if (step < 60000L)     // MINUTE
		{
			calendar.add(Calendar.SECOND, direction);     // SECOND
		}
		else if (step < 3600000L)     // HOUR
		{
			calendar.add(Calendar.MINUTE, direction);     // MINUTE
		}
		else if (step < 86400000L)    // DAY
		{
			calendar.add(Calendar.HOUR_OF_DAY, direction);     // HOUR
		}
		else if (step < 2678400000L)    // MONTH
		{
			calendar.add(Calendar.DATE, direction);    // DAY
		}
		else if (step < 31536000000L)     // YEAR
		{
			calendar.add(Calendar.MONTH, direction);     // MONTH
		}
		else
		{
			calendar.add(Calendar.YEAR, direction);     // YEAR
		}
		if (calendar.getTime().getTime() < getMinimumDate().getTime())
		{
			calendar.setTime(getMinimumDate());
		}
		if (calendar.getTime().getTime() > getMaximumDate().getTime())
		{
			calendar.setTime(getMaximumDate());
		}
		date.setTime(calendar.getTime().getTime());
		calendar.setTime(new Date());
	}

	/**
	 * Gets the appropriate label pattern for a time span.
	 * <p>
	 * @param span    the number of milliseconds in the time span
	 */
	public static String getPatternForSpan(double span)
	{
		// SimpleDateFormat counterpart of DateUtil.patternForSpan, using the same exclusive
		// thresholds.
		String pattern = null;
		if (span > 63072000000.0)        // 2 years
		{
			pattern = "yyyy";           // year

		}
		else if (span > 31536000000.0)    // 1 year
		{
			pattern = "MMM yy";           // month and year
		}
		else if (span > 8035200000.0)     // 93 days
		{
			pattern = "MMM";              // month
		}
		else if (span > 1209600000.0)    // 14 days
		{
			pattern = "MMM dd";           // day
		}
		else if (span > 172800000.0)      // 2 days
		{
			pattern = "EE dd";            // day (of week) and date
		}
		else if (span > 86400000.0)      // 1 day
		{
			pattern = "EE HH:mm";         // hr  (in 24 hour format)
		}
		else if (span > 3600000.0)       // 1 hr
		{
			pattern = "HH:mm";            // hr  (in 24 hour format)
		}
		else
		{
			pattern = "HH:mm:ss";         // min sec
		}
		return pattern;
	}

	/**
	 * Converts strftime string to something that can be passed to
	 * SimpleDateFormat.
	 * @param input a strftime format
	 * @return the equivalent format string readable by SimpleDateFormat.
	 */
	public static String convertStrftime(String input)
	{
		// Maps strftime codes to SimpleDateFormat letters. "%%" becomes "%", and a trailing lone
		// "%" is dropped.
		StringBuffer output = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat fullForm = (SimpleDateFormat)DateFormat.getDateTimeInstance(
				DateFormat.FULL ,
				DateFormat.FULL);
		SimpleDateFormat longForm = (SimpleDateFormat)DateFormat.getDateTimeInstance();
		SimpleDateFormat mediumTime = (SimpleDateFormat)DateFormat.getTimeInstance();
		SimpleDateFormat mediumDate = (SimpleDateFormat)DateFormat.getDateInstance();

		fullForm.setCalendar(cal);
		longForm.setCalendar(cal);
		mediumTime.setCalendar(cal);
		mediumDate.setCalendar(cal);

		for (int i = 0; i < input.length(); i++)
		{
			char currentChar = input.charAt(i);

			if (currentChar == '%')
			{
				if (i + 1 >= input.length())
					break;

				++i;
				char nextChar = input.charAt(i);

				if (nextChar == '%')
				{
					output.append(nextChar);
				}
				else
				{
					switch (nextChar)
					{
						case 'a':
							output.append("EEE");
							break;
						case 'A':
							output.append("EEEE");
							break;
						case 'b':
						case 'h':
							output.append("MMM");
							break;
						case 'B':
							output.append("MMMM");
							break;
						case 'c':
							output.append(longForm.toPattern());
							break;
						case 'C':
							output.append(fullForm.toPattern());
							break;
						case 'd':
							output.append("dd");
							break;
						case 'D':
							output.append("MM/dd/yy");
							break;
						case 'e':
							// Always a literal space followed by a two-digit day.
							output.append(" dd");
							break;
						case 'H':
							output.append("HH");
							break;
						case 'I':
							output.append("hh");
							break;
						case 'j':      //day of the year
							output.append("D");
							break;
						case 'k':
							output.append("H");
							break;
						case 'l':
							output.append("h");
							break;
						case 'm':
							output.append("MM");
							break;
						case 'M':
							output.append("mm");
							break;
						case 'n':
							output.append('\n');
							break;
						case 'p':
							output.append("a");
							break;
						case 'r':
							output.append("hh:mm:ss a");
							break;
						case 'R':
							output.append("HH:mm");
							break;
						case 'S':
							output.append("ss");
							break;
						case 't':
							output.append('\t');
							break;
						case 'T':
							output.append("HH:mm:ss");
							break;
						case 'u':  //weekday numbers are not supported
						case 'w':
							break;
						case 'U':
						case 'V':
						case 'W':
							output.append("ww");
							break;
						case 'x':
							output.append(mediumDate.toPattern());
							break;
						case 'X':
							output.append(mediumTime.toPattern());
							break;
						case 'y':
							output.append("yy");
							break;
						case 'Y':
							output.append("yyyy");
							break;
						case 'Z':
							output.append("z");
							break;
						// Unknown codes expand to the default date-time pattern.
						default:
							output.append(longForm.toPattern());
							break;
					}
				}
			}
			else if (Character.isLetter(currentChar))
			{
				int end = i;
				while (end < input.length() && Character.isLetter(input.charAt(end)))
					end++;
				output.append('\'').append(input.substring(i, end)).append('\'');
				i = end - 1;
			}
			else
			{
				output.append(currentChar);
			}
		}
		return new String(output);
	}
	/**
	 * Leaves pattern applied to localizedFormat as a side effect. An invalid pattern throws
	 * IllegalArgumentException.
	 */
	private String toLocalizedPattern(String pattern)
	{
		localizedFormat.applyPattern(pattern);
		return localizedFormat.toLocalizedPattern();
	}
	/**
	 * True if s contains any single character of chars.
	 */
	private boolean containsAnyChar(String s, String chars)
	{
		boolean answer = false;
		for (int i = 0; i < chars.length(); i++)
			if (s.indexOf(chars.charAt(i)) >= 0)
			{
				answer = true;
				break;
			}
		return answer;
	}

}
