/*
 * Read-only year total display with an optional inclusion checkbox that feeds the statistics. The
 * visible field shows a two-decimal string, while hiddenTotal keeps the raw number for
 * calculations. The unit and year weights multiply into a calculated weight and a total weight
 * scaled by 100.
 */
package frontend;

import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class TotalBox extends Box {
	private JCheckBox checkbox;
	
	private double hiddenTotal;
	
	private int unitWeight = 1; // default weight
	private int incWeight = 1;

	public TotalBox(String title, boolean checkbox, boolean startChecked) {
		super(title);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		result.setSize(new Dimension(40,10));
		result.setEditable(false);
		
		// With no checkbox the field stays null, so isChecked reports true and addUnitListener
		// adds nothing.
		if(checkbox) this.checkbox = new JCheckBox();
		if(checkbox && startChecked) this.checkbox.setSelected(true);
		
		setup(checkbox);
	}
	
	public void addUnitListener(ChangeListener listener){
		if(checkbox != null) checkbox.addChangeListener(listener);
	}
	
	/**
	 * For example, Year 2 weights 7 and 3 give 21.
	 */
	public int getCalculatedWeight(){
		return unitWeight * incWeight;
	}
	
	public double getHiddenTotal(){
		return this.hiddenTotal;
	}
	
	public int getIncWeight(){
		return incWeight;
	}
	
	/**
	 * For example, 7 × 100 × 3 gives 2100 for Year 2.
	 */
	public int getTotalWeight(){
		return getUnitWeight() * 100 * getIncWeight();
	}

	public int getUnitWeight(){
		return unitWeight;
	}
	
	public boolean isChecked(){
		// Without a checkbox, the total always counts as included.
		if(checkbox == null) return true;
		return checkbox.isSelected();
	}
	
	public void reset(){
		checkbox.setSelected(true);
	}
	
	public void setHiddenTotal(double hiddenTotal){
		this.hiddenTotal = hiddenTotal;
	}
		
	public void setTotal(double total) {
		// A NaN total shows as blank rather than as text.
		if(Double.isNaN(total)){
			result.setText("");
		} else {
			DecimalFormat format = new DecimalFormat("0.00");
			result.setText(format.format(total));
		}
	}
	
	private void setup(boolean addCheckbox){
		add(title);
		add(result);
		if(addCheckbox) add(checkbox);
	}
	
	/**
	 * setWeight
	 * @param unitWeight The unit weight of this 'Total'
	 * @param incWeight The year weight of this 'Total'
	 */
	public void setWeight(int unitWeight, int incWeight){
		this.unitWeight = unitWeight;
		this.incWeight = incWeight;
	}
}
