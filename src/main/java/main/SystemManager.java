/*
 * Performs one-time startup. It picks the platform path, keeps the resulting MenuManager in a
 * static field for getMenuManager, gives it a WebsiteManager and starts the automatic update
 * check.
 */
package main;

import frontend.PlugNPlayManager;

import javax.swing.JOptionPane;

public class SystemManager {
	
	private static MenuManager manager;
	
	public static void setupSystem() {
		if (isMac()) {
			setupMac();
		} else {
			setupGeneral();
		}
		
		// setupMac ends the process, so these lines are reached only after setupGeneral has
		// created the manager.
		manager.setWebsiteActionListener(new WebsiteManager());
		manager.updateManager.autoUpdate();
	}

	/**
	 * Null until setupSystem has run.
	 */
	public static MenuManager getMenuManager() {
		return manager;
	}	
	
	private static void setupGeneral() {
		manager = new MenuManager();
		setChosenLookAndFeel();
	}
	
	private static void setupMac() {
		// Shows where to get the Mac build, then exits with status 1.
		JOptionPane.showMessageDialog(null, "Please download the Mac version of this app.\nhttp://morvane.example/Productions/jdc.php", "JDC", JOptionPane.ERROR_MESSAGE);
		System.exit(1);
		PlugNPlayManager.setLookAndFeelSystem();
		Object[] menuEntries = new Object[6];
		menuEntries[0] = PlugNPlayManager.getUIManagerEntry("MenuBarUI");
		menuEntries[1] = PlugNPlayManager.getUIManagerEntry("MenuUI");
		menuEntries[2] = PlugNPlayManager.getUIManagerEntry("MenuItemUI");
		menuEntries[3] = PlugNPlayManager.getUIManagerEntry("CheckBoxMenuItemUI");
		menuEntries[4] = PlugNPlayManager.getUIManagerEntry("RadioButtonMenuItemUI");
		menuEntries[5] = PlugNPlayManager.getUIManagerEntry("PopupMenuUI");
		
		setChosenLookAndFeel();
		PlugNPlayManager.setUIManagerEntry("MenuBarUI", menuEntries[0]);
		PlugNPlayManager.setUIManagerEntry("MenuUI", menuEntries[1]);
		PlugNPlayManager.setUIManagerEntry("MenuItemUI", menuEntries[2]);
		PlugNPlayManager.setUIManagerEntry("CheckBoxMenuItemUI", menuEntries[3]);
		PlugNPlayManager.setUIManagerEntry("RadioButtonMenuItemUI", menuEntries[4]);
		PlugNPlayManager.setUIManagerEntry("PopupMenuUI", menuEntries[5]);	
		System.setProperty("apple.laf.useScreenMenuBar", "true");
	}
	
	/**
	 * Called by setupGeneral after the MenuManager is created.
	 */
	private static void setChosenLookAndFeel() {
		PlugNPlayManager.setLookAndFeelNapkin();
	}
	
	/**
	 * Matches the lowercased os.name system property by prefix; isWindows works the same way.
	 */
	public static boolean isMac() {
		return System.getProperty("os.name").toLowerCase().startsWith("mac os x");
	}
	
	public static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}
}
