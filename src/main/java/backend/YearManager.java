package backend;

import frontend.Box;
import frontend.GradeBox;
import frontend.TotalBox;
import frontend.UnitBox;
import frontend.YearPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * YearManager is a part of the manager class responsible for a particular YearPanel.
 * It is responsible for adding all of the correct ActionListeners to all of the different components
 * within that part of the frame. It is also responsible for ensuring that the unit boxes are 
 * set up correctly (in year 2 the boxes after the third become half units, in year 3 every box
 * after the first does).<br>
 * This class has the unique quality of being able to update itself when its own boxes are alterd.
 * It does not need interaction from the manager.<br>
 * This class has several reasons as to why it may be being modified, due to the amount of boxes
 * within each year, and the many ways that these can be altered, yet they all provoke the same 
 * response. This is why this class is broken into several different useful methods. 
 */
public class YearManager implements ActionListener, ChangeListener, DocumentListener{

    /**
     * This is the manager that is in charge of everything that happens in all three of the 
     * YearManagers contained within it. It is the one that contains information about the overall 
     * form state and which is able to save individual YearManager states to be loaded in again when
     * the user wishes to.
     * @see FormManager
     */
    private FormManager manager;

    /**
     * This is the year panel that has certain information that the manager needs in order to do 
     * various tasks
     * @see YearPanel
     */
    private YearPanel yearPanel;

    /**
     * This is the year that this YearManager is dealing with. It will either be 1, 2 or 3, 
     * according to the year that this YearManager is dealing with.
     */
    private int year;

    /**
     * Number of unit boxes set up so far. It is used to decide which boxes become half units.
     */
    private int boxCount;

    /**
     * Constructor is provided with all of the necessary information.
     * @param manager
     * @param yearPanel
     * @param year
     */
    public YearManager(FormManager manager, YearPanel yearPanel, int year){
        this.manager = manager;
        this.yearPanel = yearPanel;
        this.year = year;

        // boxCount counts unit boxes in panel order, so which boxes become half units depends on
        // that order.
        for (int x = 0; x < yearPanel.getNoBoxes(); x++)
        {
            Box box = yearPanel.getBox(x);
            if (box instanceof UnitBox)
                setupUnitBox((UnitBox)box);
            else if (box instanceof TotalBox)
                setupTotalBox((TotalBox)box);
        }
    }

    public int getYear()
    {
        return year;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Only combo box actions cause a recalculation. Other sources are ignored.
        if (o instanceof JComboBox)
            update();
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
        update();
    }

    /**
     * Returns the YearPanel that is being managed by this YearManager. It allows the Manager all
     * of the access it should really need to make any sort of changes to it it may need to.
     * @return
     */
    public YearPanel getYearPanel(){
        return yearPanel;
    }

    /**
     * Resets the TotalBox and returns the unit choice of each UnitBox to its initial state.
     */
    public void reset(){
        yearPanel.getTotalBox().reset();
        // The count must restart. Otherwise it would continue from setup, and every box in years 2
        // and 3 would be past the threshold.
        boxCount = 0;
        for (int x = 0; x < yearPanel.getNoBoxes(); x++)
        {
            final Box box = yearPanel.getBox(x);
            if (box instanceof UnitBox)
                resetBoxInitialState((UnitBox)box);
        }
    }

    /**
     * Clears all of the user's values but keeps each box set up as it was. This allows people to
     * easily input new values for their following years of university and still have the options
     * that they had originally set up for their program.
     */
    public void clearAll(){
        for (int x = 0; x < yearPanel.getNoBoxes(); x++)
        {
            final Box box = yearPanel.getBox(x);
            if (box instanceof UnitBox)
            {
                ((UnitBox)box).clearText();
            }
        }
    }

    /**
     * Saves the details of each UnitBox to the given XML stream.<br>
     * TotalBox does not save any details, as all information in TotalBox and GradeBox can be
     * calculated easily.
     * @param stream
     */
    public void save(XMLEncoder stream){
        for (int x = 0; x < yearPanel.getNoBoxes(); x++)
        {
            final Box box = yearPanel.getBox(x);
            if (box instanceof UnitBox)
            {
                ((UnitBox)box).saveUnitBox(stream);
            }
        }
    }

