/*
 * Titled panel that lays out a row of boxes and keeps them in a list in insertion order. addBox
 * routes each box by type. Unit boxes are counted, and total and grade boxes are added at most
 * once each. Their list positions are remembered so that getTotalBox and getGradeBox can cast them
 * back.
 */
package frontend;

import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class YearPanel extends JPanel {
	private JLabel title;
	private JPanel boxes;
	private ArrayList<Box> boxList;
	private int unitBoxes; // No. of unit boxes
	/**
	 * -1 means none has been added yet; otherwise the value is the index in boxList.
	 */
	private int totalBox = -1; // -1 for unset ELSE box id.
	private int gradeBox = -1; // -1 for unset ELSE box id.
	
	public YearPanel(String title) {
		super();
		this.title = new JLabel(title);
		
		// Initialises the panel & layout
		boxes = new JPanel();
		boxes.setLayout(new FlowLayout());
		
		// Initialised the boxList!
		boxList = new ArrayList<Box>();
		
		setup();
	}
	
	protected void addBox(Box box){
		if(box instanceof UnitBox){
			addUnitBox((UnitBox) box);
		} else if(box instanceof TotalBox){
			setTotalBox((TotalBox) box);
		} else if(box instanceof GradeBox){
			setGradeBox((GradeBox) box);
		} else {		
			// Add box to boxList
			internallyAddBox(box);
		}
		
	}
	
	protected void addUnitBox(UnitBox box){
		unitBoxes++;
		internallyAddBox(box);
	}
	
	/**
	 * The index covers all boxes in insertion order, not only unit boxes.
	 */
	public Box getBox(int no){
		return boxList.get(no);
	}
	
	public GradeBox getGradeBox(){
		if(gradeBox == -1) return null;
		return (GradeBox) boxList.get(gradeBox);
	}
	
	public int getNoBoxes(){
		return boxList.size();
	}
	
	public int getNoUnitBoxes(){
		return unitBoxes;
	}
	
	
	public TotalBox getTotalBox(){
		if(totalBox == -1) return null;
		return (TotalBox) boxList.get(totalBox);
	}
	
	/**
	 * Adds the box to both the visible panel and the list, so list indices match panel order, and
	 * returns the new index.
	 */
	private int internallyAddBox(Box box){
		boxes.add(box);
		boxList.add(box);
		return boxList.size()-1;
	}
	
	protected void setGradeBox(GradeBox box){
		// A second grade box is silently ignored and never shown.
		if(gradeBox == -1) gradeBox = internallyAddBox(box);
	}
	
	protected void setTotalBox(TotalBox box){
		if(totalBox == -1) totalBox = internallyAddBox(box);
	}

	private void setup(){
		add(title);
		add(boxes);
	}
	
}
