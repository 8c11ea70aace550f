package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * Facts about the Java platform the components run on: version, operating system, vendor,
 * design time, and how a component is hosted (applet in a browser or application).
 */
public class Platform {

	/** Run mode not yet known. */
	public static final int DEFAULT_MODE = -1;
	/** Run mode: an application, no applet context. */
	public static final int APPLICATION = 1;
	/** Run mode: an applet with a context. */
	public static final int APPLET = 2;

	/** Operating system types returned by getOsType. */
	public static final int OS_OTHER = 100, OS_WINDOWS = 101, OS_UNIX = 102, OS_MAC = 103;

	/** Global look mode; 0 unless set. */
	public static int mode = 0;

	public static boolean isDesignTime() {
		return java.beans.Beans.isDesignTime();
	}

	/**
	 * The version as major*100 + minor*10: 110 for 1.1, 180 for 1.8, 270 for 17.
	 */
	public static int getJavaVersion() {
		String v = System.getProperty("java.specification.version", "1.1");
		try {
			int dot = v.indexOf('.');
			if (v.startsWith("1.")) {
				int end = v.indexOf('.', 2);
				return 100 + 10 * Integer.parseInt(end < 0 ? v.substring(2) : v.substring(2, end));
			}
			return 100 + 10 * Integer.parseInt(dot < 0 ? v : v.substring(0, dot));
		} catch (NumberFormatException e) {
			return 110;
		}
	}

	public static int getOsType() {
		String os = System.getProperty("os.name", "").toLowerCase();
		if (os.startsWith("windows")) return OS_WINDOWS;
		if (os.startsWith("mac")) return OS_MAC;
		if (os.indexOf("nux") >= 0 || os.indexOf("nix") >= 0 || os.indexOf("sunos") >= 0
			|| os.indexOf("hp-ux") >= 0 || os.indexOf("aix") >= 0) return OS_UNIX;
		return OS_OTHER;
	}

	/**
	 * 1 on Windows, 2 elsewhere.
	 */
	public static int getPlatformType() {
		return getOsType() == OS_WINDOWS ? 1 : 2;
	}

	public static String getVendor() {
		return System.getProperty("java.vendor");
	}

	public static int getMode() {
		return mode;
	}

	public static int getLookMode(Component c) {
		return mode;
	}

	/**
	 * The applet when it runs with an applet context, else null.
	 */
	public static Applet findApplet(Applet ap) {
		return (ap != null && AppletCanvas.getContextOf(ap) != null) ? ap : null;
	}

	/**
	 * APPLET when c is, or sits in, an applet with a context; APPLICATION otherwise.
	 */
	public static int getRunMode(Component c) {
		Applet ap = (c instanceof Applet) ? (Applet)c : AppletCanvas.getAppletOf(c);
		return findApplet(ap) != null ? APPLET : APPLICATION;
	}

	/**
	 * True when c sits in an applet that runs with an applet context.
	 */
	public static boolean isEmbedded(Component c) {
		return findApplet(AppletCanvas.getAppletOf(c)) != null;
	}

	public static boolean isInFrame(Component c) {
		return AppletCanvas.getFrameOf(c) != null;
	}

	public static boolean isPopupStyle(Component c) {
		return true;
	}

	/**
	 * True while the active window is a modal dialog.
	 */
	public static boolean isModal() {
		Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		return w instanceof Dialog && ((Dialog)w).isModal();
	}
}
