/*
 * Opens the customizer on a chart, reaches its pages by tab indexes, and checks that the chart
 * changed. Each page's widgets get the action event a user's Enter or click would produce. page
 * builds a ChartCustomizer, runs setup, gives it the chart and then follows a path of tab indexes,
 * so a widget is touched only after all three. Charts come either from chart(), one view of one
 * series, or from a parameter page loaded through ChartParamsTest.load. Load and save dialogs are
 * checked by round trips through temporary files, once as a parameter page and once serialized.
 */
package jclass.chart.customizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import hp.ov.jovgraph.AppletTest;

import jclass.chart.ChartParamsTest;
import jclass.chart.JCChart;
import jclass.chart.JCChartTest;
import unnamed.AttachedLabel;
import unnamed.AxisConfig;
import unnamed.AxisShape;
import unnamed.ChartData;
import unnamed.ChartDataParser;
import unnamed.DataPointSelection;
import unnamed.ModifiedActionEvent;
import unnamed.TitlePlacement;

/**
 * Each page family of the customizer, reached through its tabs as a user does, edits the chart.
 */
public class ChartCustomizerTest {

	/**
	 * One view fed by a parser model holds a single series, East, of four points at x 1 to 4 with
	 * y 5, 7, 6, 9.
	 */
	static JCChart chart() throws Exception {
		JCChart chart = new JCChart();
		ChartData view = new ChartData();
		chart.setDataView(0, view);
		view.setModel(new ChartDataParser(new ByteArrayInputStream(
			"ARRAY 'Sales' 1 4\n1 2 3 4\n'East' 5 7 6 9\n".getBytes())));
		return chart;
	}

	/** Where ChartParamsTest.load writes its pages. */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** A page's data tag: three series of four points. */
	static final String SHOPS = "<PARAM NAME=data VALUE=\"ARRAY 'Shops' 3 4\n 1 2 3 4\n"
		+ " 'East' 10 20 30 25\n 'West' 5 12 7 18\n 'North' 8 3 22 14\">\n";

	/** A chart label attached to North's second point. */
	static final String INDEX_LABEL = "<PARAM NAME=labelName1 VALUE=label1>\n"
		+ "<PARAM NAME=label1.attachMethod VALUE=Attach_Dataindex>\n"
		+ "<PARAM NAME=label1.dataIndex VALUE=AttachIndex1>\n<PARAM NAME=AttachIndex1.dataView VALUE=data>\n"
		+ "<PARAM NAME=AttachIndex1.seriesIndex VALUE=2>\n<PARAM NAME=AttachIndex1.point VALUE=1>\n";

	/** The page shown after selecting the tabs at path (an outlined page's right side counts). */
	static JCPropertyPage page(JCChart chart, int... path) {
		JCPropertyPage p = new ChartCustomizer();
		p.setup();
		p.setObject(chart);
		for (int i : path) {
			// An outlined page shows a list beside a tabbed page, and its tabs are those of
			// currentPage. An empty path returns the customizer itself.
			if (p instanceof OutlinedPropertyPage) p = ((OutlinedPropertyPage) p).currentPage;
			TabbedPropertyPage t = (TabbedPropertyPage) p;
			t.tabTree.selectTab(i, true);
			p = (JCPropertyPage) t.tabTree.getSelectedComponent();
		}
		return p;
	}

	/** Enter in a field, or a click, as the widget reports it. */
	static ModifiedActionEvent action(Object source) {
		// The event carries no command string; the pages go by its source.
		return new ModifiedActionEvent(source, ActionEvent.ACTION_PERFORMED, null);
	}

	@Test
	public void chartMarginSpinnerSetsTheMargin() throws Exception {
		JCChart chart = chart();
		chart.setTopMargin(4);
		ChartMarginPage p = (ChartMarginPage) page(chart, 0, 1);
		// The spinner shows the margin already set, and a single step reaches the chart at once.
		assertEquals("4", p.topEditor.spinner.getText());
		p.topEditor.spinner.spin(1);
		assertEquals(5, chart.getTopMargin());
	}

	@Test
	public void dataViewChartTypeChoiceSetsThePlotType() throws Exception {
		JCChart chart = chart();
		DataViewGeneralPage p = (DataViewGeneralPage) page(chart, 1, 0);
		// Index 3 of the choice is BAR, which the chart stores as plot type 9.
		p.chartTypeEditor.setSelectedIndex(3); // BAR
		p.chartTypeEditor.addGraphListener(action(p.chartTypeEditor.listBox));
		assertEquals(9, chart.getDataView(0).getPlotType());
	}

