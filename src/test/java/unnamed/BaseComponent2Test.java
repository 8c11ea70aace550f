/*
 * Builds an Applet whose stub takes its parameters from a Properties object. It checks that a
 * BaseComponent2 subclass, once initApplet runs, reads its colours, its border style and a param
 * file of further settings. These come through parameters prefixed with the component's own name.
 */
package unnamed;

import static org.junit.Assert.*;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Properties;

import org.junit.Test;

public class BaseComponent2Test {

	/** An applet whose host gives the parameters in p. */
	static Applet applet(final Properties p, final URL base) {
		// Every call on this context returns null.
		final AppletContext context = (AppletContext)Proxy.newProxyInstance(
			AppletContext.class.getClassLoader(), new Class[] { AppletContext.class },
			(proxy, m, args) -> null);
		Applet a = new Applet();
		a.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return p.getProperty(name); }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int w, int h) { }
		});
		return a;
	}

	static class Label extends BaseComponent2 {
		Label(Applet a, String name) {
			super(a, name);
		}
	}

	@Test
	public void componentTakesColoursFontAndBorderFromParameters() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"));
		// The file sits in the directory used as document base, so the bare name given as
		// paramFile resolves to it.
		File file = File.createTempFile("style", ".html", dir);
		file.deleteOnExit();
		try (FileWriter w = new FileWriter(file)) {
			// The file holds a quoted lowercase param tag and an unquoted uppercase one, and the
			// value of each must be read.
			w.write("<param name=\"font\" value=\"Serif-bold-16\">\n"
				+ "<PARAM NAME=borderWidth VALUE=3>\n");
		}
		Properties p = new Properties();
		p.setProperty("title.background", "blue");
		// 255-255-0 as red-green-blue is Color.yellow.
		p.setProperty("title.foreground", "255-255-0");
		p.setProperty("title.borderStyle", "etched_in");
		p.setProperty("title.paramFile", file.getName());
		Applet a = applet(p, dir.toURI().toURL());

		Label c = new Label(a, "title");
		c.initApplet(a);

		assertEquals(Color.blue, c.getBackground());
		assertEquals(Color.yellow, c.getForeground());
		assertEquals(new Font("Serif", Font.BOLD, 16), c.getFont());
		assertEquals(3, c.getBorderWidth());
		assertEquals(BorderedComponent.BORDER_ETCHED_IN, c.getBorderType());
		c.setSize(40, 30);
		// A 3-pixel border on each side of a 40 by 30 component leaves 34 by 24 starting at (3,
		// 3).
		assertEquals(new java.awt.Rectangle(3, 3, 34, 24), c.getDrawingArea());
	}
}
