package hp.ov.jovgraph.series;

/**
 * Thrown when a transform is given more operands than it takes.
 * @see DataTransform
 */
public class TooManyOperandsException extends RuntimeException {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public TooManyOperandsException(String msg) {
        super(msg);
    }
}
