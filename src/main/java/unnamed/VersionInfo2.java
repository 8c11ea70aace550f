/*
 * Builds the version text on the first getVersion call and keeps it in a public static field,
 * returning that stored string on later calls.
 */
package unnamed;

public class VersionInfo2 {
    public static String version = null;
    public static String title = null;

    public VersionInfo2() {
    }

    public static final String getVersion() {
        if (version == null) {
            version = (new StringBuffer("JClass Chart ")).append(3).append(".").append(0).append(".").append(0).append("").append(" for ").append("JDK 1.1 AWT").toString();
        }

        return version;
    }
}
