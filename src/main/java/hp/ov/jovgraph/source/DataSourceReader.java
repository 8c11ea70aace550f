/*
 * A BufferedReader base class whose subclasses parse delimited input and feed it to a DataSource
 * through readData. getInstance picks the subclass from a type name. A pause flag lets another
 * thread hold the reading thread until resume is called.
 */
package hp.ov.jovgraph.source;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Super class for the various DataSourceReaders. A DataSourceReader
 * is a BufferedReader that knows how to feed its input to a DataSource.
 */
 
public abstract class DataSourceReader extends BufferedReader {

    public char fieldDelim;
    public boolean paused;

    public DataSourceReader(char fieldDelim, Reader inputReader, int bufSize) {
	super(inputReader, bufSize);
	this.fieldDelim = fieldDelim;
	paused = false;
    }
    
    public DataSourceReader(char fieldDelim, Reader inputReader) {
	super(inputReader);
	this.fieldDelim = fieldDelim;
	paused = false;
    }

    public abstract void readData(DataSource ds) throws IOException;

    /**
     * Matching ignores case. Any type name other than the four listed returns null, so callers
     * must check the result.
     */
    public static DataSourceReader getInstance(String type, char fieldDelim, Reader src) {
	DataSourceReader reader = null;
	if ( type.equalsIgnoreCase("xy") ) {
	    reader = new XYDataSourceReader(fieldDelim, src);
	} else if ( type.equalsIgnoreCase("time") ) {
	    reader = new TimeDataSourceReader(fieldDelim, src);
	} else if ( type.equalsIgnoreCase("statistic") ) {
	    reader = new StatDataSourceReader(fieldDelim, src);
	} else if ( type.equalsIgnoreCase("tabular") ) {
	    reader = new TabularDataSourceReader(fieldDelim, src);
	}
	return reader;
    }

    public synchronized void pause() {
	paused = true;
	notifyAll();
    }
    public synchronized void resume() {
	paused = false;
	notifyAll();
    }
    /**
     * Waits only once rather than looping on paused, so it returns after any notifyAll on this
     * reader, including the one in pause(). An interrupt also just returns.
     */
    public synchronized void checkPause() {
	if (paused) {
	    try { wait(); } catch (InterruptedException e) { }
	}
    }
}
