package unnamed;

/**
 * Applies the column parameters of a HeaderBar: "alignments", the alignment of each column's
 * label.
 */
public class LabelWriter {
	public static void configure(HeaderBar headerBar, AttributeReader reader) {
		int[] alignments = reader.getIntArray(headerBar.getParameter("alignments"), ',', null);
		if (alignments != null)
			headerBar.setValues(alignments);
	}
}
