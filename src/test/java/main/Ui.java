package main;

import frontend.Form;
import frontend.UnitBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts the program as Main does and drives its components and dialogs on the
 * event thread, as a user would.
 */
public class Ui {

	public static Form start() {
		SystemManager.setupSystem();
		Form f = new Form();
		f.updateManager();
		f.setVisible(true);
		return f;
	}

	public static UnitBox unit(Form f, int year, int box) {
		return (UnitBox) f.getYearPanel(year).getBox(box);
	}

	/** Types marks into the first unit boxes of a year. */
	public static void marks(Form f, int year, String... marks) throws Exception {
		for (int x = 0; x < marks.length; x++) {
			type(unit(f, year, x), marks[x]);
		}
	}

	public static void choose(UnitBox box, int unitType) throws Exception {
		JComboBox<?> choice = (JComboBox<?>) field(box, "unitChoice");
		// The index is the unit type constant. It is set on the event thread so that listeners run
		// there.
		run(() -> choice.setSelectedIndex(unitType));
	}

	public static int choice(UnitBox box) throws Exception {
		return get(box::getUnitChoice);
	}

	public static void close() throws Exception {
		// Every window is disposed on the event thread, dialogs included.
		for (Window w : Window.getWindows()) {
			run(w::dispose);
		}
	}

	public static void run(Runnable r) throws Exception {
		// invokeAndWait throws an Error if it is called on the event thread, so these helpers must
		// be called from the test thread.
		SwingUtilities.invokeAndWait(r);
	}

	public static <T> T get(Callable<T> c) throws Exception {
		AtomicReference<T> value = new AtomicReference<T>();
		run(() -> {
			try {
				value.set(c.call());
			} catch (Exception e) {
				// Checked exceptions are wrapped here. invokeAndWait then reports them as an
				// InvocationTargetException.
				throw new RuntimeException(e);
			}
		});
		return value.get();
	}

	/** Reads a private or protected field of a component, as it is shown on screen. */
	public static Object field(Object o, String name) throws Exception {
		// This walks up the superclasses because getDeclaredField sees only a class's own fields.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	public static String text(Object o, String name) throws Exception {
		Object c = field(o, name);
		// Any component other than a text field or a label fails with a ClassCastException.
		return get(() -> c instanceof JTextField ? ((JTextField) c).getText() : ((JLabel) c).getText());
	}

	/** Types a mark into a unit, total or grade box's text field. */
	public static void type(Object box, String mark) throws Exception {
		JTextField f = (JTextField) field(box, "result");
		// setText fires document events, so the totals and stats update as if the mark had been
		// typed.
		run(() -> f.setText(mark));
	}

	/** Finds a menu item by its path of texts under the menu bar's "Menu". */
	public static JMenuItem item(Form f, String... path) throws Exception {
		return get(() -> {
			JMenu menu = f.getJMenuBar().getMenu(0);
			JMenuItem found = null;
			for (String name : path) {
				// found is reset for each name. If several items share the name, the last one
				// wins.
				found = null;
				for (Component c : menu.getMenuComponents()) {
					if (c instanceof JMenuItem && name.equals(((JMenuItem) c).getText())) {
						found = (JMenuItem) c;
					}
				}
				// Only menus are entered. A plain item matched mid-path leaves the search in the
				// same menu.
				if (found instanceof JMenu) {
					menu = (JMenu) found;
				}
			}
			// This is null if the last name is not found.
			return found;
		});
	}

	public static void click(AbstractButton b) throws Exception {
		run(b::doClick);
	}

	/** Clicks a button whose action opens a modal dialog, without waiting for it. */
	public static void clickLater(AbstractButton b) {
		// doClick would block on the modal dialog. The test thread then picks the dialog up with
		// dialog().
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Waits for a showing dialog, or returns null after the given time. */
	public static JDialog dialog(long millis) throws Exception {
		// This polls every 50 ms and returns the first showing JDialog, whichever it is.
		long end = System.currentTimeMillis() + millis;
		do {
			JDialog d = get(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						return (JDialog) w;
					}
				}
				return null;
			});
			if (d != null) {
				return d;
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Answers the showing option pane with the given value and returns its message. */
	public static String answer(Object value) throws Exception {
		JDialog d = dialog(10000);
		if (d == null) {
			throw new AssertionError("no dialog shown");
		}
		JOptionPane pane = find(d, JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		// Setting the value closes the option pane's dialog as pressing that button would.
		run(() -> pane.setValue(value));
		return message;
	}

	/** Closes the showing message dialog and returns its message. */
	public static String closeMessage() throws Exception {
		return answer(JOptionPane.OK_OPTION);
	}

	/** Types the file into the showing file chooser and approves it. */
	public static void chooseFile(File file) throws Exception {
		JDialog d = dialog(10000);
		JFileChooser chooser = find(d, JFileChooser.class);
		run(() -> {
			chooser.setSelectedFile(file);
			// approveSelection closes the chooser as its approve button would.
			chooser.approveSelection();
		});
	}

	/**
	 * The search is depth-first and returns the first match, or null if there is none.
	 */
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
