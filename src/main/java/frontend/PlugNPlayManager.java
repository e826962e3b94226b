package frontend;

import javax.swing.UIManager;

/**
 * PlugNPlayManager - Switches the look and feel of the program and reads or replaces single
 *  entries of the UIManager
 */
public class PlugNPlayManager {
	
	public static void setLookAndFeelNapkin(){
		// This needs the Napkin look and feel on the class path. Otherwise the current look stays.
		setLookAndFeel("net.sourceforge.napkinlaf.NapkinLookAndFeel");
	}
	
	public static void setLookAndFeelSystem(){
		setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	
	public static Object getUIManagerEntry(String key){
		return UIManager.get(key);
	}
	
	public static void setUIManagerEntry(String key, Object value){
		UIManager.put(key, value);
	}
	
	// Failures are only printed; the program goes on with the current look and feel
	private static void setLookAndFeel(String className){
		try{
			// Components that are already shown keep their old look until their UI is updated.
			UIManager.setLookAndFeel(className);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
