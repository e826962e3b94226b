package frontend;

import backend.WeightCalculator;

import frontend.charts.ChartsForm;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** StatsPanel - Panel which shows the results of all of his hardwork
 */

@SuppressWarnings("serial")
public class StatsPanel extends JPanel {
	// Panels which organise the layout
	private JPanel marks;
	private JPanel buttons;
	private JPanel stats;
	
	private TotalBox[] totalBoxes;
	private ChartsForm chartsForm;
	
	// JLabels on the mark pane
	private JLabel top;
	private JLabel first;
	private JLabel second1;
	private JLabel second2;
	private JLabel third;
	
	private JLabel ptop;
	private JLabel pfirst;
	private JLabel psecond1;
	private JLabel psecond2;
	private JLabel pthird;
	
	private JTextField grade; // Text box with the users grade
	private JTextField total; // Text box with the total mark
	private JTextField points; // Text box with total points
	
	private JButton charts;
	private JButton clear;
	
	private DecimalFormat format;

	/**
	 * totalBoxes holds one TotalBox per year, in year order; update names them Year 1, Year 2, ...
	 * by index.
	 */
	public StatsPanel(TotalBox[] totalBoxes){
		this.totalBoxes = totalBoxes;
		
		format = new DecimalFormat("0.00");
		
		setLayout(new FlowLayout());
		
		marks = new JPanel();
		stats = new JPanel();
		buttons = new JPanel();
		
		
		// Setup the panels
		setupMarks();
		setupStats();
		setupButtons();
		
		// Add the panels
		add(marks);
		add(buttons);
		add(stats);
	}
	
	/**
	 * The charts and clear buttons exist once setupButtons has run in the constructor, so
	 * listeners can be added any time after construction.
	 */
	public void addChartsActionListener(ActionListener listener){
		charts.addActionListener(listener);
	}
	
	public void addClearActionListener(ActionListener listener){
		clear.addActionListener(listener);
	}
	
	/** getGrade 
	 * @param score The score to be converted
	 * @return Returns the users grade
	 */
	public String getGrade(double score){
		return WeightCalculator.getGrade(score);
	}

	/** organiseWeights	- Sets up the text boxes for the marks label
	 * @param perTotal
	 * @param totalWeight
	 */
	private void organiseWeights(double perTotal, double totalWeight){
		//  Calculates the weight of each degree
		double[] weights = WeightCalculator.getWeights(totalWeight);
		
		// weights is read as five thresholds in the order Top, 1st, 2.1, 2.2, 3rd, matching the
		// rows built in setupMarks.
		ptop.setText(format.format(weights[0]));
		pfirst.setText(format.format(weights[1]));
		psecond1.setText(format.format(weights[2]));
		psecond2.setText(format.format(weights[3]));
		pthird.setText(format.format(weights[4]));
		
		// Calculates the points the user needs for each degree
		double topc = weights[0] - perTotal;
		// Points still needed for each grade, floored at zero once reached. E.g. a threshold of
		// 420 with 450 points gives 0; with 300 points it gives 120.
		if(topc < 0) topc = 0;
		
		double onec = weights[1] - perTotal;
		if(onec < 0) onec = 0;
		
		double two1c = weights[2] - perTotal;
		if(two1c < 0) two1c = 0;
		
		double two2c = weights[3] - perTotal;
		if(two2c < 0) two2c = 0;
		
		double threc = weights[4] - perTotal;
		if(threc < 0) threc = 0;
		
		top.setText(format.format(topc));
		first.setText(format.format(onec));
		second1.setText(format.format(two1c));
		second2.setText(format.format(two2c));
		third.setText(format.format(threc));
	}
	
	public void setChartsForm(ChartsForm form){
		chartsForm = form;
	}
	
	/** setupButtons - Sets the buttons up
	 */
	private void setupButtons(){
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		charts = new JButton("Charts");
		clear = new JButton("Clear");
		
		buttons.add(charts);
		buttons.add(clear);
	}
	
