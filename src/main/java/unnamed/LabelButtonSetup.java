package unnamed;

/**
	Setup typical labels and buttons
*/
public class LabelButtonSetup {

	/**
		Configures a HeaderBar with labels and buttons
	*/
	public static void setupLabelsAndButtons( HeaderBar headerBar ) {
		AttributeReader aa = BasePanel.reader;
		LabelWriter.configure(headerBar,aa);
		String attrVal = headerBar.getParameter("labels");
		CompactVector l = aa.getTokens(headerBar,attrVal, ',', 
			true, null);
		// Labels are built before buttons; a null token list skips that build step only.
		if (l != null)
			headerBar.buildHeaders(l);
		attrVal = headerBar.getParameter("buttons");
		l = aa.getTokens(headerBar,attrVal, ',', 
			true, null);
		if (l != null)
			headerBar.buildRows(l);
	}
}
