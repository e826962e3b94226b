/*
 * Tests the prediction items of the menu by driving the window. Each test types marks, may untick
 * a year's checkbox, then clicks "Predict Years" or "Predict Degree" and the grade under it. It
 * then checks the marks written into empty boxes, the year grades and the degree stats.
 */
package backend;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import javax.swing.JCheckBox;

import main.FormFixture;
import main.Ui;

import org.junit.Test;

public class PredictionTest extends FormFixture {

	/**
	 * Box is zero-based and reads the shown text of that unit's result field.
	 */
	private String mark(int year, int box) throws Exception {
		return Ui.text(Ui.unit(form, year, box), "result");
	}

	/**
	 * One click toggles the year's checkbox; from the start state it takes the year out of
	 * predictions and stats.
	 */
	private void uncheck(int year) throws Exception {
		Ui.click((JCheckBox) Ui.field(form.getYearPanel(year).getTotalBox(), "checkbox"));
	}

	@Test
	public void predictYearsFillsEachCheckedYearToTheClass() throws Exception {
		Ui.marks(form, 1, "51");
		uncheck(3);

		Ui.click(Ui.item(form, "Predict Years", "2.1"));

		// year 1 needs 360 of 600 points: (360 - 102) / 4 half units
		assertEquals("64.5", mark(1, 1));
		assertEquals("64.5", mark(1, 2));
		// Box 3 stays empty because three full units already fill year 1's six half units.
		assertEquals("", mark(1, 3));
		assertEquals("2.1", Ui.text(form.getYearPanel(1).getGradeBox(), "result"));
		// year 2: 1260 of 2100 points over 7 half units weighted 3
		assertEquals("60.0", mark(2, 0));
		assertEquals("60.0", mark(2, 3));
		// Year 2 counts boxes 0 to 3 (three full units and a half unit), so box 4 is left out.
		assertEquals("", mark(2, 4));
		assertEquals("2.1", Ui.text(form.getYearPanel(2).getGradeBox(), "result"));
		// Year 3 was unticked, so nothing is predicted for it.
		assertEquals("", mark(3, 0));
	}

	@Test
	public void predictDegreeFillsAllCheckedYearsWithOneMark() throws Exception {
		Ui.marks(form, 1, "90");

		Ui.click(Ui.item(form, "Predict Degree", "1st"));

		// (4340 - 180) points over 4 + 21 + 35 weighted half units, rounded up
		assertEquals("70.0", mark(1, 1));
		assertEquals("70.0", mark(2, 3));
		assertEquals("70.0", mark(3, 0));
		assertEquals("70.0", mark(3, 5));
		// 180 + 70 × 60 = 4380, which reaches the 4340 first-class threshold.
		assertEquals("", mark(1, 3));
		assertEquals("4380.00", Ui.text(form.getStatsPanel(), "points"));
		assertEquals("1st", Ui.text(form.getStatsPanel(), "grade"));
	}

	@Test
	public void predictDegreeWorksWhereTheDecimalSeparatorIsAComma() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		// The window is restarted so that it is built under the German locale.
		try {
			Ui.close();
			form = Ui.start();
			Ui.marks(form, 1, "90");

			Ui.click(Ui.item(form, "Predict Degree", "1st"));

			assertEquals("70.0", mark(1, 1));
		} finally {
			// The default locale is restored so that later tests parse marks as before.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void predictionWithNoEmptyBoxChangesNothing() throws Exception {
		// Years 2 and 3 are out and year 1 is full, so neither prediction finds a box to fill.
		Ui.marks(form, 1, "30", "30", "30");
		uncheck(2);
		uncheck(3);

		Ui.click(Ui.item(form, "Predict Years", "1st"));
		Ui.click(Ui.item(form, "Predict Degree", "1st"));

		assertEquals("30", mark(1, 2));
		assertEquals("", mark(1, 3));
		assertEquals("", mark(2, 0));
		assertEquals("Fail", Ui.text(form.getStatsPanel(), "grade"));
	}
}
