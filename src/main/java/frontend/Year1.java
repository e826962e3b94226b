/*
 * Year 1 panel with six unit boxes, a spacer, a checked total box and a grade box.
 */
package frontend;

public class Year1 extends YearPanel {
	public Year1(){
		super("Year 1 - Best 3 units (6 half units)");
		
		for(int x=0;x<6;x++){
			addUnitBox(new UnitBox(""));
		}

		addBox(new EmptyBox(35,30));
		
		// Add the TotalBox
		TotalBox b = new TotalBox("Total", true, true);
		// Calculated weight 6, total weight 600.
		b.setWeight(6, 1);
		setTotalBox(b);
		
		// Add the GradeBox
		setGradeBox(new GradeBox("Grade"));
	}
}
