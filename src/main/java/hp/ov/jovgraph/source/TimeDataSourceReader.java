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
 *  Reads time series data from a <code>Reader</code> and
 *  adds data to the source.
 *  <p/>
 *  <p> Time format is as follows:
 *  <p/>
 *  <pre>
 *  # lines starting with '#' are comments
 *  # lines starting with "MSG " are passed on as messages
 *  time, value, seriesName
 *  ...
 *  </pre>
 *  <p/>
 *  An empty series name keeps adding to the current series.
 */
public final class TimeDataSourceReader extends DataSourceReader
{

	/**
	 * Shared by every timestamp parse in readData.
	 */
	public TimeUtil.DateFormatInfo dfi = new TimeUtil.DateFormatInfo();

	/**
	 *  Creates a reader for data in time format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 *  @param  readAheadLimit  passed on to the superclass constructor
	 */
	public TimeDataSourceReader(char delim, Reader in, int readAheadLimit)
	{
		super(delim, in, readAheadLimit);
	}


	/**
	 *  Creates a reader for data in time format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 */
	public TimeDataSourceReader(char delim, Reader in)
	{
		super(delim, in);
	}


	/**
	 * Reads lines of time, value and series name. Reading ends at end of input or at the first
	 * time or value that does not parse.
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
		Double value;

		DataSeries series = null;
		String seriesName = null;

		boolean eof = false;
		boolean eoln = false;

		// Slot 0 holds the time, 1 the value and 2 the series name. Extra fields are dropped.
		String[] items = new String[3];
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

					// Spaces are word characters, so "MSG" and its text up to a delimiter form one
					// token.
					if (numFieldsFound == 0 && st.sval.startsWith("MSG ")) {
						StringBuffer msg = new StringBuffer(st.sval.substring(4));
						int ch;
						// The tokenizer holds the character that ended the word; only after a
						// delimiter is the rest of the line read raw.
						if (st.nextToken() == fieldDelim) { msg.append(fieldDelim); }
						while (st.ttype == fieldDelim && (ch = read()) != -1) {
							if ((char)ch == '\n') { break; }
							msg.append((char)ch);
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

			// Lines without a delimiter are skipped. An empty series name keeps the current
			// series. The switch happens before parsing, so a line that later fails still changes
			// the current series.
			if (numFieldsFound != 0) {

				// select series to add
				// a new one if here's a new series name

				if (series == null || seriesName == null ||
				    (items[2] != null && !items[2].equals("") && !items[2].equals(seriesName))) {

					series = src.getSeriesByName(items[2]);
					src.setCurrentSeries(series);
					SeriesInfo si = series.getSeriesInfo();
					seriesName = si.name();

					// Every series fed by this reader is flagged time-based.
					if (!si.isTimeBased()) {
						si.setTimeBased(true);
					}

				}

				try {
					Date d = TimeUtil.parseAsDate(items[0] == null ? "" : items[0], dfi);
					// Integer division truncates to whole seconds, so 1999 ms gives 1.0.
					timeA = new Double(d.getTime() / 1000);
					d = null;
				} catch (ParseException e) {
					// time format exception
					return;
				}

				try {
					value = Double.valueOf(items[1] == null ? "" : items[1]);
				} catch (NumberFormatException e) {
					// item is not a number
					return;
				}


				if (timeA != null && value != null) {
					src.addPointToCurrentSeries(timeA, value, null);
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
