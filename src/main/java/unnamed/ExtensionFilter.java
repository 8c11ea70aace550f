/*
 * Accepts files whose names end with the given suffix, and accepts any directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {

    public String extension;

    public ExtensionFilter(String extension) {
	this.extension = extension;
    }

    public boolean accept(File dir, String name) {
	// A plain, case-sensitive suffix test: ".TXT" fails a ".txt" filter.
	if (name.endsWith(extension)) {
	    return true;
	} else {
	    return (new File(dir, name)).isDirectory();
	}
    }
}
