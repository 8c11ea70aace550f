/*
 * A combo box used as a JavaBeans PropertyEditor that pairs item labels with integer values.
 * setValue accepts a value, an index or a label, and getValue returns the value paired with the
 * selected item. The editor listens to its own item events and forwards each selection to its
 * registered PropertyChangeListeners. getJavaInitializationString prefixes the selected text with
 * javaInitPrefix.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.Vector;

/**
 * The ChoiceEditor class is a ComboBox that implements PropertyEditor and
 * fires property change events when its selection changes.
 */

public class ChoiceEditor extends ComboBox implements ItemChangeListener2, PropertyEditor{
	public String[] labels;
	
	/**
	 * values[i] is the value of item i; getValue, indexOfValue and indexOfLabel all rely on this
	 * pairing by index.
	 */
	public int[] values;

	public String javaInitPrefix = "";
	public Vector propertyListeners;

	public ChoiceEditor(){ this(null,null,null); }


	/**
	 * Constructor for the ChoiceEditor class.  Registers itself as the
	 * item listener of the combo box.
	 */
	public ChoiceEditor(String[] labels,int[] values,String p){
		super(labels, p);
		this.labels = labels;
		this.values = values;
		addItemListener((ItemChangeListener2) this);
		setStyle(2);
		// At most 4 rows are shown, and 1 when there are no labels.
		if(labels==null)
			setVisibleRowCount(1);
		else
			setVisibleRowCount(Math.min(labels.length , 4 ));	
		Insets m = new Insets(0,2,0,2);
		getArrowButton().setBorderInsets(m);
		getEditor().setBorderInsets(new Insets(2, 2, 2, 0));
	}

	public void setValue(Object val){
		int index = -1;
		 // An Integer is first looked up as a value and, with no match, used as an index. With
		 // values {10,20}, both 20 and 1 select item 1. If selecting fails, "Unknown:" and the
		 // number are written into the editor.
		 if(val instanceof Integer){
			index = ((Integer) val).intValue();
			int ind = indexOfValue(index);
			if(ind >= 0)
				index = ind;
			if( index != getSelectedIndex() ){
				try{
					setSelectedIndex(index);
				}
				catch(Exception e){
					getEditor().setText("Unknown:"+index);
				}
			}
		}	 
		else if(val instanceof String){
			// Labels match case-insensitively; an unknown label changes nothing.
			index = indexOfLabel((String) val );
			int idx = getSelectedIndex();
			if( index >= 0 && index != idx )
				setSelectedIndex(index);
		}
		getEditor().setCaretPosition(0);
	}



	public Object getValue() {
		int s = getSelectedIndex();

		// An index outside values, or a null values array, throws inside the try and gives null.
		try{
			int val = values[s];
			return new Integer(val);
		}
		catch(Exception e){
			return null;
		}
		
	}

	public boolean isPaintable(){ return false;  }

	public void paintValue(Graphics g,Rectangle r){}
	

	public String getJavaInitializationString() {
		// Returns "NULL" when there is no value, else the prefix followed by the selected text.
		if (getValue() == null) {
			return "NULL";
		}
		else {
			return new StringBuffer(String.valueOf(javaInitPrefix)).append(getAsText()).toString();
		}
	}


	public String getAsText(){
		return getSelectedText();
	}
	public void setAsText(String s) throws IllegalArgumentException{
		setValue(s);
	}


	public String[] getTags(){	
		return getItems();
	}


	public Component getCustomEditor(){ return null; }



	public boolean supportsCustomEditor(){ return false; }


	/**
	 * Registers a PropertyChangeListener for property change events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// The vector is created lazily; adding the same listener twice makes it get two calls.
		if (propertyListeners == null) {
			propertyListeners = new Vector();
		}
		propertyListeners.addElement(listener);
	}


	/**
	 * Removes a PropertyChangeListener for property change events.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (propertyListeners == null) {
			return;
		}
		propertyListeners.removeElement(listener);
	}


	/**
	 * Fires a PropertyChangeEvent event.
	 */
	public void notifyPropertyChange(String propertyName, Object oldObj, Object newObj) {
		// no change if equal
		if (oldObj != null && oldObj.equals(newObj)) return;

		Vector targets;
		// Listeners run on a snapshot, so adding or removing listeners during dispatch does not
		// change this loop. A null old value never counts as equal, so the event is always sent.
		synchronized (this) {
			if (propertyListeners == null) {
				return;
			}
			targets = (Vector)propertyListeners.clone();
		}

		PropertyChange evt = new PropertyChange(this, propertyName, oldObj, newObj);
		for (int i = 0; i < targets.size(); i++) {
			PropertyChangeListener target =
			(PropertyChangeListener)targets.elementAt(i);
			target.propertyChange(evt);
		}
	}



	/**
	 * ItemEvent handler, which fires a property change event.
	 */
	public void itemStateChanged(ItemEvent event) {
		// Events whose state change is 2 are ignored. Every other event fires with a null name and
		// a null old value, so it always reaches the listeners.
		if (event.getStateChange() == 2) { return; }
		notifyPropertyChange(null, null, getValue());
	}

	public int indexOfValue(int val){
		int n = -1;
		if(values!=null){
			for(int i=0;i< values.length;i++){
				if(values[i]==val)
					return i;
			}
		}
		
		return n;
	}

	public int indexOfLabel(String lab){
		int n = -1;
		// The loop is bounded by values.length, so a null values array gives -1 even when labels
		// exist.
		if(values!=null){
			for(int i=0;i< values.length ;i++){
				if(lab.equalsIgnoreCase( (String) getItemAt(i) ))
					return i;
			}
		} 
		return n;
	}

}
