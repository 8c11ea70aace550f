package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
Methods for loading ASCII text files from a URL.
*/
public class ResourceLoader {

    /**
     * Strings with a colon are parsed as is. Others are resolved against the document base. If
     * that fails, including for a null applet, a file URL in the working directory is used
     * instead. Returns null when no URL can be built.
     */
    public static URL toUrl(Applet a, String s) {
	URL u = null;
	if (s.indexOf(":") == -1) {
	    try {
		u = new URL(a.getDocumentBase(), s);
		return u;
	    } catch (Exception er0) {
		s = "file:" + System.getProperty("user.dir") + "/" + s;
	    }
	}
	try { 
	    return  new URL(s);
	} catch (Exception er) {
	    return null;
	}
    }

    public static CompactVector loadCharSeparated(Component owner, String uri, char sep, boolean translate)
    {
	CompactVector t = new CompactVector();
	// The owner is used as the applet only when it is one.
	Vector v = readLines((owner instanceof Applet ? (Applet) owner : null), uri);
	if (v == null) return t;
	int vindex = 0;
	for (int i = 0; i < v.size(); i++) {
	    if (v.elementAt(i) != null) {
		CompactVector u = ParamParser.parseList(owner, (String)v.elementAt(i), sep, translate);
		// Null lines are skipped, and vindex keeps the result free of gaps.
		t.setAt(vindex++, u);
	    }
	}
	return t;
    }

    public static CompactVector loadResourceList(Component owner, String uri) {
	CompactVector t = new CompactVector();
	Vector v = readLines((owner instanceof Applet ? (Applet)owner : null), uri);
	if (v == null) return t;
	int vindex = 0;
	for (int i = 0; i < v.size(); i++) {
	    if (v.elementAt(i) != null) {
		CompactVector u = ParamParser.splitTokens(owner, (String)v.elementAt(i));
		t.setAt(vindex++, u);
	    }
	}
	return t;
    }
    
    /**
    Read the specified file starting at the first line.
    @param a you may supply a reference of your applet to resolve
    relative names against its document base.  Otherwise supply null.

    @param u0 the URL of the file to read.  If it has a colon, it is
    used as is.  If it has no colon, it is resolved against the applet's
    document base, or else prefixed with "file:" and the current directory.
    @return a vector of strings representing each line of text read, or null if error. The
    newline is not included in the string.
    */
    public static Vector readLines(Applet a, String u0) {
        return readLinesRange(a, u0, 0, Integer.MAX_VALUE);
    }

    /**
    Read the lines of the specified file numbered min to max, counting from 0.
    @param a you may supply a reference of your applet to resolve
    relative names against its document base.  Otherwise supply null.

    @param u0 the URL of the file to read.  If it has a colon, it is
    used as is.  If it has no colon, it is resolved against the applet's
    document base, or else prefixed with "file:" and the current directory.
    @return a vector of strings representing each line of text read, or null if error. The
    newline is not included in the string.
    */
     public static Vector readLinesRange(Applet a, String u0, int min, int max) {
	InputStream n = null;
	try {	    
	    // A null URL fails here, is caught below, and gives null.
	    n = toUrl(a, u0).openStream();
	    BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(n)));
	    
	    Vector v = new Vector();
	    String s;
            int i=0;
	    // min and max are inclusive and count from 0: min 2, max 4 returns lines 2, 3 and 4.
	    while ((s = br.readLine()) != null && i <= max) {
                if (i>=min) v.addElement(s);
                i++;
            }
	    return v;
	} catch (Throwable er) {
	    System.out.println("Error opening file '" + u0 + "'");
	    return null;
	} finally {
	    try { if (n != null) n.close(); } catch (Exception ec) {}
	}
    }

    /** read into the specified url and return a string representing its contents.
    */
    public static String readText(Applet a, String u0)
    {
	// Line terminators are dropped, so "a\nb" reads as "ab". An empty file gives "", and an error
	// gives null.
	String s2 = "", s;
	InputStream n = null;
	try {
	    n = toUrl(a, u0).openStream();
	    BufferedReader br = new BufferedReader(new InputStreamReader(new BufferedInputStream(n)));
	    s = br.readLine();
	    while (s != null) {
		s2 += s;
		s = br.readLine();
	    }
	    return s2;
	} catch (Exception er) {
	    System.out.println("Error opening file '" + u0 + "'");
	    return null;
	} finally {
	    try { if (n != null) n.close(); } catch (Exception ec) {}
	}
	
    }

}