	/** setupMarks - Sets the labels and places it on the marks panel
	 */
	private void setupMarks(){
		// Creates a panel layout
		marks.setLayout(new GridLayout(0, 4));
		
		// These ten labels stay empty until organiseWeights fills them on the first update.
		top = new JLabel();
		first = new JLabel();
		second1 = new JLabel();
		second2 = new JLabel();
		third = new JLabel();
		
		ptop = new JLabel();
		pfirst = new JLabel();
		psecond1 = new JLabel();
		psecond2 = new JLabel();
		pthird = new JLabel();
		
		// Add the headers to the marks panel
		marks.add(new JLabel(""));
		// The grid has four columns filled row by row, so every row, header included, must add
		// exactly four components or later cells shift.
		marks.add(new JLabel("Grade."));
		marks.add(new JLabel("Points Req."));
		marks.add(new JLabel("Points You Need"));
		
		// Add the top grade info
		marks.add(new JLabel("Top"));
		
		marks.add(new JLabel("100"));
		marks.add(ptop);
		marks.add(top);
		
		// Add the first grade info
		marks.add(new JLabel("1st"));
		
		marks.add(new JLabel("70"));
		marks.add(pfirst);
		marks.add(first);
		
		// Add the two(1) grade info
		marks.add(new JLabel("2.1"));
		
		marks.add(new JLabel("60"));
		marks.add(psecond1);
		marks.add(second1);
		
		// Add the two(2) grade info
		marks.add(new JLabel("2.2"));
		
		marks.add(new JLabel("50"));
		marks.add(psecond2);
		marks.add(second2);
		
		// Add the third grade info
		marks.add(new JLabel("3rd"));
		
		marks.add(new JLabel("40"));
		marks.add(pthird);
		marks.add(third);
	}
	
	/** setupStats - Sets up the stats panel
	 */
	private void setupStats(){
		// Creates a panel layout
		stats.setLayout(new GridLayout(0, 3));
		
		// Sets up the grade text box
		grade = new JTextField();
		grade.setPreferredSize(new Dimension(100,30));
		grade.setEditable(false);
		
		// Sets up the total percentage box
		total = new JTextField();
		total.setPreferredSize(new Dimension(100,30));
		total.setEditable(false);
		
		// Sets up the points box
		points = new JTextField();
		points.setPreferredSize(new Dimension(100,30));
		points.setEditable(false);
		
		// Places them on the panel
		stats.add(new JLabel("Points"));
		// Headers and fields are added in the same order, so each field sits under its label in
		// the three-column grid.
		stats.add(new JLabel("Grade"));
		stats.add(new JLabel("Total"));
		
		stats.add(points);
		stats.add(grade);
		stats.add(total);
	}

	/** update - reads all of the total text boxes and updates the statistics from this
	 * 	This is the heart of the StatsPanel, this is where it all happens.
	 */
	public void update(){
		// Only checked years count. Points are summed directly, while weights are summed for the
		// net total and for the threshold total.
		double runningTotal = 0; // Running total of points
		int weight = 0; // The weight of each year gained
		int totalWeight = 0;
		
		String[] names = new String[totalBoxes.length];
		// Unchecked years keep 0 in data, so the chart still gets one entry per year.
		double[] data = new double[totalBoxes.length];
		
		//For each Total field, we add it to the running total in the correct year
		for(int x = 0; x < totalBoxes.length; x++) {
			names[x] = "Year " + (x + 1);
			
			if(totalBoxes[x].isChecked()){
				data[x] = totalBoxes[x].getHiddenTotal();
				runningTotal += data[x];
				// With all three years checked and the default year weights, weight is 6 + 21 + 35
				// = 62 and totalWeight is 6200.
				weight += totalBoxes[x].getCalculatedWeight();
				totalWeight += totalBoxes[x].getTotalWeight();
			}
		}
		
		// Calculates the total percentage
		double netTotal = WeightCalculator.getNetTotal(runningTotal, weight);
		// A NaN net total is displayed and graded as 0.
		if(Double.isNaN(netTotal)) netTotal = 0;
		
		// Update UI with net total
		points.setText(format.format(runningTotal));
		total.setText(format.format(netTotal));
		
		grade.setText(getGrade(netTotal));
		organiseWeights(runningTotal, totalWeight);
		
		// chartsForm is null until setChartsForm is called, so an earlier update skips the chart.
		if(chartsForm != null){
			// Pass the information to the charts form
			chartsForm.setData(0, names, data, totalWeight);
		}
	}
	
}
