package backend;

/**
 * Collection of methods for calculating weight
 * @see YearManager
 * @see GradeBox
 */
public class WeightCalculator {

    /**
     * Returns the grade for that particular average.
     * 70 and over 1st, 60-69.99 2.1, 50-59.99 2.2, 40-49.99 3rd, above 0 Fail, otherwise 0.00
     * @param score
     * @return string for the grade corresponding to that score
     */
    public static String getGrade(double score){
        // The bounds are inclusive, so 69.99 is "2.1" and 70 is "1st". Zero, negative scores and
        // NaN all give "0.00".
        if (score>=70)
            return "1st";
        else if (score>=60)
            return "2.1";
        else if (score >=50)
            return "2.2";
        else if (score >=40)
            return "3rd";
        else if (score >0)
            return "Fail";
        return "0.00";
    }

    /**
     * Returns the grade without the case of 0.00, which will return a blank String. Otherwise this 
     * is the same method as getGrade.
     * @param score
     * @return string for the grade corresponding to that score, but blank if the score provided is 
     * 0.00, therefore not passing a value to the client.
     * @see getGrade
     */
    public static String getGradeNoZero(double score){
        String g = getGrade(score);
        if (g.equals("0.00"))
            g = "";
        return g;
    }

    /**
     * Gets the relative total. Method handles the calculation and gives back a double.
     * @param total
     * @param weight
     * @return
     */
    public static double getNetTotal(double total, double weight){
        // A zero weight gives infinity or NaN instead of throwing.
        return total/weight;
    }

    /**
     * Returns the array of doubles for the different degree classes.<br>
     * 0 Full total<br>
     * 1 1st<br>
     * 2 2:1<br>
     * 3 2:2<br>
     * 4 3rd<br>
     * @param totalWeight
     * @return double[] of weights. See Doc to find out which array slot is which
     */
    public static double[] getWeights(double totalWeight){
        double[] weights = new double[5];

        // The slots match the grade numbers used by PredictionCalculator. For example, 1200 gives
        // 1200, 840, 720, 600 and 480.
        weights[0] = totalWeight;
        weights[1] = totalWeight*0.7;
        weights[2] = totalWeight*0.6;
        weights[3] = totalWeight*0.5;
        weights[4] = totalWeight*0.4;

        return weights;
    }

}
