/*
 * Builds a data source from configuration by reading the optional code base, the url, post
 * arguments, data type and delimiter for source number num. getInputStreamForUrl opens the stream,
 * and the format reader for the type is then built over it. setupSource must succeed before reader
 * is set. Setup failures return false, and most of them also fire a code 11 event.
 */
package hp.ov.jovgraph.source;

import hp.ov.jovgraph.util.ConfigManager;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 *  A DataSource that reads data from a URL.
 */
public class URLDataSource extends InputReaderDataSource
{
	
	public URL codeBase = null;
	
	/**
	 * Constructor
	 *
	 * @param mgr the SourceManager
	 * @param idx the data source index
	 * @param info the configuration info
	 */

	public URLDataSource(SourceManager mgr, int idx, Object info)
	{
		super(mgr, idx, info);
	}


	/**
	 * Opens and prepares the DataSource for reading data.
	 * If an exception occurs during setup, return false.
	 */ 
	 
	public boolean setupSource()
	{
		ConfigManager cmgr = sourceMgr.configMgr;

		// If reading the "!codeBase!" entry throws NullPointerException, codeBase stays null and
		// the url is later parsed as an absolute URL.
		try {
			codeBase = (URL)(cmgr.get("!codeBase!").value());
		} catch (NullPointerException e) {
			codeBase = null;
		}
		baseUrl = cmgr.get("source.url", num).stringVal();
		if (baseUrl == null || baseUrl.length() == 0) {
			return false;
		}
		// An empty post string makes getInputStreamForUrl use a plain GET instead of a POST.
		post = cmgr.get("source.post", num).stringVal();
		if (post == null) {
			post = "";
		}
		String type = cmgr.get("source.type", num).stringVal();
		String delim = cmgr.get("source.delim", num).stringVal();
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

		InputStream inStream = getInputStreamForUrl(baseUrl, post);
		if (inStream == null) {
			String err = "ERROR: Unable to open data stream to url: " + baseUrl;
			DataSourceEvent evt = new DataSourceEvent(this, 11, err);
			fireEvent(evt);
			return false;
		}
	
		try {
			setName(type + " data from URL");
		} catch (SecurityException e) {
		}
		setDescription("Reads " + type + "-format data from a URL:\n" + baseUrl);
	
		// When no reader is made for the type, the stream is closed here because nothing else
		// holds it.
		reader = DataSourceReader.getInstance(type, fieldDelim, new InputStreamReader(inStream));
		if (reader == null) {
			try {
				inStream.close();
			} catch (IOException e) {
			}
			return false;
		}
		return true;
	}
	
	public String baseUrl;
	public String post;

	public InputStream getInputStreamForUrl(String url, String postArgs)
	{
		InputStream hurlStream = null;
		try {
			URL hurl = null;
			// A relative url is resolved against codeBase.
			if (codeBase != null) {
				hurl = new URL(codeBase, url);
			} else {
				hurl = new URL(url);
			}
			if (postArgs != null && postArgs.length() != 0) {
				// writeBytes sends one byte per character, dropping the high byte, and the output
				// is closed before the response stream is requested.
				URLConnection conn = hurl.openConnection();
				conn.setDoOutput(true);                                  // to allow output to the connection
				conn.setDoInput(true);                                   // to allow input from the connection
				conn.setAllowUserInteraction(false);                     // to force a non-interactive connection
	
				DataOutputStream out = new DataOutputStream(conn.getOutputStream());      
				out.writeBytes(postArgs);
				out.close();
                hurlStream = conn.getInputStream();
			} else {
				hurlStream = hurl.openStream();
			}
		} catch (Exception e) {
			// Any failure is reported as an event and null is returned, so setupSource fires a
			// second error event.
			String s = "Exception reading URL: " + url + "\n" + e + "\n";
			DataSourceEvent evt = new DataSourceEvent(this, 11, s);
			fireEvent(evt);
		}
		return hurlStream;
	}	

	public void handleReadException(IOException e)
	{
		String errStr = 	"IO problem encountered read from source " + num
					+ "\n" + e.toString();

		DataSourceEvent evt = new DataSourceEvent(this, 11, errStr);
		fireEvent(evt);
	}
	
}
