/*
 * Fills the empty unit boxes of each checked year with the marks needed to reach a chosen degree
 * class. A prediction menu item's text picks the class and its type picks the mode: per-year
 * targets or one even mark across all checked years. Both modes make two passes over each year's
 * boxes. The first pass totals the strength of the empty boxes that still fit within the year's
 * unit weight. The second pass writes the computed mark into those same boxes, so the panels must
 * not change between the passes.
 */
package backend;

import frontend.UnitBox;
import frontend.YearPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import main.JPredictMenuItem;

public class PredictionCalculator implements ActionListener
{
    private ArrayList<YearManager> yearManagers;
    private DecimalFormat format;

    public PredictionCalculator(ArrayList<YearManager> yearManagers)
    {
        this.yearManagers = yearManagers;
        // Locale.ROOT keeps '.' as the decimal separator, so Double.parseDouble can read the
        // formatted text back in any default locale.
        format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae)
    {
        // These defaults stay in place if the source is not a JPredictMenuItem, because the
        // swallowed cast failure then ends the method at the null check.
        String text = null;
        int type = 0;
        try{
            JPredictMenuItem m = (JPredictMenuItem)ae.getSource();
            text = m.getText();
            type = m.getType();
        }catch(Exception e){}
        if (text == null || type == 0)
        {
            return;
        }

        // Each label maps to the index of its boundary in WeightCalculator.getWeights: 1 is 70%, 2
        // is 60%, 3 is 50% and 4 is 40% of the total weight.
        if (text.equals("1st"))
        {
            if (type == JPredictMenuItem.TYPE_YEARS)
            {
                predictYears(1);
            }
            else if (type == JPredictMenuItem.TYPE_DEGREE)
            {
                predictDegree(1);
            }
        }
        else if(text.equals("2.1"))
        {
            if (type == JPredictMenuItem.TYPE_YEARS)
            {
                predictYears(2);
            }
            else if (type == JPredictMenuItem.TYPE_DEGREE)
            {
                predictDegree(2);
            }
        }
        else if(text.equals("2.2"))
        {
            if (type == JPredictMenuItem.TYPE_YEARS)
            {
                predictYears(3);
            }
            else if (type == JPredictMenuItem.TYPE_DEGREE)
            {
                predictDegree(3);
            }
        }
        else if(text.equals("3rd"))
        {
            if (type == JPredictMenuItem.TYPE_YEARS)
            {
                predictYears(4);
            }
            else if (type == JPredictMenuItem.TYPE_DEGREE)
            {
                predictDegree(4);
            }
        }
    }

    /**
     * Predicts the results for the whole years
     * @param grade
     */
    private void predictYears(int grade)
    {
        for (int x = 0; x < yearManagers.size(); x++)
        {
            YearPanel chosen = yearManagers.get(x).getYearPanel();
            if(chosen.getTotalBox().isChecked())
            {
                int strength = 0;
                int count = 0;
                // Boxes that are not UnitBoxes fail the cast and are skipped by the empty catch.
                for(int y = 0; y < chosen.getNoBoxes(); y++)
                {
                    try{
                        UnitBox b = (UnitBox)chosen.getBox(y);
                        count+= b.getUnitStrength();
                        // The count includes the current box before the test, so a box that would
                        // take the year past its unit weight is left out even if it is empty.
                        if(b.isEmpty()&& count<=chosen.getTotalBox().getUnitWeight())
                        {
                            strength += b.getUnitStrength();
                        }
                    }catch(Exception e){}
                }
                int totalPoints = chosen.getTotalBox().getTotalWeight();
                int inc = chosen.getTotalBox().getIncWeight();
                double[] levels = WeightCalculator.getWeights(totalPoints);
                // For example, a target of 600 with 200 points already gained leaves 400; with
                // strength 4 and inc 2 that gives 400/4/2 = 50 per box.
                double calculation = calculateDivision(chosen.getTotalBox().getHiddenTotal(),levels[grade],strength,inc);
                count = 0;
                // This second pass needs the strength total from the first pass, and it resets
                // count so that it selects the same boxes.
                for(int y = 0; y < chosen.getNoBoxes(); y++)
                {
                    try{
                        UnitBox b = (UnitBox)chosen.getBox(y);
                        count+= b.getUnitStrength();
                        if(b.isEmpty()&& count<=chosen.getTotalBox().getUnitWeight())
                        {
                            b.setResult(calculation);
                        }
                    }catch(Exception e){}
                }
            }
        }
    }

