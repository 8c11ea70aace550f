package hp.ov.jovgraph.series;

/**
 * Thrown when a transform is computed without the operands it needs.
 * @see DataTransform
 */
public class TooFewOperandsException extends RuntimeException {

    public TooFewOperandsException(String msg) {
        super(msg);
    }
}
