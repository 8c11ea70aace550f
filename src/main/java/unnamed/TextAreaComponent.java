/*
 * Scrolling wrapper that makes a LineTextArea its content and links back to it through the text
 * area's scrollBar field. Font, text, columns, key and focus listeners all go to the inner area,
 * and preferred size is measured from its lines, border, margin and insets. The scroll callbacks
 * convert between pixels and lines using the font height.
 */
package unnamed;

import java.awt.Event;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

public class TextAreaComponent extends ScrollAdapter implements Renderable
{
    public LineTextArea textArea;
    /**
     * Shared counter that gives each new component the name textarea0, textarea1 and so on.
     */
    public static int instanceCount;
    
    /**
     * Defaults to no text, 5 and 20 as the text area sizes, and style 1.
     */
    public TextAreaComponent() {
        this(null, 5, 20);
    }
    
    public TextAreaComponent(final String s, final int n, final int n2) {
        this(s, n, n2, 1);
    }
    
    public TextAreaComponent(final String s, final int n, final int n2, final int style) {
        super(null, "textarea" + TextAreaComponent.instanceCount++);
        this.textArea = new LineTextArea(s, n, n2);
        super.style = style;
        super.content = this.textArea;
        this.textArea.scrollBar = this;
    }
    
    public LineTextArea getTextArea() {
        return this.textArea;
    }
    
    public synchronized void setFont(final Font font) {
        super.setFont(font);
        this.textArea.setFont(font);
    }
    
    /**
     * The longest line plus border and margin on both sides, plus the left and right border
     * insets.
     */
    public int preferredWidth() {
        return this.textArea.getLongestWidth() + 2 * (this.textArea.getBorderWidth() + this.textArea.getMarginWidth()) + this.textArea.getBorderInsets().left + this.textArea.getBorderInsets().right;
    }
    
    /**
     * Measures to the bottom of the last line plus the same frame. With last-line y 30, line
     * height 15, border 1, margin 2 and insets 1 and 1, the result is 30+15+6+2=53. An empty area
     * falls back to the superclass height.
     */
    public int preferredHeight() {
        final int n = this.textArea.getLineCount() - 1;
        if (n < 0) {
            return super.preferredHeight();
        }
        return this.textArea.getLineY(n) + this.textArea.getLineHeight(n) + 2 * (this.textArea.getBorderWidth() + this.textArea.getMarginWidth()) + this.textArea.getBorderInsets().top + this.textArea.getBorderInsets().bottom;
    }
    
    public void scrollRows(final int n, final int n2, final int n3, final int n4) {
        // Sets the horizontal bar from the text area's start, with visible amount n2 and maximum
        // n4; n and n3 are not used.
        this.getHorizontalScrollbar().setValues(this.textArea.getStart(), n2, 0, n4);
    }
    
    public void fillRows(final int n, final int n2, final int n3, final int n4) {
        // The vertical bar works in whole lines: its value is the top line, its visible amount the
        // visible line count, its maximum the total line count, and it steps one line at a time.
        this.getVerticalScrollbar().setValues(this.textArea.getTopLine(), this.textArea.getVisibleLines(), 0, this.textArea.getLineCount());
        this.getVerticalScrollbar().setUnitIncrement(1);
    }
    
    public void paintLine(final Bounded bounded, final SliderEvent sliderEvent, final int n) {
        // Converts a line index into a pixel offset for the superclass.
        super.paintLine(bounded, sliderEvent, n * this.textArea.fontMetrics.getHeight());
    }
    
    @Override
    public void scrollLines(final int n) {
        // Converts pixels back to lines; integer division truncates, so 35 pixels at a 15-pixel
        // font height scrolls 2 lines.
        super.scrollLines(n / this.textArea.fontMetrics.getHeight());
    }
    
    /**
     * Listeners go to the inner text area because key and focus events arrive there.
     */
    public void addKeyListener(final KeyListener keyListener) {
        this.textArea.addKeyListener(keyListener);
    }
    
    public void removeKeyListener(final KeyListener keyListener) {
        this.textArea.removeKeyListener(keyListener);
    }
    
    public void addFocusListener(final FocusListener focusListener) {
        this.textArea.addFocusListener(focusListener);
    }
    
    public void removeFocusListener(final FocusListener focusListener) {
        this.textArea.removeFocusListener(focusListener);
    }
    
    public void setText(final String text) {
        this.textArea.setText(text);
    }
    
    public String getText() {
        return this.textArea.getText();
    }
    
    public void setColumns(final int showChar) {
        this.textArea.showChar(showChar);
    }
    
    @Override
    public boolean gotFocus(final Event event, final Object o) {
        // Focus is handed on so that typing reaches the inner text area.
        this.textArea.requestFocus();
        return super.gotFocus(event, o);
    }
}
