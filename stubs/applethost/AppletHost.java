/*
 * Stand-in for the web browser that hosts an applet (the JDK has no
 * applet viewer any more). Given an HTML page it reads the <applet>
 * tag (code, width, height) and its <param name value> tags, creates
 * the applet with an AppletStub and AppletContext, shows it in a Frame
 * of the tag's size, calls init and start, and stop and destroy when
 * the window is closed.
 *
 *   java applethost.AppletHost examples/page.html
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class AppletHost implements AppletStub, AppletContext {

    public final Map<String, String> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public URL base;
    public Applet applet;
    public Frame frame;
    public volatile boolean active;
    public boolean exitOnClose;

    /** Reads the page, starts its applet and shows it. */
    public static AppletHost open(File page) throws Exception {
        AppletHost host = new AppletHost();
        host.base = page.getAbsoluteFile().getParentFile().toURI().toURL();
        host.parse(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
        host.start(page.getName());
        return host;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: AppletHost page.html");
            System.exit(2);
        }
        open(new File(args[0])).exitOnClose = true;
    }

    /** Takes the first applet tag of the page and the param tags inside it. */
    public void parse(String html) {
        int at = 0;
        boolean inApplet = false;
        while ((at = html.indexOf('<', at)) >= 0) {
            if (html.startsWith("<!--", at)) { // comments are skipped
                int close = html.indexOf("-->", at + 4);
                at = close < 0 ? html.length() : close + 3;
                continue;
            }
            int end = tagEnd(html, at);
            String tag = html.substring(at + 1, end);
            at = end + 1;
            String name = tag.split("[\\s/>]", 2)[0].toLowerCase();
            if (name.equals("applet") && !inApplet && attributes.isEmpty()) {
                inApplet = true;
                readAttributes(tag, attributes);
            } else if (name.equals("param") && inApplet) {
                Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                readAttributes(tag, p);
                if (p.get("name") != null) {
                    params.put(p.get("name"), p.get("value"));
                }
            } else if (name.equals("/applet")) {
                inApplet = false;
            }
        }
    }

    /** @return the index of the '>' closing the tag at start, quotes skipped */
    static int tagEnd(String html, int start) {
        char quote = 0;
        for (int i = start + 1; i < html.length(); i++) {
            char c = html.charAt(i);
            if (quote != 0) {
                if (c == quote) quote = 0;
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '>') {
                return i;
            }
        }
        return html.length();
    }

    static void readAttributes(String tag, Map<String, String> into) {
        int i = 0, n = tag.length();
        while (i < n && !Character.isWhitespace(tag.charAt(i))) i++;
        while (i < n) {
            while (i < n && (Character.isWhitespace(tag.charAt(i)) || tag.charAt(i) == '/')) i++;
            int s = i;
            while (i < n && tag.charAt(i) != '=' && !Character.isWhitespace(tag.charAt(i))) i++;
            String key = tag.substring(s, i);
            while (i < n && Character.isWhitespace(tag.charAt(i))) i++;
            String value = "";
            if (i < n && tag.charAt(i) == '=') {
                i++;
                while (i < n && Character.isWhitespace(tag.charAt(i))) i++;
                if (i < n && (tag.charAt(i) == '"' || tag.charAt(i) == '\'')) {
                    int close = tag.indexOf(tag.charAt(i), i + 1);
                    if (close < 0) close = n;
                    value = tag.substring(i + 1, close);
                    i = close + 1;
                } else {
                    s = i;
                    while (i < n && !Character.isWhitespace(tag.charAt(i))) i++;
                    value = tag.substring(s, i);
                }
            }
            if (key.length() > 0) into.put(key, value);
        }
    }

    /** Creates the applet, puts it in a frame of the tag's size, calls init and start. */
    public void start(String title) throws Exception {
        String code = attributes.get("code");
        if (code == null) {
            throw new IllegalArgumentException("no <applet code=...> on the page");
        }
        if (code.endsWith(".class")) {
            code = code.substring(0, code.length() - 6);
        }
        // The class is loaded from the classpath, whereas a browser loads the applet's classes
        // from the code base.
        applet = (Applet) Class.forName(code.replace('/', '.')).getDeclaredConstructor().newInstance();
        applet.setStub(this);

        frame = new Frame(title);
        frame.add(applet, "Center");
        frame.addNotify();
        Insets in = frame.getInsets();
        frame.setSize(size("width", 400) + in.left + in.right, size("height", 300) + in.top + in.bottom);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        applet.init();
        frame.setVisible(true);
        frame.validate();
        active = true;
        applet.start();
    }

    int size(String key, int dflt) {
        try {
            return Integer.parseInt(attributes.get(key).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Stops and destroys the applet and closes its window. */
    public void close() {
        if (applet == null) return;
        active = false;
        applet.stop();
        applet.destroy();
        frame.dispose();
        applet = null;
        if (exitOnClose) {
            System.exit(0);
        }
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return base;
    }

    /**
     * Always returns the page's folder: a codebase attribute on the tag is ignored, while a
     * browser resolves this against it.
     */
    public URL getCodeBase() {
        return base;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        // Returns null for every URL, whereas the AppletContext contract returns an audio clip for
        // it.
        return null;
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Returns null even for this page's applet, and getApplets below returns null rather than the
     * enumeration of the page's applets that the AppletContext contract describes.
     */
    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration<Applet> getApplets() {
        return null;
    }

    public void showDocument(URL url) {
        // Only prints the URL; no document is opened.
        System.out.println("showDocument: " + url);
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument: " + url + " (" + target + ")");
    }

    public void showStatus(String status) {
        System.out.println("showStatus: " + status);
    }

    /**
     * Streams are not kept: setStream drops the stream, and both getters return null instead of
     * the stored stream and an iterator over the stream keys.
     */
    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return null;
    }
}
