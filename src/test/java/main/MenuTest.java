/*
 * Tests the menu's Reset, About and Website items and its key bindings. Modal dialogs are opened
 * with clickLater and closed through the option pane, and Ctrl+R is sent through the window's key
 * bindings.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import frontend.UnitBox;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBox;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MenuTest extends FormFixture {

	@Test
	public void resetPutsMarksUnitsAndYearsBack() throws Exception {
		Ui.marks(form, 2, "70", "70");
		Ui.choose(Ui.unit(form, 2, 0), UnitBox.UNIT_TYPE_1_HALF);
		Ui.choose(Ui.unit(form, 2, 5), UnitBox.UNIT_TYPE_1);
		JCheckBox year3 = (JCheckBox) Ui.field(form.getYearPanel(3).getTotalBox(), "checkbox");
		Ui.click(year3);

		// Reset undoes all three changes made above.
		Ui.click(Ui.item(form, "Reset"));

		assertEquals("", Ui.text(Ui.unit(form, 2, 0), "result"));
		assertEquals(UnitBox.UNIT_TYPE_1, Ui.choice(Ui.unit(form, 2, 0)));
		// Each box returns to its own default choice, which is not always the first one.
		assertEquals(UnitBox.UNIT_TYPE_1_HALF, Ui.choice(Ui.unit(form, 2, 5)));
		assertEquals(UnitBox.UNIT_TYPE_1, Ui.choice(Ui.unit(form, 3, 0)));
		assertEquals(UnitBox.UNIT_TYPE_1_HALF, Ui.choice(Ui.unit(form, 3, 1)));
		assertTrue(year3.isSelected());
		// All years count again, so the maximum is back to 6200.
		assertEquals("6200.00", Ui.text(form.getStatsPanel(), "ptop"));
	}

	@Test
	public void aboutAndWebsiteShowTheirDialogs() throws Exception {
		// Queued without waiting, because the message dialog is modal.
		Ui.clickLater(Ui.item(form, "About JDC"));
		assertTrue(Ui.closeMessage().contains("Version 3.0"));

		Ui.clickLater(Ui.item(form, "Visit Website"));
		assertTrue(Ui.closeMessage().contains(Main.WEBSITE));
	}

	@Test
	public void itemsHaveMnemonicsAndCtrlShortcuts() throws Exception {
		// The two arrays pair up by index, so each item's mnemonic is also its Ctrl key.
		String[] names = {"Load", "Save", "Reset", "Check for Update", "Visit Website", "About JDC"};
		int[] keys = {KeyEvent.VK_L, KeyEvent.VK_S, KeyEvent.VK_R, KeyEvent.VK_U, KeyEvent.VK_W, KeyEvent.VK_A};
		for (int x = 0; x < names.length; x++) {
			assertEquals(keys[x], Ui.item(form, names[x]).getMnemonic());
			assertEquals(KeyStroke.getKeyStroke(keys[x], InputEvent.CTRL_DOWN_MASK), Ui.item(form, names[x]).getAccelerator());
		}
		// Under Predict Degree, 3rd takes Ctrl+Shift+4.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK),
				Ui.item(form, "Predict Degree", "3rd").getAccelerator());

		// Ctrl+R pressed in the window resets it
		Ui.marks(form, 1, "55");
		JRootPane root = form.getRootPane();
		// The key press goes through the root pane's bindings on the event thread, as a real
		// Ctrl+R would.
		Ui.run(() -> SwingUtilities.processKeyBindings(new KeyEvent(root, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_R, KeyEvent.CHAR_UNDEFINED)));
		assertEquals("", Ui.text(Ui.unit(form, 1, 0), "result"));
	}
}
