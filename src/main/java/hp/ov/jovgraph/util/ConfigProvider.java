package hp.ov.jovgraph.util;

/**
 * An object that supplies default values for configuration properties.
 * ConfigManager asks its providers in turn until one answers non-null.
 * @see ConfigManager
 */
public interface ConfigProvider {

    /** The default value of the named property, or null. */
    public Object provideProperty(String name);

    /** The default value of the indexed property, or null. */
    public Object provideProperty(String name, int index);

    /** Rows of {name, type, description} for the properties provided. */
    public String[][] providePropertyInfo();
}