    /**
     * Loads in the details of each UnitBox from the given XML stream.
     * TotalBox does not load any details; it loads data based on the values already entered into the unitBoxes
     * @param stream
     */
    public void load(XMLDecoder stream){
        for (int x = 0; x < yearPanel.getNoBoxes(); x++)
        {
            final Box box = yearPanel.getBox(x);
            if (box instanceof UnitBox)
            {
                ((UnitBox)box).loadUnitBox(stream);
            }
        }
    }

    /**
     * Takes the position of a unitBox (starting from 1) and returns the name of that unit. It does
     * this by returning the corresponding word for that position, eg 6 would be Sixth and anything
     * past 7 would be Next, then adds " 1/2" for a half unit type and " Unit" in every case.
     * @param no
     * @param unitType
     * @return
     */
    private String getName(int no, int unitType)
    {
        String build;
        if (no==1)
            build = "First";
        else if (no==2)
            build = "Second";
        else if (no==3)
            build = "Third";
        else if (no==4)
            build = "Fourth";
        else if (no==5)
            build = "Fifth";
        else if (no==6)
            build = "Sixth";
        else if (no==7)
            build = "Seventh";
        else
            build = "Next";
        if (unitType==UnitBox.UNIT_TYPE_1_HALF)
            build += " 1/2";
        build += " Unit";

        return build;
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e) {
        update();
    }

    /* (non-Javadoc)
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e) {
        update();
    }

    /**
     * Resets the box to the correct initial state
     * @param box
     */
    private void resetBoxInitialState(UnitBox box){
        // In year 1 every box is a full unit. In year 2 the first three are full and the rest are
        // halves. In year 3 the first box keeps its choice, which setup disabled, and the rest are
        // halves.
        if (year==1)
            box.setUnitChoice(UnitBox.UNIT_TYPE_1);
        else if (year==2)
        {
            boxCount++;
            if (boxCount<=3)
                box.setUnitChoice(UnitBox.UNIT_TYPE_1);
            else
                box.setUnitChoice(UnitBox.UNIT_TYPE_1_HALF);
        }
        else if (year==3)
        {
            boxCount++;
            if (boxCount>1)
                box.setUnitChoice(UnitBox.UNIT_TYPE_1_HALF);
        }
    }

    /**
     * Sets the initial unit choice of the box and disables the unit choice where it should not be
     * changed
     * @param box
     */
    private void setupBoxInitialState(UnitBox box){
        // Year 1 boxes keep the choice they start with.
        if (year==2)
        {
            boxCount++;
            if (boxCount>3)
            {
                box.setUnitChoice(UnitBox.UNIT_TYPE_1_HALF);
            }
        }
        else if (year==3)
        {
            boxCount++;
            if (boxCount==1)
                box.enableUnitChoice(false);
            else
                box.setUnitChoice(UnitBox.UNIT_TYPE_1_HALF);

        }
    }

    /**
     * Removes any values that should not be present in the array inserted into the chart updaters,
     * also ensures that the values are named and displayed in a nice array. Passes these values off
     * to the manager in order for it to pass these values to the correct chart to be updated.
     * @param names
     * @param ans
     */
    private void setupChart(String[] names, double[] ans){
        // A first pass sizes the arrays and a second pass fills them, dropping zero entries. For
        // example, values {60, 0, 55} pass on the names of boxes 1 and 3 with {60, 55}.
        int count = 0;
        for (int x = 0; x < ans.length; x++){
            if (ans[x]!=0)
            {
                count++;
            }
        }

        String[] realNames = new String[count];
        double[] totals = new double[count];
        count = 0;
        for (int x = 0; x < ans.length; x++){
            if (ans[x]!=0)
            {
                realNames[count] = names[x];
                totals[count] = ans[x];
                count++;
            }
        }

        manager.updateCharts(year, realNames, totals);
    }

    /**
     * Sets up a TotalBox by adding this as its unit listener
     * @param box
     */
    private void setupTotalBox(TotalBox box)
    {
        box.addUnitListener(this);
    }

    /**
     * Sets up a UnitBox by giving it the correct listeners so that an event can take place if
     * there is a change, then ensuring that the initial state is correct
     * @param box
     * @see setupBoxInitialState
     */
    private void setupUnitBox(UnitBox box)
    {
        box.addUnitListener(this, this);
        setupBoxInitialState(box);
    }

