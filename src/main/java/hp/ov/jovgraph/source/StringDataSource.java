package hp.ov.jovgraph.source;

import hp.ov.jovgraph.util.ConfigManager;

import java.io.IOException;
import java.io.StringReader;

/**
 *  A DataSource that reads data from a string configuration parameter.
 */
public class StringDataSource extends InputReaderDataSource
{
	
	/**
	 * Constructor
	 *
	 * @param mgr the SourceManager
	 * @param idx the data source index
	 * @param info the configuration info (a ConfigManager)
	 */

	public StringDataSource(SourceManager mgr, int idx, Object info)
	{
		super(mgr, idx, info);
	}


	/**
	 * Opens and prepares the DataSource for reading data.
	 * If an exception occurs during setup, return false.
	 */ 
	 
	public boolean setupSource()
	{
		// Here the configuration comes from info, not from the source manager.
		ConfigManager cmgr = (ConfigManager)info;

		String data = cmgr.get("source.data", num).stringVal();
		// With no data there is no source. This returns false without firing an event.
		if (data == null || data.length() == 0) {
			return false;
		}
		String type = cmgr.get("source.type", num).stringVal();
		String delim = cmgr.get("source.delim", num).stringVal();
		// A missing delimiter defaults to a comma. Only the first character is used, so a "\t"
		// escape becomes a tab, while any other backslash sequence leaves the backslash itself as
		// the delimiter.
		if (delim == null || delim.length() == 0) {
			delim = ",";
		} else {
			// translate a backslash-t escape into a tab character
			if (delim.charAt(0) == '\\' && delim.length() > 1) {
				switch (delim.charAt(1)) {
					case 't':
						delim = "\t";
						break;
					default:
						break;
				}
			}
		}
		char fieldDelim = delim.charAt(0);

		StringReader reader = null;

		try {
			reader = new StringReader(data);
		} catch (Exception e) {
		}

		if (reader == null) {
			String err = "ERROR: Unable to create stream to read data for source " + num;
			DataSourceEvent evt = new DataSourceEvent(this, 11, err);
			fireEvent(evt);
			return false;
		}
	
		// If setting the name is refused, the previous name stays and setup continues.
		try {
			setName(type + " data from string");
		} catch (SecurityException e) {
		}
		setDescription("Reads " + type + "-format data from a string parameter");
	
		// A null reader from getInstance makes setup fail.
		this.reader = DataSourceReader.getInstance(type, fieldDelim, reader);
		if (this.reader == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Read errors are reported as a source event, not rethrown.
	 */
	public void handleReadException(IOException e)
	{
		String errStr = 	"IO problem encountered read from source " + num
					+ "\n" + e.toString();

		DataSourceEvent evt = new DataSourceEvent(this, 11, errStr);
		fireEvent(evt);
	}
	
}
