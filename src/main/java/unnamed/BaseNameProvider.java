package unnamed;

/**
 * The base name of the components' resource bundle.
 */
public class BaseNameProvider {

	public static String getBaseName() {
		return "jclass.bwt.resources.LocaleInfo";
	}
}
