package frontend;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.event.DocumentListener;

@SuppressWarnings("serial")
public class UnitBox extends Box {
	// Unit type indices. They are mapped to the array
	public static int UNIT_TYPE_1 = 0;
	public static int UNIT_TYPE_1_HALF = 1;
	
	/**
	 * unitTypes and unitTypeStr are parallel arrays indexed by the combo selection, so both must
	 * keep the same length and order.
	 */
	private static String[] unitTypes = {"1 Unit", "1/2 Unit"}; // Types of units
	// Maps the unit type to how many 1/2 units it is worth
	private static int[] unitTypeStr = {1*2, 1}; // value in half units
	
	private JComboBox unitChoice;
	
	
	public UnitBox(String title) {
		super(title);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		result.setPreferredSize(new Dimension(25, 30));
		unitChoice = new JComboBox<>(unitTypes);
		
		setup();
	}
	
	public void addUnitListener(ActionListener a, DocumentListener d){
		unitChoice.addActionListener(a); // add the unit choice listener
		result.getDocument().addDocumentListener(d); // Add mark typed listener
	}
	
	public void clearText(){
		result.setText("");
	}
	
	public void enableUnitChoice(boolean enableChoice){
		unitChoice.setEnabled(enableChoice);
	}
	
	/**
	 * Any text that fails to parse, including an empty field, reads as 0.
	 */
	public double getResult(){
		try{
			return Double.valueOf(this.result.getText());
		} catch(Exception e){
			return 0;
		}
	}
	
	/** getUnitChoice - Fetches the selected unit choice
	 * @return NOTE: Returns the NUMBER of the unit type, it's not a unit type!
	 */
	public int getUnitChoice(){
		return unitChoice.getSelectedIndex();
	}
	
	/** getUnitStrength - Fetches the value of the selected unit
	 * @return Returns the value of this unit in half units.
	 *  i.e. A full unit is 2 and a 1/2 unit is 1.
	 */
	public int getUnitStrength(){
		// E.g. selection 0 gives 2 half units and selection 1 gives 1.
		return unitTypeStr[unitChoice.getSelectedIndex()];
	}

	public void setUnitChoice(int choice){		
		// An index past the last unit type is ignored, and the current choice is kept.
		if(choice < unitTypes.length) unitChoice.setSelectedIndex(choice);
	}
	
	public void setResult(double result){
		// Negative marks are stored as 0. The text uses the String.valueOf form, e.g. 65.0, not
		// two decimals.
		if(result < 0) result = 0;
		this.result.setText(String.valueOf(result));		
	}
	
	public boolean isEmpty(){
		if(result.getText() == null) return true;
		if(result.getText().equals("")) return true;
		
		return false;
	}
	
	/**
	 * Writes two objects, the text and then the index; loadUnitBox must read them back in this
	 * same order.
	 */
	public void saveUnitBox(XMLEncoder stream){
		// Save the text result
		stream.writeObject(result.getText());
		stream.writeObject(unitChoice.getSelectedIndex());
	}

	public void loadUnitBox(XMLDecoder stream){
		result.setText((String)stream.readObject());
		unitChoice.setSelectedIndex((Integer)stream.readObject());
	}
	
	public void update(){
		try{
			
			// An empty field shows black and a mark over 100 shows red. Text that fails to parse
			// leaves the colour unchanged.
			if(result.getText().length() == 0){
				result.setForeground(Color.BLACK);
				return;
			}
			double mark = Double.parseDouble(result.getText());
			
			if(mark > 100){
				result.setForeground(Color.RED);
			} else {				
				result.setForeground(Color.BLACK);
			}
		} catch(Exception e){
			
		}
	}
	
	// Sets up the Unit
	private void setup(){
		add(title);
		add(result);
		add(unitChoice);
	}
	
}
