/*
 * Starts the program: platform setup runs first, then the main form is built, told to update and
 * shown.
 */
package main;

import frontend.Form;

public class Main {		
	
	//details
	public final static String NAME = "Morvane's Degree Calculator";
	public final static String LONG_NAME = "Morvane's Degree Calculator (JDC)";
	public final static String SHORT_NAME = "JDC";
	public final static String WEBSITE = "http://morvane.example/Productions/jdc.php";
	
	//version
	public final static int MAJOR = 3;
	public final static int MINOR = 0;
	public final static int BUGFIX = 0;
	
	public static void main(final String[] args) {
		// Runs before any Swing component is created, so the chosen look and feel applies to the
		// form.
		SystemManager.setupSystem();		
		
		Form f = new Form();
		f.updateManager();
		f.setVisible(true);
	}
	
}
