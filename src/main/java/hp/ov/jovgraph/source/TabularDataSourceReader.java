package hp.ov.jovgraph.source;

import hp.ov.jovgraph.series.DataSeries;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 *  Reads tabular data from a <code>Reader</code> and
 *  adds data to the source.
 *  <p/>
 *  <p> Tabular Format is as follows:
 *  <p/>
 *  <pre>
 *  # lines starting with '#' are comments
 *  # lines starting with "MSG " are passed on as messages
 *  columnLabel1, columnLabel2, ...
 *  SeriesName1, value1, value2, ...
 *  SeriesName2, value1, value2, ...
 *  ...
 *  </pre>
 *  <p/>
 *  <p> For example:
 *  <p/>
 *  <PRE>
 *  labelA, labelB, labelC
 *  instanceA, 10, 7, 6
 *  instanceB, 15, 23, 16
 *  </PRE>
 *  <p/>
 *  Reading stops at a value that is missing or not a number.
 */
public final class TabularDataSourceReader extends DataSourceReader
{
	/**
	 *  Creates a reader for data in tabular format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 *  @param  readAheadLimit  passed on to the superclass constructor
	 */
	public TabularDataSourceReader(char delim, Reader in, int readAheadLimit)
	{
		super(delim, in, readAheadLimit);
	}


	/**
	 *  Creates a reader for data in tabular format.
	 *
	 *  @param  delim           the character to look for between fields of the data
	 *  @param  in              the <code>Reader</code> where data will be read
	 *                          (e.g., an InputStreamReader)
	 */
	public TabularDataSourceReader(char delim, Reader in)
	{
		super(delim, in);
	}


	/**
	 * The first line with words holds the column labels. Every later line is a series name
	 * followed by one value per label. Reading stops at the first missing or non-numeric value, or
	 * at a field past the last label.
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
		st.quoteChar('\"');
		st.commentChar('#');
		st.ordinaryChar(fieldDelim);

		boolean eof = false;
		boolean eoln = false;

		int numFieldsFound = 0;
		int nBinPoints = 0;

		boolean readingTags = true;

		Double value;

		Vector tags = new Vector();

		String items[] = null;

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
					if (readingTags && tags.size() > 0) {
						// One slot for the series name plus one per label, so three labels give an
						// array of four. A blank line before the labels leaves readingTags set.
						items = new String[tags.size() + 1];
						readingTags = false;
					}
					break;

				case '"': // a quoted field, its text in sval
				case StreamTokenizer.TT_WORD:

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

					if (readingTags) {
						// Labels are kept untrimmed, so a space after the delimiter stays part of
						// the label.
						tags.addElement(st.sval);
					} else if (numFieldsFound < items.length) {
						items[numFieldsFound] = st.sval.trim();
					} else {
						eof = true;
					}

					break;

				default:

					// Delimiters on the label line are not counted, because labels are collected
					// word by word.
					if (!readingTags && st.ttype == fieldDelim) {
						numFieldsFound++;
						// With three labels, the fourth delimiter on a row ends reading.
						if (numFieldsFound >= items.length) {
							eof = true;
						}
					}

					break;

				}

			}

			if (eof && st.ttype != StreamTokenizer.TT_EOF) { break; }

			// A row with no delimiter, such as a bare series name, adds nothing.
			if (numFieldsFound != 0) {

				DataSeries series = src.getSeriesByName(items[0]);
				src.setCurrentSeries(series);

				Object indexTag = null;

				for (int i = 1; i < items.length; i++) {
					try {
						value = Double.valueOf(items[i]);
					} catch (NumberFormatException e) {
						// Points already added from this row remain. Setting eof makes this the
						// last row read.
						eof = true;
						break;
					} catch (NullPointerException e) {
						eof = true;
						break;
					}
					// The column index, starting at 1, is the x value, and the matching label is
					// attached. "instanceA, 10, 7, 6" adds (1, 10), (2, 7) and (3, 6).
					src.addPointToCurrentSeries(new Integer(i), value, tags.elementAt(i-1));
				}

				numFieldsFound = 0;
				for (int i = 0; i < items.length; i++) {
					items[i] = null;
				}

			}

		}

	}

}
