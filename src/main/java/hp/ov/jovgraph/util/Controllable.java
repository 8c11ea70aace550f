package hp.ov.jovgraph.util;

/**
 * An object that a ControlPanel can control: it is told when
 * the panel starts and stops controlling it.
 * @see ControlPanel
 */
public interface Controllable {

    public void controlStarting(ControlPanel cp);

    public void controlStopping(ControlPanel cp);
}
