package unnamed;

/**
 * What the up and down keys move: a scroll bar's value.
 */
public interface KeyNav extends SliderInterface {
}