	@Test
	public void axisMinimumFieldSetsTheMinimum() throws Exception {
		JCChart chart = chart();
		AxisScalePage p = (AxisScalePage) page(chart, 2, 2);
		p.minField.setText("2.5");
		p.minField.addGraphListener(action(p.minField));
		// The first row of the axis list is X, so its scale page edits the x axis. A typed minimum
		// also turns the automatic minimum off.
		assertEquals(2.5, chart.getChartArea().getXAxis(0).getMin(), 0);
		assertFalse(chart.getChartArea().getXAxis(0).isMinAuto());
	}

	@Test
	public void axisListShowsEveryPlotAreaAxisOnItsOwnRow() throws Exception {
		JCChart chart = new JCChart();
		OutlinedPropertyPage list = (OutlinedPropertyPage) page(chart, 2);
		java.util.Vector rows = ((unnamed.BranchNode) list.tree.getRoot()).getItems();
		// A chart with no data views still lists exactly two axes, X above Y.
		assertEquals(2, rows.size());
		assertSame(chart.getChartArea().getXAxis(0), ((unnamed.TreeNode) rows.elementAt(0)).getUserData());
		assertSame(chart.getChartArea().getYAxis(0), ((unnamed.TreeNode) rows.elementAt(1)).getUserData());
	}

	@Test
	public void axisRelationOriginatorChoiceRelatesTheAxis() throws Exception {
		JCChart chart = chart();
		AxisConfig x = chart.getChartArea().getXAxis(0), y = chart.getChartArea().getYAxis(0);
		// The page is set up alone, outside the tabs, on the y axis. Choosing the originator
		// relates y to x and enables the multiplier field.
		AxisRelationPage p = new AxisRelationPage();
		p.setup();
		p.setObject(y);
		p.originatorCombo.setSelectedIndex(0); // X0
		assertSame(x, y.getFormula().getOriginator());
		assertTrue(p.multiplierField.isEnabled());
	}

	@Test
	public void extraPointLabelLinesAreLeftOut() throws Exception {
		JCChart chart = chart();
		DataViewLabelPage p = (DataViewLabelPage) page(chart, 1, 4);
		p.pointLabelEditor.setText("Eastern\nWestern\n");
		// The lines are applied to the series in order. The chart has only East, so Western is
		// dropped.
		p.addGraphListener(action(p.pointLabelApply));
		assertEquals("Eastern", chart.getDataView(0).getDataSet(0).getLabel());
	}

