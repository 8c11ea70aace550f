/*
 * Edits depth, elevation and rotation of a 3D plot area through three integer editors. setObject
 * copies the target's values into them, and valueChanged writes the edited editor's value back.
 */
package jclass.chart.customizer;

import unnamed.GridPanel;
import unnamed.LayoutManager2;
import unnamed.ThreeDPlotArea;

public class View3DPage extends JCPropertyPage {
	public JCIntegerEditor depthEditor;
	public JCIntegerEditor elevationEditor;
	public JCIntegerEditor rotationEditor;

	public ThreeDPlotArea target;

	public void setup() {
		setLayout(new LayoutManager2(2, 0, 3));

		add(new GridPanel("Depth:"));
		depthEditor = new JCIntegerEditor(2);
		depthEditor.setBackground(defaultBackground);
		depthEditor.addPropertyChangeListener(this);
		add(depthEditor);

		add(new GridPanel("Elevation:"));
		elevationEditor = new JCIntegerEditor(2);
		// The elevation and rotation editors get -45 and a boundary of 45 before any target is
		// loaded; setObject later overwrites the value.
		elevationEditor.setIntValue(-45);
		elevationEditor.setBoundary(45);
		elevationEditor.addPropertyChangeListener(this);
		elevationEditor.setBackground(defaultBackground);
		add(elevationEditor);

		add(new GridPanel("Rotation:"));
		rotationEditor = new JCIntegerEditor(2);
		rotationEditor.setIntValue(-45);
		rotationEditor.setBoundary(45);
		rotationEditor.addPropertyChangeListener(this);
		rotationEditor.setBackground(defaultBackground);
		add(rotationEditor);
	}

	public void setObject(Object o) {
		if (o instanceof ThreeDPlotArea) {
			target = (ThreeDPlotArea)o;
			// A non-ThreeDPlotArea argument is ignored, keeping any previous target and editor
			// values.
			Integer tempInt = new Integer(target.getDepth());
			depthEditor.setValue(tempInt);
			tempInt = new Integer(target.getElevation());
			elevationEditor.setValue(tempInt);
			tempInt = new Integer(target.getRotation());
			rotationEditor.setValue(tempInt);
		}
	}

	public void valueChanged(Object source, Object msg) {
		if (target == null) return;

		// The value is read back from the editor itself, not from msg, and cast to Integer.
		if (source == depthEditor)
			target.setDepth(((Integer)depthEditor.getValue()).intValue());
		else if (source == elevationEditor)
			target.setElevation(((Integer)elevationEditor.getValue()).intValue());
		else if (source == rotationEditor)
			target.setRotation(((Integer)rotationEditor.getValue()).intValue());
	}
}
