/*
 * Adds no members of its own beyond those of FocusHandler.
 */
package unnamed;

public interface Renderable extends FocusHandler {
}