	@Test
	public void axisTitlePageLaysTheTitleOutBesideItsAxis() throws Exception {
		JCChart chart = ChartParamsTest.load(dir, SHOPS);
		Frame frame = JCChartTest.displayable(chart);
		try {
			// The chart is painted before and after each edit so the title's bounds are laid out
			// when checked.
			JCChartTest.paint(chart);
			AxisTitlePage p = (AxisTitlePage) page(chart, 2, 3);
			p.titleText.setText("Month");
			p.titleText.addGraphListener(action(p.titleText));
			JCChartTest.paint(chart);
			AxisConfig x = chart.getChartArea().getXAxis(0);
			TitlePlacement title = x.getTitle();
			assertTrue(title.getHeight() > 0 && x.getBounds().contains(title.getBounds()));
			p.rotationCombo.setSelectedIndex(1); // 90
			p.rotationCombo.addGraphListener(action(p.rotationCombo.listBox));
			JCChartTest.paint(chart);
			// Turned 90 degrees, the title is taller than wide and still lies within the x axis's
			// bounds.
			assertTrue(title.getHeight() > title.getWidth() && x.getBounds().contains(title.getBounds()));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void chartAreaColourFieldSetsTheBackground() throws Exception {
		JCChart chart = chart();
		ChartColorPage p = (ChartColorPage) page(chart, 3, 3);
		p.backgroundEditor.colorField.setText("red");
		// The background editor's field takes the colour by name.
		p.backgroundEditor.addGraphListener(action(p.backgroundEditor.colorField));
		assertEquals(Color.red, chart.getChartArea().getBackground());
	}

	@Test
	public void legendAnchorChoiceSetsTheAnchor() throws Exception {
		JCChart chart = chart();
		LegendGeneralPage p = (LegendGeneralPage) page(chart, 4, 0);
		p.anchorEditor.setSelectedIndex(0);
		p.anchorEditor.addGraphListener(action(p.anchorEditor.listBox));
		// The anchor stored is the value the editor holds for the chosen entry.
		assertEquals(((Integer) p.anchorEditor.getValue()).intValue(), chart.getLegend().getAnchor());
	}

	@Test
	public void legendColourFieldFillsTheLegend() throws Exception {
		JCChart chart = ChartParamsTest.load(dir, SHOPS + "<PARAM NAME=legend.isShowing VALUE=true>\n");
		Frame frame = JCChartTest.displayable(chart);
		try {
			ChartColorPage p = (ChartColorPage) page(chart, 4, 2);
			p.backgroundEditor.colorField.setText("yellow");
			p.backgroundEditor.addGraphListener(action(p.backgroundEditor.colorField));
			BufferedImage img = JCChartTest.paint(chart);
			Rectangle legend = chart.getLegend().getBounds();
			// Once painted, the legend's top-left pixel shows the new fill colour.
			assertEquals(Color.yellow.getRGB(), img.getRGB(legend.x, legend.y));
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void headerTextUpdateSetsTheHeader() throws Exception {
		JCChart chart = chart();
		TitleGeneralPage p = (TitleGeneralPage) page(chart, 5, 0, 0);
		p.textEditor.setText("Quarterly");
		p.addGraphListener(action(p)); // the Update Text button
		assertEquals("Quarterly", chart.getHeader().getText());
	}

	@Test
	public void fontEditorGivesNoFontWhileItsSizeIsNoNumber() throws Exception {
		JCFontEditor editor = new JCFontEditor();
		editor.setValue(new Font("Dialog", Font.BOLD, 12));
		assertEquals("new Font(\"Dialog\", Font.BOLD, 12)", editor.getJavaInitializationString());
		editor.sizeField.setText("big");
		// A size that is no number leaves the editor with no font, so its text is null and its
		// initializer is the literal null.
		assertNull(editor.getAsText());
		assertEquals("null", editor.getJavaInitializationString());
	}

	/** A file name typed into a load or save dialog's field, then Enter. */
	static void enterFile(JCFileNameEditor editor, File file) {
		editor.fileField.setText(file.getPath());
		editor.fileField.addGraphListener(action(editor.fileField));
	}

	@Test
	public void paramPageSavedFromOneChartLoadsIntoAnother() throws Exception {
		JCChart saved = chart();
		saved.getHeader().setText("Saved header");
		saved.getChartArea().getXAxis(0).setMin(1.5);
		saved.appendChartLabel(new AttachedLabel("Peak", false));
		File file = File.createTempFile("chart", ".html");
		file.deleteOnExit();
		JCSaveDialog save = new JCSaveDialog();
		save.setup();
		save.setObject(saved);
		enterFile(save.fileNameEditor, file);

		JCChart loaded = chart();
		// The chart being loaded starts with a label of its own. Afterwards only the saved label
		// Peak remains, so loading replaces labels rather than adding to them.
		loaded.appendChartLabel(new AttachedLabel("Old", false));
		JCLoadDialog load = new JCLoadDialog();
		load.setup();
		// The dialog loads into this fallback chart, and the assertions below read it.
		load.setFallbackObject(loaded);
		load.fileEditor.directoryField.setText(file.getParent()); // the folder, then the whole path typed
		load.fileEditor.directoryField.addGraphListener(action(load.fileEditor.directoryField));
		enterFile(load.fileEditor, file);
		assertEquals("Saved header", loaded.getHeader().getText());
		assertEquals(1.5, loaded.getChartArea().getXAxis(0).getMin(), 0);
		assertEquals(1, loaded.getChartLabels().length);
		assertEquals("Peak", loaded.getChartLabels(0).getText());
	}

	@Test
	public void serializedChartSavedAndLoadedThroughTheDialogs() throws Exception {
		JCChart saved = ChartParamsTest.load(dir, SHOPS + INDEX_LABEL
			+ "<PARAM NAME=legend.isShowing VALUE=true>\n");
		saved.getHeader().setText("Serialized header");
		Frame frame = JCChartTest.displayable(saved);
		JCChartTest.paint(saved); // a shown chart holds its legend's items
		frame.dispose();
		File file = File.createTempFile("chart", ".ser");
		file.deleteOnExit();
		JCSaveDialog save = new JCSaveDialog();
		save.setup();
		save.setObject(saved);
		// State 1 selects serialized output. serialRadio state 1 below reads the file back as a
		// serialized object, which getObject returns.
		save.serializedFileCheckbox.setState(1);
		enterFile(save.fileNameEditor, file);

		JCLoadDialog load = new JCLoadDialog();
		load.setup();
		load.serialRadio.setState(1);
		enterFile(load.fileEditor, file);
		assertEquals("Serialized header", ((JCChart) load.getObject()).getHeader().getText());
	}

	@Test
	public void fillStylePageFindsItsDataViewForTheOutlineColour() throws Exception {
		JCChart chart = chart();
		FillStylePage p = (FillStylePage) page(chart, 1, 3, 0);
		// The fill style page sits three tabs deep, yet it must hand its outline page the data
		// view that owns the series.
		assertSame(chart.getDataView(0), p.outlinePage.target);
	}

	@Test
	public void fillStylePageShownInAFrameTakesNoEdit() throws Exception {
		JCChart chart = chart();
		FillStylePage p = (FillStylePage) page(chart, 1, 3, 0);
		AxisShape fill = chart.getDataView(0).getDataSet(0).getDataPoint().getFill();
		Color color = fill.getColor();
		Component top = p;
		while (top.getParent() != null) top = top.getParent();
		Frame frame = new Frame();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured around addNotify, and nothing may be printed. The series'
		// fill must come through unchanged: the same colour object, pattern 1 and no image.
		System.setOut(new PrintStream(printed, true));
		try {
			frame.add(top);
			frame.addNotify();
		} finally {
			System.setOut(out);
			frame.dispose();
		}
		assertEquals("", printed.toString());
		assertSame(color, fill.getColor());
		assertEquals(1, fill.pattern); // solid
		assertNull(fill.getImage());
	}

	@Test
	public void hiLoOpenCloseViewShowsTheHiLoTab() throws Exception {
		JCChart chart = chart();
		chart.getDataView(0).setPlotType(6);
		DataViewGeneralPage p = (DataViewGeneralPage) page(chart, 1, 0);
		// A view of plot type 6 opens the chart type tabs on tab 3.
		assertEquals(3, p.chartTypeTabs.tabTree.getSelectedIndex());
	}

	@Test
	public void customizerFrameGrowsToHoldThePageChosen() throws Exception {
		TabbedPropertyPage customizer = (TabbedPropertyPage) page(chart());
		customizer.showInFrame();
		Frame frame = JCPropertyPage.findFrame(customizer);
		try {
			// Shrinking the frame and switching to the DataView tab run on the event thread.
			// waitFor then polls until the frame is at least its preferred size.
			EventQueue.invokeAndWait(() -> {
				frame.setSize(300, 150);
				customizer.tabTree.selectTab(1, true); // DataView
			});
			// the window system reports each size it was given, the last one last
			AppletTest.waitFor("frame holds its page", () -> frame.getWidth() >= frame.getPreferredSize().width
					&& frame.getHeight() >= frame.getPreferredSize().height);
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void dataViewAddDialogShowsItsPageAndAddsTheView() throws Exception {
		JCChart chart = chart();
		OutlinedPropertyPage list = (OutlinedPropertyPage) page(chart, 1);
		// The add button opens a dialog whose page must be laid out at its full preferred height.
		list.addGraphListener(action(list.addButton));
		JCAddRemoveDialog dialog = list.dialog;
		try {
			// An empty task on the event thread waits out the events already queued, so the
			// dialog's layout has run.
			EventQueue.invokeAndWait(() -> {});
			Component shown = ((TabbedPropertyPage) dialog.customizerPage).tabTree.getSelectedComponent();
			assertTrue(shown.getHeight() >= shown.getPreferredSize().height);
			dialog.addGraphListener(action(dialog.addButton));
			// The dialog's own add button appends a second view.
			assertEquals(2, chart.getNumData());
		} finally {
			JCPropertyPage.findFrame(dialog).dispose();
		}
	}

	@Test
	public void loadedDataIndexLabelIsEditedOnItsAttachmentPageAndSitsOnItsPoint() throws Exception {
		JCChart chart = ChartParamsTest.load(dir, SHOPS + INDEX_LABEL);
		Frame frame = JCChartTest.displayable(chart);
		try {
			OutlinedPropertyPage list = (OutlinedPropertyPage) page(chart, 5, 2);
			TabbedPropertyPage tabs = (TabbedPropertyPage) list.currentPage;
			// The attachment tab is chosen first; picking the label in the list then fills it.
			tabs.tabTree.selectTab(1, true);
			list.addGraphListener(action(list.tree)); // the label picked in the list
			ChartLabelAttachPage p = (ChartLabelAttachPage) tabs.tabTree.getSelectedComponent();
			assertEquals(1, ((Integer) p.pointEditor.getValue()).intValue());
			// North has four points, indices 0 to 3, so four steps up from 1 end at 3.
			for (int i = 0; i < 4; i++) p.pointEditor.spinner.spin(1); // stops at North's last point
			JCChartTest.paint(chart);
			// A hit test on the chart area at the label's painted attach point must find North,
			// series 2, at point 3.
			DataPointSelection at = chart.getChartArea().hitTest(chart.getChartLabels(0).attachPoint_, null, -1);
			assertEquals(2, at.getSeriesIndex());
			assertEquals(3, at.getPoint());
		} finally {
			frame.dispose();
		}
	}
}
