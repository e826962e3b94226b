package backend;

import frontend.Form;
import frontend.StatsPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import main.SystemManager;

/**
 * Manages all interaction between backend and frontend. The backend should never receive any info
 * from frontend, or send any info to frontend, other than via this class<br>
 * This class is the one looked after methods within YearManager and FormManager, as this is the one
 * that has the YearManager setters and is therefore able to update the others if need be. They may
 * choose not to use it.<br>
 * This class also contains:<br>
 * a SavedFileManager<br>
 * a YearManager
 * @see YearManager
 * @see SavedFileManager
 */
public class FormManager implements ActionListener {

    /**
     * Main form screen
     */
    private Form form;

    /**
     * YearManager for the first year.
     */
    private YearManager year1Manager;

    /**
     * YearManager for the second year.
     */
    private YearManager year2Manager;

    /**
     * YearManager for the third year.
     */
    private YearManager year3Manager;

    /**
     * Saved File Manager connected to this manager
     */
    private SavedFileManager savedFileManager;

    /**
     * Prediction Calculator for performing calculations
     */
    private PredictionCalculator predictionCalculator;

    /**
     * Displays most of the programs information
     */
    private StatsPanel stats;

    /**
     * Constructor for FormManager
     * @param form
     * @param statsPanel
     */
    public FormManager(Form form, StatsPanel statsPanel)
    {
        // The year managers are listed in year order 1, 2, 3. Saving and loading walk this same
        // list, so the order decides which year each block of a saved file belongs to.
        this.form = form;
        stats = statsPanel;
        ArrayList<YearManager> yrManagers = new ArrayList<YearManager>();
        year1Manager = new YearManager(this, form.getYearPanel(1),1);
        yrManagers.add(year1Manager);
        year2Manager = new YearManager(this, form.getYearPanel(2),2);
        yrManagers.add(year2Manager);
        year3Manager = new YearManager(this, form.getYearPanel(3),3);
        yrManagers.add(year3Manager);
        // SavedFileManager throws NullPointerException if the form, this manager or the list is
        // null. The form is passed as its main window.
        savedFileManager = new SavedFileManager(this, form, yrManagers);
        predictionCalculator = new PredictionCalculator(yrManagers);
        // The menu manager is fetched through SystemManager, so it must exist before any
        // FormManager is built.
        SystemManager.getMenuManager().setSavedFileManager(savedFileManager);
        SystemManager.getMenuManager().addPredictionActionListener(predictionCalculator);
        SystemManager.getMenuManager().addResetActionListener(new ResetManager());
        statsPanel.addClearActionListener(this);
    }

    /**
     * For the clear all button action event
     */
    public void actionPerformed(ActionEvent e) {
        clear();
    }

    /**
     * Gets the grade based on the total and total weight
     * @param runningTotal
     * @param weight
     * @return
     */
    public String getGrade(double runningTotal, double weight){
        // A zero weight does not throw. A zero total gives 0/0 = NaN, which getGradeNoZero shows
        // as a blank grade.
        double score = WeightCalculator.getNetTotal(runningTotal, weight);
        return WeightCalculator.getGradeNoZero(score);
    }

    /**
     * Redirects updateCharts to the form, which redirects to the respective chart
     * @param year
     * @param names
     * @param data
     */
    public void updateCharts(int year, String[] names, double[] data)
    {
        form.updateCharts(year,names,data);
    }

    /**
     * Updates the entire form, including YearPanels and StatsPanels
     */
    public void updateForm(){
        // Every year is recalculated before the stats are refreshed, so the stats read the new
        // totals.
        year1Manager.unitBoxResultChanged();
        year2Manager.unitBoxResultChanged();
        year3Manager.unitBoxResultChanged();
        updateStats();
    }

    /**
     * Updates the stats of the program, and its relative and total averages
     */
    public void updateStats(){
        stats.update();
    }

    /**
     * Resets the program
     */
    private void reset(){
        // This does not refresh the stats. Callers that need fresh stats must follow it with
        // clear() or updateStats().
        year1Manager.reset();
        year2Manager.reset();
        year3Manager.reset();
    }

    /**
     * Clears the program
     */
    private void clear(){
        year1Manager.clearAll();
        year2Manager.clearAll();
        year3Manager.clearAll();
        updateStats();
    }

    /**
     * Manages the resetting of the program via the menu. This must be separated from the clear
     * because the program is resetting the program though this does include clearing it.
     */
    public class ResetManager implements ActionListener{

        public void actionPerformed(ActionEvent e) {
            // Reset runs first to restore the unit choices. Clear then empties the results and
            // refreshes the stats once for both steps.
            reset();
            clear();
        }

    }

}