    /**
     * Distributes the points evenly in the boxes to get the desired degree
     * @param grade
     */
    private void predictDegree(int grade)
    {
        double hiddenTotal = 0;
        double totalPoints = 0;
        double requiredPoints = 0;
        // Slot year-1 holds that year's empty strength and its inc weight, and unchecked years
        // keep zero in both.
        int[] levelIncomplete = new int[3];
        int[] levelInc = new int[3];
        for (int x = 0; x < yearManagers.size(); x++)
        {
            YearPanel chosen = yearManagers.get(x).getYearPanel();
            int year = yearManagers.get(x).getYear();
            if(chosen.getTotalBox().isChecked())
            {
                int count = 0;
                for(int y = 0; y < chosen.getNoBoxes(); y++)
                {
                    try{
                        UnitBox b = (UnitBox)chosen.getBox(y);
                        count+= b.getUnitStrength();
                        if(b.isEmpty() && count<=chosen.getTotalBox().getUnitWeight())
                        {
                            levelIncomplete[year-1] += b.getUnitStrength();
                        }
                    }catch(Exception e){}
                }
                totalPoints += chosen.getTotalBox().getTotalWeight();
                hiddenTotal += chosen.getTotalBox().getHiddenTotal();
                levelInc[year-1] = chosen.getTotalBox().getIncWeight();
            }
        }
        double[] levels = WeightCalculator.getWeights(totalPoints);
        // The target is taken from the pooled total weight of all checked years, not from any
        // single year.
        requiredPoints = levels[grade] - hiddenTotal;

        if(requiredPoints < 0)
        {
            requiredPoints = 0;
        }

        // Each box adds result times strength times inc to its year's hidden total, so this sum is
        // the number of points one mark of 1 in every empty box would add. For example, strength 4
        // with inc 1 and strength 2 with inc 3 give 10, so 300 required points need 30 per box.
        int levelsincomplete = (levelIncomplete[0]*levelInc[0])+
                (levelIncomplete[1]*levelInc[1])+(levelIncomplete[2]*levelInc[2]);
        double perUnit = requiredPoints/levelsincomplete;
        // Rounding up makes the predicted marks reach the target rather than fall just short of
        // it.
        perUnit = Math.ceil(perUnit);
        for (int x = 0; x < yearManagers.size(); x++)
        {
            YearPanel chosen = yearManagers.get(x).getYearPanel();

            if(chosen.getTotalBox().isChecked())
            {
                int count = 0;
                for(int y = 0; y < chosen.getNoBoxes(); y++)
                {
                    try{
                        UnitBox b = (UnitBox)chosen.getBox(y);
                        count+= b.getUnitStrength();
                        if(b.isEmpty() && count<=chosen.getTotalBox().getUnitWeight())
                        {
                            b.setResult(Double.parseDouble(format.format(perUnit)));
                        }
                    }catch(Exception e){}
                }
            }
        }
    }

    /**
     * Takes the required figure for this degree, and works backward to obtain a figure which will
     * get you that result
     * @param pointsSpent
     * @param level
     * @param unitStrength
     * @param inc
     * @return
     */
    private double calculateDivision(double pointsSpent, double level, int unitStrength, int inc)
    {
        double needed = level-pointsSpent;
        // A strength-2 box counts double and every result is multiplied by inc in the hidden
        // total, so dividing by both gives the mark each box needs.
        double neededPerUnit = needed/unitStrength/inc;
        if(neededPerUnit<0)
        {
            neededPerUnit = 0;
        }
        return neededPerUnit;

    }

}
