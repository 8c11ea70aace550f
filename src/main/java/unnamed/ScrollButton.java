/*
 * Draws a raised 3D box with a filled triangle pointing left when direction is 0 and right
 * otherwise, and fires an action when a press is released. The mouse listener sets pressed on a
 * press, repaints the button sunken, and clears pressed on release. A release inside the button
 * sends an ActionEvent whose command is "left" or "right" to the listeners chained by the add and
 * remove methods.
 */
package unnamed;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;

/**
 * Small arrow button that scrolls a TabPanel's row of tabs:
 * direction 0 points left, 1 points right.
 */
public class ScrollButton extends Canvas {

    public int direction;
    public boolean showFocus = true;
    public boolean pressed = false;
    public Insets insets = new Insets(0, 0, 0, 0);
    public transient ActionListener actionListener;

    public ScrollButton(int direction) {
        this.direction = direction;
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (isEnabled()) {
                    // Pressed is set only while enabled, so a disabled button never reaches the
                    // firing branch on release.
                    pressed = true;
                    repaint();
                }
            }
            public void mouseReleased(MouseEvent e) {
                if (pressed) {
                    pressed = false;
                    repaint();
                    // Dragging off the button before releasing cancels the action, since the
                    // release point must lie inside it.
                    if (actionListener != null && contains(e.getX(), e.getY())) {
                        actionListener.actionPerformed(new ActionEvent(ScrollButton.this,
                            ActionEvent.ACTION_PERFORMED, direction == 0 ? "left" : "right"));
                    }
                }
            }
        });
    }

    public void setShowFocus(boolean showFocus) throws PropertyVetoException {
        this.showFocus = showFocus;
    }

    public void setInsets(int top, int left, int bottom, int right) {
        insets = new Insets(top, left, bottom, right);
        repaint();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        repaint();
    }

    public synchronized void addActionListener(ActionListener l) {
        // The multicaster chains listeners into one; the field stays null while none is added.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public Dimension getPreferredSize() {
        return new Dimension(16, 15);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        int x = insets.left, y = insets.top;
        int w = d.width - insets.left - insets.right;
        int h = d.height - insets.top - insets.bottom;
        g.setColor(getBackground());
        // The box is raised when not pressed and sunken while pressed.
        g.fill3DRect(x, y, w, h, !pressed);
        g.setColor(isEnabled() ? Color.black : Color.gray);
        int cx = x + w / 2, cy = y + h / 2;
        // With the preferred 16x15 size and zero insets, w=16 and h=15, so s=max(2,15/4)=3, cx=8
        // and cy=7; a left arrow gets the points (5,7), (11,3) and (11,11). The floor of 2 keeps
        // the arrow visible on tiny buttons.
        int s = Math.max(2, Math.min(w, h) / 4);
        int[] xs = (direction == 0) ? new int[] { cx - s, cx + s, cx + s }
                                    : new int[] { cx + s, cx - s, cx - s };
        g.fillPolygon(xs, new int[] { cy, cy - s - 1, cy + s + 1 }, 3);
    }
}
