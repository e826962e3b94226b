package frontend;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import main.SystemManager;

/**
 * Menu -  The menu for this program
 */

@SuppressWarnings("serial")
public class Menu extends JMenuBar {
	private JMenu jdc; // The 'JDC' Menu
	
	public Menu(){
		setupJdc();
		add(jdc);
	}
	
	// Sets up the 'JDC' menu
	private void setupJdc(){
		jdc = new JMenu("Menu");
		jdc.setMnemonic(KeyEvent.VK_M);
		
		// Retrieve the menu items
		Object[] menus = SystemManager.getMenuManager().getMenus();
		
		// Items keep the order the menu manager gives. A null entry becomes a separator; any other
		// entry must be a JMenuItem or the cast throws.
		for(int x = 0; x < menus.length; x++){
			if(menus[x] == null){ // null represents a separator
				jdc.addSeparator();
			} else {
				jdc.add((JMenuItem)menus[x]);
			}
		}
	}
}
