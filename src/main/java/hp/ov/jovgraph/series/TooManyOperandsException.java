package hp.ov.jovgraph.series;

/**
 * Thrown when a transform is given more operands than it takes.
 * @see DataTransform
 */
public class TooManyOperandsException extends RuntimeException {

    public TooManyOperandsException(String msg) {
        super(msg);
    }
}
