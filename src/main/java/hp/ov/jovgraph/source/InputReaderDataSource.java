/*
 * A DataSource whose read and cleanup steps are handed to the DataSourceReader that a subclass
 * stores in reader. While reader is null, both steps do nothing. Pausing and resuming set both
 * this thread's flag and the reader's flag.
 */
package hp.ov.jovgraph.source;

import java.io.IOException;

/**
 * Super class for DataSources that use a DataSourceReader to read their data.
 */
public abstract class InputReaderDataSource extends DataSource {
    public DataSourceReader reader = null;

    public InputReaderDataSource(SourceManager mgr, int num, Object info) {
        super(mgr, num, info);
    }

    public void readSource() {
	if (reader == null) return;
        // Read errors go to the subclass's handler. run() then still flushes the current series
        // and calls cleanupSource.
        try { reader.readData(this); } catch (IOException ce) {
	    handleReadException(ce);
	}
    }

    public void cleanupSource() {
	if (reader == null) return;
	try { reader.close(); } catch (IOException e) { }
    }

    public abstract void handleReadException(IOException e);

    public synchronized void pauseSource() {
	super.pauseSource();
	if (reader != null) reader.pause();
    }
    public synchronized void resumeSource() {
	super.resumeSource();
	if (reader != null) reader.resume();
    }
}
