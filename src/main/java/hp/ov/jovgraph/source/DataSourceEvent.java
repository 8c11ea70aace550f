/*
 * Describes a change in a data source as an int type code plus an optional payload. Codes 0–2
 * cover source lifecycle and 10–12 cover messages. The event's source may be any object, such as
 * the SourceManager itself; getDataSource() then returns null.
 */
package hp.ov.jovgraph.source;

import java.util.EventObject;

public final class DataSourceEvent extends EventObject {
    public Object data;
    public int type;

    public static final int NEW_SOURCE = 0;
    public static final int SOURCE_ACTIVE = 1;
    public static final int SOURCE_INACTIVE = 2;
    
    public static final int MESSAGE = 10;
    public static final int MESSAGE_SHOW = 11;
    public static final int MESSAGE_CHART = 12;
    
    public DataSourceEvent(DataSource source, int type, Object data) {
	super(source);
	this.type = type;
	this.data = data;
    }
    public DataSourceEvent(DataSource source, int type) {
	this(source, type, null);
    }
    public DataSourceEvent(Object sourceObj, int type, Object data) {
	super(sourceObj);
	this.type = type;
	this.data = data;
    }

    public DataSource getDataSource() {
	Object source = getSource();
	if (source instanceof DataSource)
	    return (DataSource)source;
	return null;
    }
    public int getType() { return type; }
    public Object getData() { return data; }
}
