/*
 * Read-only grade display that stacks the inherited title above a non-editable result field, whose
 * text setText replaces.
 */
package frontend;

import java.awt.Dimension;

import javax.swing.BoxLayout;

public class GradeBox extends Box {
	
	public GradeBox(String title) {
		super(title);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		result.setSize(new Dimension(40,10));
		result.setEditable(false);
		add(this.title);
		add(result);
	}
	
	public void setText(String text){
		result.setText(text);
	}
}
