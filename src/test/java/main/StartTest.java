/*
 * Checks the window's layout at start: three year panels, the stats panel and every menu item,
 * including the four grades under each prediction item.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import frontend.TotalBox;
import frontend.UnitBox;

import org.junit.Test;

public class StartTest extends FormFixture {

	@Test
	public void startsWithThreeYearsStatsAndMenu() throws Exception {
		// Boxes per year are 6, 7 and 6.
		int[] units = {6, 7, 6};
		for (int year = 1; year <= 3; year++) {
			assertEquals(units[year - 1], form.getYearPanel(year).getNoUnitBoxes());
			assertNotNull(form.getYearPanel(year).getTotalBox());
			assertNotNull(form.getYearPanel(year).getGradeBox());
			assertEquals(UnitBox.class, form.getYearPanel(year).getBox(0).getClass());
		}
		assertEquals(TotalBox.class, form.getYearPanel(1).getTotalBox().getClass());
		assertNotNull(form.getStatsPanel());
		// Every year counts at start.
		assertEquals("6200.00", Ui.text(form.getStatsPanel(), "ptop"));

		for (String name : new String[] {"Load", "Save", "Reset", "Predict Years", "Predict Degree",
				"Check for Update", "Visit Website", "About JDC"}) {
			assertNotNull(name, Ui.item(form, name));
		}
		for (String grade : new String[] {"1st", "2.1", "2.2", "3rd"}) {
			assertNotNull(Ui.item(form, "Predict Years", grade));
			assertNotNull(Ui.item(form, "Predict Degree", grade));
		}
	}
}
