/*
 * Opens the project website with the platform's own command: open on Mac and rundll32's URL
 * handler on Windows. On other systems it shows the address in an error dialog.
 */
package main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class WebsiteManager implements ActionListener {

	public void actionPerformed(final ActionEvent e) {
		try {
			if (SystemManager.isMac()) {
				Runtime.getRuntime().exec("open " + Main.WEBSITE);
			} else if (SystemManager.isWindows()) {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + Main.WEBSITE);
			} else {
				JOptionPane.showMessageDialog(null, "Operating System not supported for this method.\nFeel free to visit:\n" + Main.WEBSITE, "View Website", JOptionPane.ERROR_MESSAGE);					
			}
		} catch (Exception ex) {				
			ex.printStackTrace();
		}		
		
	}

	
}
