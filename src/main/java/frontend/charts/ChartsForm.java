/*
 * Shows four pie-chart tabs (three years and the degree) in a frame that is hidden rather than
 * disposed on close. Callers push module names and marks through setData. createDataset turns them
 * into a dataset, adding a Missed Marks slice for weight not yet earned, and stores a matching
 * palette in the shared renderer field, which createChart then reads. The three year charts are
 * rebuilt only while the frame is visible or during construction, and startingUp decides whether a
 * new panel replaces an existing tab.
 */
package frontend.charts;

import backend.FormManager;

import frontend.TotalBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class ChartsForm extends JFrame implements ActionListener {

	/**
	 * Colours pie sections by key position, cycling through the palette when there are more keys
	 * than colours. An empty palette would make the modulo divide by zero, so it must only meet an
	 * empty dataset, as happens in createDataset when count is zero.
	 */
	public static class PieRenderer {
        private Color[] color;

        public PieRenderer(Color[] color) {
            this.color = color;
        }

        public void setColor(PiePlot plot, DefaultPieDataset dataset) {
            List<Comparable> keys = dataset.getKeys();
            for (int i = 0; i < keys.size(); i++) {
                plot.setSectionPaint(keys.get(i), color[i % color.length]);
            }
        }
    }
	
	/**
	 * Base palette; index 0 (black) is reserved for the Missed Marks slice.
	 */
	private static Color[] colors = new Color[] {Color.black, Color.red, Color.blue, Color.green, Color.yellow, Color.cyan, Color.pink};

	private JTabbedPane tabs;
	private JPanel year1chart;
	private String name1;
	private JPanel year2chart;
	private String name2;
	private JPanel year3chart;
	private String name3;
	private JPanel degreechart;
	private String name4;
	
	private FormManager manager;
	
	private TotalBox year1box;
	private TotalBox year2box;
	private TotalBox year3box;
	
	private PieRenderer renderer;
	
	/**
	 * True until the constructor finishes. While it is set, setData builds panels without touching
	 * tabs, because the tabs are only added after setupCharts.
	 */
	boolean startingUp = true;
	
	public ChartsForm(final FormManager manager, final TotalBox year1box, final TotalBox year2box, final TotalBox year3box) {
		super();
		setTitle("JDC Charts");
		
		this.manager = manager;
		
		this.year1box = year1box;
		this.year2box = year2box;
		this.year3box = year3box;
				
		name1 = "Year 1";
		name2 = "Year 2";
		name3 = "Year 3";
		name4 = "Degree";
		
		tabs = new JTabbedPane();
		
		setupCharts();
		
		tabs.add(name1, year1chart);
		tabs.add(name2, year2chart);
		tabs.add(name3, year3chart);
		tabs.add(name4, degreechart);
		getContentPane().add(tabs);		

		setSize(new Dimension(350,350));
		// Closing only hides the frame, so actionPerformed can show the same charts again.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		
		startingUp = false;
	}
	
	/**
	 * Shows the frame before asking the manager to update, because the three-argument setData
	 * skips rebuilding while the frame is hidden.
	 */
	public void actionPerformed(final ActionEvent e) {
		setVisible(true);
		manager.updateForm();
	}	
	
	/**
	 * Builds a pie chart with legend and tooltips but no URLs. The renderer applied here is the
	 * one createDataset just chose, so the dataset must be created first; createJPanelChart
	 * guarantees this by evaluating its argument before the call.
	 */
	private JFreeChart createChart(final String title, final PieDataset dataset) {
        final JFreeChart chart = ChartFactory.createPieChart(title, dataset, true, true, false);
        final PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
        plot.setNoDataMessage("No data available");
        plot.setCircular(false);
        plot.setLabelGap(0.02);
        if (renderer != null)
        	renderer.setColor(plot, (DefaultPieDataset)dataset);
        return chart;
    }
	
	/**
	 * Fills a dataset with a Missed Marks slice when the expected weight exceeds what was earned,
	 * then adds each nonzero mark. As a side effect it sets renderer to a matching palette or to
	 * null.
	 */
	private PieDataset createDataset(final int year, final String[] names, final double[] data, final double total) {
        final DefaultPieDataset dataset = new DefaultPieDataset();
        int count = 0;
        boolean missed = false;
        
        if (year == 1) {        	
        	// For years 1 to 3 the shortfall comes from that year's TotalBox: a total weight of
        	// 120 and a hidden total of 90 give a slice of 30.
        	if (year1box.getHiddenTotal() < year1box.getTotalWeight()) {
        		dataset.setValue("Missed Marks", year1box.getTotalWeight() - year1box.getHiddenTotal());
        		missed = true;
        	}
        }
        
        else if (year == 2) {
        	if (year2box.getHiddenTotal() < year2box.getTotalWeight()) {
        		dataset.setValue("Missed Marks", year2box.getTotalWeight() - year2box.getHiddenTotal());
        		missed = true;
        	}
        }
        
        else if (year == 3) {
        	if (year3box.getHiddenTotal() < year3box.getTotalWeight()) {
        		dataset.setValue("Missed Marks", year3box.getTotalWeight() - year3box.getHiddenTotal());
        		missed = true;
        	}
        }
        
        else if (year == 0) {
        	// For the degree (year 0) the shortfall is the given total minus the sum of data: a
        	// total of 100 with data {40, 35} gives 25.
        	double statTotal = 0.0;
        	for (int x = 0; x < data.length; x++) {
        		statTotal+=data[x];
        	}
        	
        	if (statTotal < total) {
        		dataset.setValue("Missed Marks", total - statTotal);
        		missed = true;
        	}        		
        }
        
        if (missed)
        	count++;
        
        // Names and data are used only when both exist and pair up. Zero marks are left out, so
        // they get no slice and no colour.
        if (names != null && data != null && names.length == data.length) {
	        for (int x = 0; x < names.length; x++) {
	        	if (data[x] != 0.0) {
	        		dataset.setValue(names[x], data[x]);
	        		count++;
	        	}
	        }
        }
        
        // without missed marks the palette is used from its second colour on
        if (count <= (missed ? colors.length : colors.length - 1)) {
        	Color[] chosen = new Color[count];
        	
        	for (int x = 0; x < count; x++) {
        		if (missed)
        			chosen[x] = colors[x];
        		else
                	chosen[x] = colors[x+1];
        	}
         	
        	renderer = new PieRenderer(chosen);
        } else
        	renderer = null;
        
        return dataset;        
        
    }
	
	public JPanel createJPanelChart(final String title, final int year, final String[] names, final double[] data, final double total) {
        final JFreeChart chart = createChart(title, createDataset(year, names, data, total));
        return new ChartPanel(chart);
    }
	
	/**
	 * Rebuilds one year chart. The tab index is year minus one, matching the order in which the
	 * constructor adds tabs; other year values are ignored.
	 */
	public void setData(final int year, final String[] names, final double[] data) {
		if (isVisible() || startingUp) { //only update if values are required to be shown.
			if (year == 1) {
				year1chart = createJPanelChart(name1, year, names, data, 0.0);
				if (!startingUp)
					tabs.setComponentAt(year-1, year1chart);
			} else if (year == 2) {
				year2chart = createJPanelChart(name2, year, names, data, 0.0);
				if (!startingUp)
					tabs.setComponentAt(year-1, year2chart);
			} else if (year == 3) {
				year3chart = createJPanelChart(name3, year, names, data, 0.0);
				if (!startingUp)
					tabs.setComponentAt(year-1, year3chart);
			}
		}
	}
	
	/**
	 * Rebuilds the degree chart for year 0 only, with no visibility check; the degree tab is
	 * always the last one.
	 */
	public void setData(final int year, final String[] names, final double[] data, final double total) {
		if (year == 0) {
			degreechart = createJPanelChart(name4, year, names, data, total);
			if (!startingUp)
				tabs.setComponentAt(tabs.getTabCount()-1, degreechart);
		}
	}
	
	/**
	 * Builds the initial year charts with no module data, so each shows at most its Missed Marks
	 * slice. It runs while startingUp is still true.
	 */
	private void setupCharts() {
		setData(1, null, null);
		setData(2, null, null);
		setData(3, null, null);
		setData(4, null, null);
	}

}
