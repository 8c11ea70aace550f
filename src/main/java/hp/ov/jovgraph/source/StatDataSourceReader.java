package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;
import hp.ov.jovgraph.series.SeriesInfo;
import hp.ov.jovgraph.util.TimeUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.text.ParseException;
import java.util.Date;

/**
 *  Reads STAT format data from a <code>Reader</code> and
 *  adds data to the source.
 *  <p/>
 *  <p>STAT format consists of two timestamps, three statistics and an
 *  instance name on each line. Lines prefixed with "MSG " are passed on
 *  as messages, and lines starting with '#' are comments:
 *  <p/>
 *  <pre>
 *  For example:
 *  MSG Configuring gauge
 *  TimeStamp-A, TimeStamp-B, Stat-1, Stat-2, Stat-3, InstanceName
 *  </pre>
 *  <p/>
 *  TimeStamp-B and Stat-1 are added to the series named by InstanceName.
 */
public final class StatDataSourceReader extends DataSourceReader
{

	/**
	 * Shared by both timestamp parses in readData.
	 */
	public TimeUtil.DateFormatInfo dfi = new TimeUtil.DateFormatInfo();

	/**
	 *  Creates a reader for data in STAT format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 *  @param  readAheadLimit  passed on to the superclass constructor
	 */
	public StatDataSourceReader(char delim, Reader in, int readAheadLimit)
	{
		super(delim, in, readAheadLimit);
	}


	/**
	 *  Creates a reader for data in STAT format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 */
	public StatDataSourceReader(char delim, Reader in)
	{
		super(delim, in);
	}


	/**
	 * Reads lines until end of input or until the first line whose timestamps or statistics do not
	 * parse. Either case ends reading for the whole stream.
	 */
	public void readData(DataSource src) throws IOException
	{

		// setup the StreamTokenizer to not parse numbers,
		// but if a '#' is found, treat it as a commentChar
		// and include spaces as parts of each data token

		final StreamTokenizer st = new StreamTokenizer(this);
		st.resetSyntax();
		st.eolIsSignificant(true);
		st.whitespaceChars(0, 31);
		st.wordChars(32, 255);
		st.commentChar('#');
		// Must come after the two range calls, which would otherwise absorb the delimiter into
		// words or skip it as whitespace.
		st.ordinaryChar(fieldDelim);

		Double timeA;
		Double timeB;
		Double value;

		DataSeries series = null;
		String seriesName = null;

		boolean eof = false;
		boolean eoln = false;

		// Slots 0 and 1 hold the timestamps, 2 to 4 the statistics and 5 the instance name. Fields
		// past the sixth are dropped.
		String[] items = new String[6];
		int numFieldsFound = 0;

		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}

		while (!eof) {

			checkPause();

			eoln = false;
			while (!eoln && !eof) {

				switch (st.nextToken()) {

				case StreamTokenizer.TT_EOF:
					// check for eof
					eof = true;
					break;

				case StreamTokenizer.TT_EOL:
					// check for end-of-line
					eoln = true;
					break;

				case StreamTokenizer.TT_WORD:

					// Spaces are word characters, so "MSG text" arrives as one token. Only the
					// first field of a line can start a message.
					if (numFieldsFound == 0 && st.sval.startsWith("MSG ")) {
						StringBuffer msg = new StringBuffer(st.sval.substring(4));
						// Only after a delimiter is the rest of the line read as raw characters,
						// up to the next newline.
						if (st.nextToken() == fieldDelim) {
							msg.append(fieldDelim);
							int ch;
							while ((ch = read()) != -1) {
								if ((char)ch == '\n') { break; }
								msg.append((char)ch);
							}
						}
						src.msgReceived(msg.toString());
						break;
					}

					if (numFieldsFound < items.length) {
						items[numFieldsFound] = st.sval.trim();
					}

					break;

				default:

					if (st.ttype == fieldDelim) {
						numFieldsFound++;
					}

					break;

				}


			}

			// Lines with no delimiter are skipped. An empty or missing instance name keeps the
			// current series. The series switches before parsing, so a line that then fails still
			// changes the current series.
			if (numFieldsFound != 0) {

				// select series to add
				// a new one if here's a new instance name

				if (series == null || seriesName == null ||
				    (items[5] != null && !items[5].equals("") && !items[5].equals(seriesName))) {

					series = src.getSeriesByName(items[5]);
					src.setCurrentSeries(series);
					SeriesInfo si = series.getSeriesInfo();
					seriesName = si.name();

					if (!si.isTimeBased()) {
						si.setTimeBased(true);
					}

				}

				if (items[0] == null || items[1] == null || items[2] == null || items[3] == null || items[4] == null) {
					// a missing field is treated like one that does not parse
					return;
				}

				// Both timestamps must parse even though only the second is plotted. A bad one
				// ends reading.
				try {
					Date d = TimeUtil.parseAsDate(items[0], dfi);
					// Integer division of milliseconds gives whole seconds, so 1500 ms becomes
					// 1.0.
					timeA = new Double(d.getTime() / 1000);
					d = null;
				} catch (ParseException e) {
					// time format exception
					return;
				}

				try {
					Date d = TimeUtil.parseAsDate(items[1], dfi);
					timeB = new Double(d.getTime() / 1000);
					d = null;
				} catch (ParseException e) {
					// time format exception
					return;
				}

				try {
					value = Double.valueOf(items[2]);
				} catch (NumberFormatException e) {
					// item is not a number
					return;
				}

				// Stat-2 and Stat-3 are parsed only to check the line. A non-number ends reading.
				try {
					// read, but do nothing with this one
					Double max = Double.valueOf(items[3]);
				} catch (NumberFormatException e) {
					// item is not a number
					return;
				}

				try {
					// parsed only to check that it is a number
					Double min = Double.valueOf(items[4]);
				} catch (NumberFormatException e) {
					// item is not a number
					return;
				}


				if (timeB != null && value != null) {
					src.addPointToCurrentSeries(timeB, value, null);
				}

				// Cleared so that a shorter next line never reuses fields from this one.
				numFieldsFound = 0;
				for (int i = 0; i < items.length; i++) {
					items[i] = null;
				}

			}

		}

	}


}
