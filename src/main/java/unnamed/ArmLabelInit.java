/*
 * Looks up a button's armLabel parameter in shared resources and stores the result.
 */
package unnamed;

public class ArmLabelInit {
public static void initArmLabel(
    ButtonControl btn)
    {
    btn.armLabel = BaseComponent2.resources.getObject(btn,
		btn.getParameter("armLabel"), btn.armLabel );
  }
}
