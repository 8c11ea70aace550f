/*
 * Bundles display settings for an owner; insets are built from margin once, at construction, so a
 * later change to margin leaves insets unchanged.
 */
package unnamed;

import java.awt.Insets;

public class LayoutSettings implements Persistable
{
	public Owner owner;
	
	public int margin = 72;
	public boolean visible = true;
	public boolean enabled = true;
	public boolean focusable = true;
	public Insets insets = new Insets(margin, margin, margin, margin);
	public int borderWidth = 1;

    public LayoutSettings(Owner policy) {
        this.owner = policy;
    }
}
