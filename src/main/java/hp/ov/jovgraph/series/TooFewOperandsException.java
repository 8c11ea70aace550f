package hp.ov.jovgraph.series;

/**
 * Thrown when a transform is computed without the operands it needs.
 * @see DataTransform
 */
public class TooFewOperandsException extends RuntimeException {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public TooFewOperandsException(String msg) {
        super(msg);
    }
}
