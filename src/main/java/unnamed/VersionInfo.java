/*
 * Builds the product version string on the first call to getVersionString and caches it in a
 * static field for later calls.
 */
package unnamed;

/**
 * Provides the product version string.
 */
public class VersionInfo {
    public static String versionString = null;
    public static String altVersionString = null;

/**
 * Returns the version string.
 */
    static public final String	getVersionString()
	{
	if ( versionString == null ) {
	    versionString = new StringBuffer("JClass Table ").append(3).append(".").append(0).append(".").append(0)
		.append("")
		.append(" for ")
		.append("JDK 1.1 AWT")
		.toString();
	}
	return versionString;
	}
}
