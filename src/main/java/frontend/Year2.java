/*
 * Year 2 panel with seven unit boxes, then a checked total box and a grade box, and no spacer.
 */
package frontend;

public class Year2 extends YearPanel {
	public Year2(){
		super("Year 2 - Best 3.5 units (7 half units)");
		
		for(int x=0;x<7;x++){
			addUnitBox(new UnitBox(""));
		}
		
		// Add the TotalBox
		TotalBox b = new TotalBox("Total", true, true);
		// Calculated weight 21, total weight 2100.
		b.setWeight(7, 3);
		setTotalBox(b);
		
		// Add the GradeBox
		setGradeBox(new GradeBox("Grade"));
	}
}
