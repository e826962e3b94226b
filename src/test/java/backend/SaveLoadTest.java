/*
 * Tests Save and Load through their file chooser and message dialogs, using files in a temporary
 * folder. Saving writes a .jdc file that Reset does not touch, and loading restores marks, unit
 * choices and derived totals. Loading refuses a wrong extension, a truncated file, text that is
 * not marks, and a file altered to call a method.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import frontend.UnitBox;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JOptionPane;

import main.FormFixture;
import main.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SaveLoadTest extends FormFixture {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The click is queued with clickLater because Save opens a modal chooser; waiting for it would
	 * block the test.
	 */
	private void save(File file) throws Exception {
		Ui.clickLater(Ui.item(form, "Save"));
		Ui.chooseFile(file);
	}

	private String load(File file) throws Exception {
		Ui.clickLater(Ui.item(form, "Load"));
		Ui.chooseFile(file);
		return Ui.closeMessage();
	}

	@Test
	public void saveThenLoadBringsBackMarksAndUnits() throws Exception {
		Ui.marks(form, 1, "60", "70");
		Ui.choose(Ui.unit(form, 1, 1), UnitBox.UNIT_TYPE_1_HALF);
		Ui.marks(form, 3, "80", "", "45");

		// The name has no extension, and the success message shows that ".jdc" is added.
		save(new File(folder.getRoot(), "marks"));
		assertEquals("The program has saved marks.jdc successfully", Ui.closeMessage());
		File saved = new File(folder.getRoot(), "marks.jdc");
		assertTrue(saved.isFile());

		Ui.click(Ui.item(form, "Reset"));
		assertEquals("", Ui.text(Ui.unit(form, 1, 0), "result"));

		assertEquals("The program has loaded marks.jdc successfully", load(saved));
		assertEquals("70", Ui.text(Ui.unit(form, 1, 1), "result"));
		assertEquals(UnitBox.UNIT_TYPE_1_HALF, Ui.choice(Ui.unit(form, 1, 1)));
		assertEquals("45", Ui.text(Ui.unit(form, 3, 2), "result"));
		// (60 × 2 + 70 × 1) / 3 = 63.33, since box 1 is now a half unit.
		assertEquals("63.33", Ui.text(form.getYearPanel(1).getTotalBox(), "result"));
		// Year 1 gives 120 + 70, and year 3 gives 800 for the 80 and 225 for the 45 (weight 5).
		assertEquals("1215.00", Ui.text(form.getStatsPanel(), "points"));
	}

	@Test
	public void saveAsksBeforeOverwriting() throws Exception {
		File file = folder.newFile("old.jdc");
		Ui.marks(form, 1, "66");

		save(file);
		assertEquals("File exists. Overwrite?", Ui.answer(JOptionPane.CANCEL_OPTION));
		// Cancel keeps the existing empty file as it was.
		assertEquals(0, file.length());

		save(file);
		assertEquals("File exists. Overwrite?", Ui.answer(JOptionPane.YES_OPTION));
		Ui.closeMessage();
		// The saved text holds each mark as a string element.
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("<string>66</string>"));
	}

	@Test
	public void loadRefusesWrongAndShortFiles() throws Exception {
		File text = folder.newFile("notes.txt");
		assertTrue(load(text).startsWith("The file you have chosen is not a "));

		File good = new File(folder.getRoot(), "good.jdc");
		save(good);
		Ui.closeMessage();
		byte[] bytes = Files.readAllBytes(good.toPath());
		File shortFile = folder.newFile("short.jdc");
		// Only the first half of a good save is written here.
		Files.write(shortFile.toPath(), Arrays.copyOf(bytes, bytes.length / 2));
		assertTrue(load(shortFile).startsWith("The program failed to load the file."));

		File damaged = folder.newFile("damaged.jdc");
		Files.write(damaged.toPath(), "not marks".getBytes());
		assertTrue(load(damaged).startsWith("The program failed to load the file."));

		// a file altered to call a method is refused before anything in it runs
		File altered = folder.newFile("altered.jdc");
		Files.write(altered.toPath(), new String(bytes).replaceFirst("<string>", "<object class=\"java.lang.System\" "
				+ "method=\"setProperty\"><string>jdc.altered</string><string>yes</string></object><string>").getBytes());
		assertTrue(load(altered).startsWith("The program failed to load the file."));
		// The property is still unset, which proves the inserted call never ran.
		assertNull(System.getProperty("jdc.altered"));
	}
}
