/*
 * Abstract panel base holding a centred title label and a five-column result field that subclasses
 * lay out themselves; getTitle reports an empty title as null.
 */
package frontend;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class Box extends JPanel {
	protected JLabel title;
	protected JTextField result;
	
	public Box(String title){
		this.title = new JLabel(title, JLabel.CENTER);
		this.result = new JTextField(5);

	}
	
	public String getTitle(){
		String t = title.getText();
		if(t!= null && t.equals("")) t = null;
		return t;
	}
	
}
