/*
 * Opens the charts window from the stats panel and reads back the pie datasets behind its tabs.
 * Tabs 0 to 2 hold one pie for each year, and tab 3 holds the degree pie.
 */
package frontend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import frontend.charts.ChartsForm;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import main.FormFixture;
import main.Ui;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.PieDataset;
import org.junit.Test;

public class ChartsTest extends FormFixture {

	/**
	 * The plot is read on the event thread.
	 */
	private static PieDataset<?> pie(JTabbedPane tabs, int tab) throws Exception {
		return Ui.get(() -> ((PiePlot<?>) ((ChartPanel) tabs.getComponentAt(tab)).getChart().getPlot()).getDataset());
	}

	/**
	 * A raw dataset lets getValue take a String key.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static double value(PieDataset dataset, String key) {
		return dataset.getValue(key).doubleValue();
	}

	@Test
	public void chartsButtonShowsYearAndDegreePies() throws Exception {
		Ui.marks(form, 1, "60", "70");
		Ui.marks(form, 3, "80");

		Ui.click((JButton) Ui.field(form.getStatsPanel(), "charts"));

		ChartsForm charts = (ChartsForm) Ui.field(form, "charts");
		assertTrue(charts.isShowing());
		JTabbedPane tabs = (JTabbedPane) Ui.field(charts, "tabs");

		PieDataset<?> year1 = pie(tabs, 0);
		assertEquals(3, year1.getItemCount());
		// Year 1 holds 600 points: 600 - 120 - 140 = 340 missed.
		assertEquals(340, value(year1, "Missed Marks"), 0.001);
		// A full unit counts double: 60 × 2 = 120.
		assertEquals(120, value(year1, "First Unit"), 0.001);
		assertEquals(140, value(year1, "Second Unit"), 0.001);

		// the project box keeps its own title; year 3 weighs 5
		PieDataset<?> year3 = pie(tabs, 2);
		assertEquals(800, value(year3, "Project"), 0.001);
		// Year 3 holds 3500 points: 3500 - 800 = 2700 missed.
		assertEquals(2700, value(year3, "Missed Marks"), 0.001);

		PieDataset<?> degree = pie(tabs, 3);
		assertEquals(260, value(degree, "Year 1"), 0.001);
		assertEquals(800, value(degree, "Year 3"), 0.001);
		// 6200 - 260 - 800 = 5140.
		assertEquals(5140, value(degree, "Missed Marks"), 0.001);

		// while shown, the pies follow new marks
		Ui.type(Ui.unit(form, 1, 2), "50");
		// 50 × 2 = 100 appears without reopening the window.
		assertEquals(100, value(pie(tabs, 0), "Third Unit"), 0.001);
	}
}
