/*
 * Menu item that carries an integer tag, TYPE_YEARS or TYPE_DEGREE, set by each constructor after
 * the matching JMenuItem constructor runs. Listeners read it through getType to tell which
 * prediction menu the item belongs to.
 */
package main;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

public class JPredictMenuItem extends JMenuItem {

	public final static int TYPE_YEARS = 1;
	public final static int TYPE_DEGREE = 2;
	
	/**
	 * Set once at construction; there is no public setter.
	 */
	private int type;
	
	public JPredictMenuItem(final int type) {
		super();
		setType(type);
	}

	public JPredictMenuItem(final Action action, final int type) {
		super(action);
		setType(type);
	}

	public JPredictMenuItem(final Icon icon, final int type) {
		super(icon);
		setType(type);
	}

	public JPredictMenuItem(final String text, final Icon icon, final int type) {
		super(text, icon);
		setType(type);
	}

	public JPredictMenuItem(final String text, final int mnemonic, final int type) {
		super(text, mnemonic);
		setType(type);
	}

	public JPredictMenuItem(final String text, final int type) {
		super(text);
		setType(type);
	}
	
	public int getType() {
		return type;
	}

	private void setType(final int type) {
		this.type = type;
	}

}
