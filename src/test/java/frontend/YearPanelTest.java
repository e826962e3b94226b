package frontend;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextField;

import main.FormFixture;
import main.Ui;

import org.junit.Test;

public class YearPanelTest extends FormFixture {

	private String total(int year) throws Exception {
		return Ui.text(form.getYearPanel(year).getTotalBox(), "result");
	}

	private String grade(int year) throws Exception {
		return Ui.text(form.getYearPanel(year).getGradeBox(), "result");
	}

	@Test
	public void typingMarksSetsYearTotalAndGrade() throws Exception {
		Ui.marks(form, 1, "60", "70");

		// Total averages the units entered, Grade spreads them over the year's 6 half units
		assertEquals("65.00", total(1));
		// 260 of 600 points is 43%, which is a 3rd. With the third unit, 420 of 600 is 70%, which
		// is a 1st.
		assertEquals("3rd", grade(1));

		Ui.type(Ui.unit(form, 1, 2), "80");
		assertEquals("70.00", total(1));
		assertEquals("1st", grade(1));
	}

	@Test
	public void unitChoiceDecidesWeightAndWhichBoxesCount() throws Exception {
		Ui.marks(form, 1, "60", "70", "80", "90");
		// three full units fill year 1, the fourth box is left out
		assertEquals("70.00", total(1));

		Ui.choose(Ui.unit(form, 1, 0), UnitBox.UNIT_TYPE_1_HALF);
		// (60 + 140 + 160) / 5 = 72. The full fourth unit would go past six half units, so it
		// still counts nothing.
		assertEquals("72.00", total(1));

		Ui.choose(Ui.unit(form, 1, 1), UnitBox.UNIT_TYPE_1_HALF);
		// (60 + 70 + 160 + 180) / 6 = 78.33. The fourth full unit now fits into the six half
		// units.
		assertEquals("78.33", total(1));

		// year 2 counts 7 half units: 3 full and the first half unit
		Ui.marks(form, 2, "50", "50", "50", "50", "100");
		assertEquals("50.00", total(2));
		assertEquals("2.2", grade(2));
	}

	@Test
	public void markOver100TurnsRed() throws Exception {
		UnitBox box = Ui.unit(form, 1, 0);
		JTextField field = (JTextField) Ui.field(box, "result");

		Ui.type(box, "101");
		assertEquals(Color.RED, field.getForeground());

		Ui.type(box, "100");
		// 100 is the highest mark still shown in black.
		assertEquals(Color.BLACK, field.getForeground());
	}
}
