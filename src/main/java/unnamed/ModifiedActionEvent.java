package unnamed;

import java.awt.event.ActionEvent;

/**
 * <code>ModifiedActionEvent</code> is an <code>ActionEvent</code> that can
 * be created with or without modifiers.
 */
public class ModifiedActionEvent extends ActionEvent {

  /**
   * Creates an ModifiedActionEvent with the specified source,
   * id, and command.
   */
  public ModifiedActionEvent (Object source, int id, String command) {
    // The modifiers are left at zero by ActionEvent; use the four-argument constructor below to
    // pass them.
    super(source, id, command);
  }
  
  /**
   * Creates an ModifiedActionEvent with the specified source,
   * id, command, and modifiers.
   */
  public ModifiedActionEvent (Object source, int id, String command,
		  int modifiers) {
    super(source, id, command, modifiers);
  }
}
