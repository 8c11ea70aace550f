/*
 * Text-field-backed PropertyEditor for String values: setValue and setAsText fill the field,
 * getValue and getAsText read it, and getJavaInitializationString quotes it as a Java literal.
 * Value changes reach registered listeners through firePropertyChange with a null property name,
 * which addGraphListener triggers; named properties go to the superclass.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

public class StringPropertyEditor extends EditableTextField implements 
	GraphListenerSource, PropertyEditor {
	/**
	 * Created on the first registration; null means no listener has been added.
	 */
	public Vector propertyListeners;
	
	public StringPropertyEditor() {
		this("", 8);
		}
	
	public StringPropertyEditor(String initial, int size) {	
		super(initial, size);
		addActionListener((GraphListenerSource) this);
		}
	
	/**
	 * Null clears the field; non-null values that are not a String are ignored.
	 */
	public void setValue(Object bean) {
		if (bean == null) {
			setText("");
			}
		else if (bean instanceof String) {	
			setText((String)bean);
			}
		}

	public Object getValue() {
		return getStringValue();
		}

	public boolean isPaintable() {
		return false;
		}

	public void paintValue(Graphics gfx, Rectangle box) {
		}

	public String getJavaInitializationString() {
		return quoteJavaString(getAsText());
		}

	/**
	 * Escapes quotes, backslashes, newline, return and tab. Any other char outside printable ASCII
	 * becomes a backslash-u escape with four hex digits, so char 7 gives hex 7, padded with three
	 * zeros.
	 */
	private static String quoteJavaString(String s) {
		StringBuffer b = new StringBuffer("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '"': b.append("\\\""); break;
				case '\\': b.append("\\\\"); break;
				case '\n': b.append("\\n"); break;
				case '\r': b.append("\\r"); break;
				case '\t': b.append("\\t"); break;
				default:
					if (c < 0x20 || c > 0x7e) {
						String h = Integer.toHexString(c);
						b.append("\\u").append("0000".substring(h.length())).append(h);
						}
					else {
						b.append(c);
						}
				}
			}
		return b.append('"').toString();
		}

	public String getAsText() {
		return getStringValue();
		}

	/**
	 * Never throws: goes through setValue, so null text clears the field.
	 */
	public void setAsText(String text) throws IllegalArgumentException {
		setValue(text);
		}

	public String[] getTags() {
		return null;
		}

	public Component getCustomEditor() {
		return null;
		}

	public boolean supportsCustomEditor() {
		return false;
		}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		if (propertyListeners == null) {
			propertyListeners = new Vector();
			}
		propertyListeners.addElement(l);
		}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if (propertyListeners == null) {
			return;
			}
		propertyListeners.removeElement(l);
		}

	public void firePropertyChange(String property, Object oldValue, Object 
		newValue) {
		// AWT fires its own bound properties (font, graphicsConfiguration ...) by name through
		// this method; only the value, fired with no name, goes to the editor's listeners.
		if (property != null) { super.firePropertyChange(property, oldValue, newValue); return; }
		// Equal old and new values are dropped; a null old value always notifies.
		if (oldValue != null && oldValue.equals(newValue)) return;
		Vector listeners = null;
		synchronized (this) {
			if (propertyListeners == null) {
				return;
				}
			// Listeners are copied under the lock so one may add or remove listeners while being
			// notified.
			listeners = (Vector)propertyListeners.clone();
			}
		PropertyChange change = new PropertyChange(this, property, 
				oldValue, newValue);
		for (int c = 0; c < listeners.size(); c++) {
			((PropertyChangeListener)listeners.elementAt(c)).
					propertyChange(change);	
			}
		}

	/**
	 * The argument is ignored; fires the current value with a null old value, so every listener is
	 * told.
	 */
	public void addGraphListener(ModifiedActionEvent dcl) {
		firePropertyChange(null, null, getValue());
		}		
	}
