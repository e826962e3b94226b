/*
 * Checks the points, grade, percentage and threshold labels of the stats panel after marks are
 * typed, years are unticked, or Clear is pressed.
 */
package frontend;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import main.FormFixture;
import main.Ui;

import org.junit.Before;
import org.junit.Test;

public class StatsPanelTest extends FormFixture {

	private StatsPanel stats;

	@Before
	public void setUp() {
		stats = form.getStatsPanel();
	}

	/**
	 * Each label is read on the event thread.
	 */
	private void assertStats(String points, String grade, String total) throws Exception {
		assertEquals(points, Ui.text(stats, "points"));
		assertEquals(grade, Ui.text(stats, "grade"));
		assertEquals(total, Ui.text(stats, "total"));
	}

	@Test
	public void statsFollowEveryChange() throws Exception {
		Ui.marks(form, 1, "60", "70", "80");
		Ui.marks(form, 2, "50");

		// 420 points from year 1 and 100 x 3 from year 2, out of 6200
		assertStats("720.00", "Fail", "11.61");
		// 600 + 2100 + 3500 over the three years.
		assertEquals("6200.00", Ui.text(stats, "ptop"));
		assertEquals("4340.00", Ui.text(stats, "pfirst"));
		// 4340 is 70% of 6200, so 3620 more points are needed.
		assertEquals("3620.00", Ui.text(stats, "first"));
		assertEquals("2480.00", Ui.text(stats, "pthird"));
		// 2480 is 40% of 6200, and 2480 - 720 = 1760.
		assertEquals("1760.00", Ui.text(stats, "third"));
	}

	@Test
	public void checkBoxTakesYearOutOfStats() throws Exception {
		Ui.marks(form, 1, "60", "70", "80");
		Ui.marks(form, 2, "50");

		Ui.click((JCheckBox) Ui.field(form.getYearPanel(2).getTotalBox(), "checkbox"));
		Ui.click((JCheckBox) Ui.field(form.getYearPanel(3).getTotalBox(), "checkbox"));

		// With only year 1 counted, 420 of 600 gives 70.00, a 1st.
		assertStats("420.00", "1st", "70.00");
		assertEquals("600.00", Ui.text(stats, "ptop"));
		assertEquals("180.00", Ui.text(stats, "top"));
		// 420 already reaches 70% of 600, so nothing more is needed for a first.
		assertEquals("0.00", Ui.text(stats, "first"));
	}

	@Test
	public void clearEmptiesMarksAndKeepsChoices() throws Exception {
		Ui.marks(form, 1, "60", "70");
		Ui.marks(form, 3, "55");
		Ui.choose(Ui.unit(form, 1, 0), UnitBox.UNIT_TYPE_1_HALF);

		Ui.click((JButton) Ui.field(stats, "clear"));

		for (int year = 1; year <= 3; year++) {
			for (int x = 0; x < form.getYearPanel(year).getNoUnitBoxes(); x++) {
				assertEquals("", Ui.text(Ui.unit(form, year, x), "result"));
			}
		}
		// Clear keeps the unit choices, unlike Reset.
		assertEquals(UnitBox.UNIT_TYPE_1_HALF, Ui.choice(Ui.unit(form, 1, 0)));
		// The grade label also shows 0.00 after Clear.
		assertStats("0.00", "0.00", "0.00");
	}
}
