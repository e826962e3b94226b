/*
 * Builds the application's menu entries and handles the general ones itself. getMenus creates
 * every item and returns them in display order, with null entries marking separators. Only after
 * that are the listener-adding methods usable, since they dereference the items. Load, save,
 * update, about and website clicks come back to actionPerformed, which forwards them to the file
 * manager, the update manager or the website listener set from outside. Prediction and reset items
 * are served by listeners the caller passes in.
 */
package main;

import backend.PredictionCalculator;
import backend.SavedFileManager;
import backend.UpdateManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class MenuManager implements ActionListener {
	
	/**
	 * About text built from Main's name and version constants; BUGFIX is not shown.
	 */
	protected String message = Main.LONG_NAME + "\nVersion " + Main.MAJOR + "." + Main.MINOR + "\nProduced by Alan Fenwick\n and Rowan B Tilley";
	
	protected PredictionCalculator predictor;
	
	protected JMenuItem load;
	protected JMenuItem save;
	protected JMenuItem reset;	
	
	protected JMenuItem update;
	protected JMenuItem website;
	protected JMenuItem about;

	protected JMenu predictMenu;
	protected JMenu predictMenuD;
	
	protected JPredictMenuItem first;
	protected JPredictMenuItem twoOne;
	protected JPredictMenuItem twoTwo;
	protected JPredictMenuItem third;
	
	protected JPredictMenuItem firstD;
	protected JPredictMenuItem twoOneD;
	protected JPredictMenuItem twoTwoD;
	protected JPredictMenuItem thirdD;
	
	protected SavedFileManager saveAndLoadManager;
	
	/**
	 * Created along with the manager; SystemManager starts its automatic check.
	 */
	protected UpdateManager updateManager = new UpdateManager();
	
	private ActionListener websiteListener;
	
	/**
	 * Each call builds fresh items and replaces the fields, so listeners added earlier stay on the
	 * old items. setupMnemonics must come last because it configures items that both setup methods
	 * create.
	 */
	public Object[] getMenus() {
		ArrayList<JMenuItem> items = new ArrayList<JMenuItem>();

		setupGeneralMenuItems(items);
		setupSystemMenuItems(items);		
		setupMnemonics();
		
		return items.toArray();
	}
	
	/**
	 * Matches the event source against the stored items. Reset also reaches here but matches no
	 * branch; its action comes from addResetActionListener. Load and save need
	 * setSavedFileManager, and website needs setWebsiteActionListener, to have been called first.
	 */
	public void actionPerformed(final ActionEvent e) {
		if (e.getSource().equals(load)) {
			saveAndLoadManager.loadSavedFile();
		} else if (e.getSource().equals(save)) {
			saveAndLoadManager.makeNewSaveFile();
		} else if (e.getSource().equals(update)) {
			updateManager.manualUpdate();
		} else if (e.getSource().equals(about)) {
			showAboutDialog();
		} else if (e.getSource().equals(website)) {
			websiteListener.actionPerformed(e);
		}
	}
	
	/**
	 * One listener receives the events of all eight prediction items; calling getType on the
	 * source tells the years menu from the degree menu.
	 */
	public void addPredictionActionListener(final ActionListener predictListener) {
		first.addActionListener(predictListener);
		twoOne.addActionListener(predictListener);
		twoTwo.addActionListener(predictListener);
		third.addActionListener(predictListener);
		
		firstD.addActionListener(predictListener);
		twoOneD.addActionListener(predictListener);
		twoTwoD.addActionListener(predictListener);
		thirdD.addActionListener(predictListener);
	}
	
	public void addResetActionListener(final ActionListener resetListener) {
		reset.addActionListener(resetListener);
	}
	
	public void setWebsiteActionListener(final ActionListener websiteListener) {
		this.websiteListener = websiteListener;		
	}
	
	public void setSavedFileManager(final SavedFileManager fileManager) {
		saveAndLoadManager = fileManager;
	}
	
	/**
	 * Uses a null parent, so the dialog is not tied to any window.
	 */
	protected void showAboutDialog() {	
		JOptionPane.showMessageDialog(null, message, "About " + Main.SHORT_NAME, JOptionPane.INFORMATION_MESSAGE);		
	}
	
	/**
	 * Adds load, save and reset, a separator, the two prediction submenus (not wired to this
	 * class), another separator, then update and website.
	 */
	protected void setupGeneralMenuItems(final ArrayList<JMenuItem> items) {
		load = new JMenuItem("Load");
		load.addActionListener(this);
		items.add(load);
		
		save = new JMenuItem("Save");
		save.addActionListener(this);
		items.add(save);
		
		reset = new JMenuItem("Reset");
		reset.addActionListener(this);
		items.add(reset);
		
		// Null is a separator placeholder for whatever builds the menu from getMenus.
		items.add(null);
		
		predictMenu = new JMenu("Predict Years");
		
		first = new JPredictMenuItem("1st", JPredictMenuItem.TYPE_YEARS);
		predictMenu.add(first);

		twoOne = new JPredictMenuItem("2.1", JPredictMenuItem.TYPE_YEARS);
		predictMenu.add(twoOne);

		twoTwo = new JPredictMenuItem("2.2", JPredictMenuItem.TYPE_YEARS);
		predictMenu.add(twoTwo);

		third = new JPredictMenuItem("3rd", JPredictMenuItem.TYPE_YEARS);
		predictMenu.add(third);
		
		items.add(predictMenu);
		
		predictMenuD = new JMenu("Predict Degree");
		
		firstD = new JPredictMenuItem("1st", JPredictMenuItem.TYPE_DEGREE);
		predictMenuD.add(firstD);

		twoOneD = new JPredictMenuItem("2.1", JPredictMenuItem.TYPE_DEGREE);
		predictMenuD.add(twoOneD);

		twoTwoD = new JPredictMenuItem("2.2", JPredictMenuItem.TYPE_DEGREE);
		predictMenuD.add(twoTwoD);

		thirdD = new JPredictMenuItem("3rd", JPredictMenuItem.TYPE_DEGREE);
		predictMenuD.add(thirdD);
		
		items.add(predictMenuD);
		
		items.add(null);
		
		update = new JMenuItem("Check for Update");
		update.addActionListener(this);
		items.add(update);
		
		website = new JMenuItem("Visit Website");
		website.addActionListener(this);
		items.add(website);
	}
	
	/**
	 * About is appended after the website entry.
	 */
	protected void setupSystemMenuItems(final ArrayList<JMenuItem> items) {
		about = new JMenuItem("About " + Main.SHORT_NAME);
		about.addActionListener(this);
		items.add(about);
	}
	
	/**
	 * Year predictions use Ctrl with the digits 1 to 4, and degree predictions use the same digits
	 * with Ctrl+Shift. The repeated mnemonic digits sit in different submenus.
	 */
	protected void setupMnemonics() {
		load.setMnemonic('L');
		load.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
		save.setMnemonic('S');
		save.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		reset.setMnemonic('R');
		reset.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		
		predictMenu.setMnemonic('P');
		predictMenuD.setMnemonic('D');
		
		first.setMnemonic('1');
		first.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK));
		twoOne.setMnemonic('2');
		twoOne.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK));
		twoTwo.setMnemonic('3');
		twoTwo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK));
		third.setMnemonic('4');
		third.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK));
		
		firstD.setMnemonic('1');
		firstD.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		twoOneD.setMnemonic('2');
		twoOneD.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		twoTwoD.setMnemonic('3');
		twoTwoD.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		thirdD.setMnemonic('4');
		thirdD.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
		
		update.setMnemonic('U');
		update.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
		website.setMnemonic('W');
		website.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
		about.setMnemonic('A');	
		about.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
		
	}
	
}
