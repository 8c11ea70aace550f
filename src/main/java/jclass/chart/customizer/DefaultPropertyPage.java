/*
 * Placeholder page: setObject builds its label on first use and, for a String, shows that page
 * name in bold with a not-implemented note.
 */
package jclass.chart.customizer;

import jclass.util.JCString;

import unnamed.GridPanel;

public class DefaultPropertyPage extends JCPropertyPage {
    public GridPanel label;

//================================= class Implementation

    public DefaultPropertyPage() { }

    public void setup() {
	add(label = new GridPanel(""));
    }

    public void setObject(Object obj) {
	if (label == null) {
	    setup();
	}
	if (obj instanceof String) {
	    JCString jstring = JCString.a(this,
		"Property Page: [FONT=timesroman-bold-14]"+obj+"[DEFAULT_FONT] not implemented");
	    label.setLabel(jstring);
	}

    }

}
