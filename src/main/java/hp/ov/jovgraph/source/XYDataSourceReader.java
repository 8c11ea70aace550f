package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

/**
 *  Reads XY data from a <code>Reader</code> and
 *  adds data to the source. The format is lines of the form:
 *
 *  <pre>x-coordinate, y-coordinate, label</pre>
 *  <p/>
 */


public final class XYDataSourceReader extends DataSourceReader
{

	/**
	 *  Creates a reader for data in XY format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 *  @param  readAheadLimit  passed on to the superclass constructor
	 */
	public XYDataSourceReader(char delim, Reader in, int readAheadLimit)
	{
		super(delim, in, readAheadLimit);
	}


	/**
	 *  Creates a reader for data in XY format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 */
	public XYDataSourceReader(char delim, Reader in)
	{
		super(delim, in);
	}


	/**
	 * Reads lines of x, y and label. The label picks the series, and an empty label keeps the
	 * current one. Reading ends at end of input or at the first x or y that is not a number.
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

		Double x;
		Double y;

		DataSeries series = null;
		String lastSrc = null;

		boolean eof = false;
		boolean eoln = false;

		// Slot 0 holds x, 1 holds y and 2 the label. j counts the delimiters seen on the current
		// line.
		String[] items = new String[3];
		int j = 0;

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

					// Only the first field of a line can start a message.
					if (j == 0 && st.sval.startsWith("MSG ")) {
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

					if (j < items.length) {
						items[j] = st.sval.trim();
					}

					break;

				default:

					if (st.ttype == fieldDelim) {
						j++;
					}

					break;

				}


			}

			// Lines with no delimiter are skipped.
			if (j != 0) {

				// select series to add
				// a new one if here's a new label

				if (series == null || lastSrc == null ||
				    (items[2] != null && !items[2].equals("") && !items[2].equals(lastSrc))) {

					// The switch happens before parsing, so a line with a bad number still changes
					// the current series.
					series = src.getSeriesByName(items[2]);
					src.setCurrentSeries(series);
					lastSrc = series.getSeriesInfo().name();

				}

                                x = null;

				if (items[0] == null || items[1] == null) { return; }

				// x is used as parsed, and the series is not flagged time-based.
				try {
					x = Double.valueOf(items[0]);
				} catch (NumberFormatException e) {
					// item is not a number
					return;
				}

				try {
                                        y = Double.valueOf(items[1]);
				} catch (NumberFormatException e) {
					// item is not a number
					return;
				}


				if (x != null && y != null) {
					src.addPointToCurrentSeries( x, y, null );
				}

				// Cleared so that a shorter next line never reuses fields from this one.
				j = 0;
				for (int i = 0; i < items.length; i++) {
					items[i] = null;
				}

			}

		}

	}

}
