package frontend;

import java.awt.Dimension;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * EmptyBox - Class which creates a separator of user defined size
 * This is so that a component can be added to the Year Panels in order to
 *  control the size and position of the components after THAT point
 */

public class EmptyBox extends Box {
	private JSeparator seperator;
	
	/**
	 * A spacer only. Added through addBox, it goes into the box list without counting as a unit,
	 * total or grade box.
	 */
	public EmptyBox(int w, int h){
		super(null);
		seperator = new JSeparator(SwingConstants.VERTICAL);
		Dimension size = new Dimension(w,h);
		seperator.setSize(size);
		seperator.setPreferredSize(size);
		add(seperator);
	}
}