    /* (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e){
        update();
    }

    /**
     * When the result of a UnitBox changes then the information in this, the TotalBox and the
     * GradeBox must be updated.<br>
     * The TotalBox and GradeBox retrieve weighted values of the results, as they start to increase
     * as extra unit boxes are activated and have higher results within them.
     * @see TotalBox
     * @see GradeBox
     */
    protected void unitBoxResultChanged()
    {
        // Useful for ascertaining how many units have been used, so that the program can work out
        // the TotalBox and GradeBox details.
        int count = 0;
        int units = 0;

        // Works out how many unitBoxes there are within this year.
        int total = yearPanel.getNoUnitBoxes();

        // Collects the unit boxes within this year into this array.
        UnitBox[] unitBoxes = new UnitBox[total];
        int c = 0;

        // Only the first getNoUnitBoxes() boxes are looked at, so unit boxes must come first in
        // the panel. Any other box among them leaves a null slot.
        for (int x = 0; x < total; x++)
        {
            Box b = yearPanel.getBox(x);
            if (b instanceof UnitBox)
            {
                unitBoxes[c] = (UnitBox)b;
                c++;
            }
        }

        TotalBox totalBox = yearPanel.getTotalBox();
        GradeBox gradeBox = yearPanel.getGradeBox();

        // Unit weight is how many units are in the program.
        int weight = totalBox.getUnitWeight();

        // Used for working out the individual answers for the chart boxes
        String[] names = new String[total];
        double[] ans = new double[total];


        // Go through each boxes and look at their results, then store the percentages
        for (int x = 0; x < total; x++)
        {
            /* Checks to see if the current box is a half unit, in which case it adds one to the
             * count, otherwise it adds two. If there are too many units that have already been
             * added then this box is not meant to have a value. This means that the value of this
             * box is zeroed so that the chart gets a nice "0" as the returning value, so that the
             * correct total can be shown in the TotalBox of that year.
             */
            if (unitBoxes[x].getUnitChoice() == UnitBox.UNIT_TYPE_1_HALF)
            {
                // Count is kept in half units: a half unit adds 1 and a full unit adds 2. The unit
                // weight is compared in the same measure, so a weight of 8 fits four full units.
                count += 1;
                names[x] = getName(x+1, UnitBox.UNIT_TYPE_1_HALF);
            }
            else
            {
                count += 2;
                names[x] = getName(x+1, UnitBox.UNIT_TYPE_1);
            }
            if (count <= weight)
            {
                ans[x] = unitBoxes[x].getResult();
                if (ans[x]!=0)
                {
                    // Only boxes with a result count toward units, so the relative total averages
                    // entered results only.
                    units += unitBoxes[x].getUnitStrength();
                    if (unitBoxes[x].getUnitStrength()==2)
                    {
                        // A strength 2 result counts twice. For example, a full 60 and a half 50
                        // with strengths 2 and 1 give 170 over 3 units, which is 56.67.
                        ans[x] = ans[x]*2;
                    }
                }
            }
            else
            {
                ans[x] = 0;
            }
            // Uses the box's own title when one is set.
            if (unitBoxes[x].getTitle()!=null)
            {
                names[x] = unitBoxes[x].getTitle();
            }
            // Each box is refreshed after its value has been read.
            unitBoxes[x].update();
        }

        // Works out the total average, by adding up all of the results from the boxes and dividing
        // by the number of units it is assumed that there were.
        double anstot = 0;
        for(int x = 0; x < ans.length; x++)
        {
            anstot += ans[x];
        }

        // The relative total is the average result per unit entered in this year. The hidden
        // total is weighted by this level's weight and is used for the degree classification.
        double reltot = anstot/units;
        // For example, 170 with an inc weight of 3 gives a hidden total of 510.
        double hidtot = anstot*totalBox.getIncWeight();

        // Sets the correct values to be displayed in totalBox and gradeBox, so that the correct
        // degree Classification can be gained from them being displayed.

        totalBox.setTotal(reltot);
        totalBox.setHiddenTotal(hidtot);
        // The grade is the hidden total divided by the calculated weight.
        gradeBox.setText(manager.getGrade(hidtot, totalBox.getCalculatedWeight()));

        // in order to display the answers correctly in the chart they must be multiplied
        // by the weight of this level
        for (int x = 0; x < ans.length; x++)
        {
            // The chart values are scaled like the hidden total, so they add up to it.
            ans[x] = ans[x]*totalBox.getIncWeight();
        }
        setupChart(names, ans);
    }

    /**
     * Recalculates this year and refreshes the stats
     */
    private void update(){
        // The year is recalculated first, so the stats read its new totals.
        unitBoxResultChanged();
        manager.updateStats();
    }

}
