package frontend;

import backend.FormManager;

import frontend.charts.ChartsForm;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**	Form - The primary form of the application
 */

@SuppressWarnings("serial")
public class Form extends JFrame {
	private FormManager manager;
	
	private Dimension size; // Size of the form in the desktop environment
	private JPanel years; // JPanel which contains the YearPanels
	private YearPanel year1, year2, year3; // YearPanel objects which store the components for each year
	private StatsPanel stats; // The statistics panel 
	private ChartsForm charts;
	
	
	public Form() {
		super(); // Call to JFrames constructor 

		setTitle("Harlow's Degree Calculator (JDC) - Version 3.0"); // Set the title of the form
		this.size = new Dimension(800, 500); // Default window size
		
		// Sets the menu bar
		Menu menu = new Menu();
		setJMenuBar(menu);

		// Create the 3 year panels
		TotalBox[] totals = new TotalBox[3];
		years = new JPanel();
		years.setLayout(new BoxLayout(years, BoxLayout.Y_AXIS));
		year1 = new Year1();
		totals[0] = year1.getTotalBox();
		years.add(year1);
		year2 = new Year2();
		totals[1] = year2.getTotalBox();
		years.add(year2);
		year3 = new Year3();
		totals[2] = year3.getTotalBox();
		years.add(year3);
		
		// The totals array is filled from all three year panels first, because StatsPanel and
		// ChartsForm both take these boxes.
		stats = new StatsPanel(totals);
		// The manager is built after stats because it takes the stats panel.
		manager = new FormManager(this, stats);
		
		charts = new ChartsForm(manager, totals[0], totals[1], totals[2]);
		
		// Connect actionListeners
		stats.addChartsActionListener(charts);
		stats.setChartsForm(charts); // lets the stats panel pass its data to the charts window
		
		// setup places years and stats in the content pane, so both must exist before it runs.
		setup();
	}
	
	public StatsPanel getStatsPanel(){
		return stats;
	}
	
	/**
	 * Years are numbered from 1; any other number gives null.
	 */
	public YearPanel getYearPanel(int no){
		if(no == 1) return year1;
		if(no == 2) return year2;
		if(no == 3) return year3;
		
		return null;
	}
	
	// Setup for the form
	private void setup(){
		setSize(this.size); // Set the size of the form
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); // Set the operation after it's closed
		
		getContentPane().setLayout(new BorderLayout()); // Set the layout of the contentPane

		getContentPane().add(years, BorderLayout.CENTER);
		getContentPane().add(stats, BorderLayout.SOUTH); // Add the stats bar at the bottom

	}
	
	public void updateCharts(int year, String[] names, double[] data){
		if(charts != null) charts.setData(year, names, data);
	}
	
	public void updateManager(){
		manager.updateStats();
	}
}
