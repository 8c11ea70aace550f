package hp.ov.jovgraph.util;

/**
 * An object that a ControlPanel can control: it is told when
 * the panel starts and stops controlling it.
 * @see ControlPanel
 */
public interface Controllable {

    public static final String
    rcsId = "$Revision: /main/PULSAR/1 $ $Date: 2026/12/17 $";

    public void controlStarting(ControlPanel cp);

    public void controlStopping(ControlPanel cp);
}
