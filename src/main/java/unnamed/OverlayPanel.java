/*
 * A bordered panel that paints inside an owner component and sends all of its repaints to that
 * owner. isVisible reports the panel's own visible flag.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class OverlayPanel extends BaseComponent2 {
    public Component component;
    public boolean visible = true;

    public OverlayPanel(Component owner) {
        this.component = owner;
        this.alignment = 0;
        this.verticalAlign = 4;
    }

    public void paintBorder(Graphics graphics) {
        super.paintBorder(graphics);
        graphics.setColor(Color.black);
        // The -1 keeps the right and bottom lines inside the panel's size.
        graphics.drawRect(0, 0, this.size().width - 1, this.size().height - 1);
    }

    /**
     * This override is empty, so the superclass addNotify never runs for this panel.
     */
    public void addNotify() {
    }

    public void show(boolean show) {
        // Only a real change triggers a repaint, which covers the panel's bounds in the owner.
        if (this.visible != show) {
            this.visible = show;
            Rectangle bounds = this.bounds();
            this.component.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
        }

    }

    /** While painting is off, repaints of this panel are dropped. */
    public void setPainting(boolean on) {
        this.painting = !on;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void reshape(int x, int y, int width, int height) {
        if (width >= 0 && height >= 0) {
            // Negative sizes are ignored, and nothing happens when both size and location stay the
            // same.
            boolean changed = this.size().width != width || this.size().height != height;
            changed = changed || this.location().x != x || this.location().y != y;
            if (changed) {
                Rectangle oldBounds = this.bounds();
                this.autoLayout = false;
                super.reshape(x, y, width, height);
                this.autoLayout = true;
                Rectangle newBounds = this.bounds();
                // When the old and new areas don't overlap, there are two repaints: the old area
                // on the owner and the panel itself. When they overlap, one repaint covers their
                // union. For example, (0,0,10,10) moved to (5,0,10,10) repaints (0,0,15,10).
                if (!newBounds.intersects(oldBounds)) {
                    this.component.repaint(oldBounds.x, oldBounds.y, oldBounds.width, oldBounds.height);
                    this.repaint();
                } else {
                    Rectangle union = newBounds.union(oldBounds);
                    this.component.repaint(union.x, union.y, union.width, union.height);
                }
            }
        }
    }

    public void repaint(int x, int y, int width, int height) {
        // Hidden panels and empty areas are skipped. Otherwise the area is translated into the
        // owner's coordinates.
        if (this.isVisible() && width > 0 && height > 0) {
            Point translated = ComponentHelper.translatePoint((Container)this.component, this, x, y);
            this.component.repaint(translated.x, translated.y, width, height);
        }
    }
}
