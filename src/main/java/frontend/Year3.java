package frontend;

public class Year3 extends YearPanel {
	public Year3(){
		super("Year 3 - Best 3.5 units (7 half units)");
	
		// Add the project
		addUnitBox(new UnitBox("Project"));
		
		// With the project, these five make six unit boxes in total.
		for(int x=0;x<5;x++){
			addUnitBox(new UnitBox(""));
		}
	
		addBox(new EmptyBox(35,30));
		
		// Add the TotalBox
		TotalBox b = new TotalBox("Total", true, true);
		// Seven half units and year weight 5 give a calculated weight of 35 and a total weight of
		// 3500.
		b.setWeight(7, 5);
		setTotalBox(b);
		
		// Add the GradeBox
		setGradeBox(new GradeBox("Grade"));
	}
}
