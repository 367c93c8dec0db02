package framework.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Score rounding for display and the star rating.
 */
public class ScoreConverter {

    private static final int STARS = 5;

    /**
     * Rounds half up to the given number of decimals, e.g. round(87.25, 1) gives 87.3.
     */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A score with one decimal, e.g. 4.25 gives 4.3 and 8 gives 8.0.
     */
    public static double convert(double score) {
        return round(score, 1);
    }

    public static double convertScore(double score) {
        return convert(score);
    }

    public static double formatScore(double score) {
        return convert(score);
    }

    public static double parse(double score) {
        return convert(score);
    }

    public static double roundScore(double score) {
        return convert(score);
    }

    /**
     * Stars out of five for score of total: 45 of 50 gives 4.5. A total of 0 or less gives 0.
     */
    public static float toRating(double score, double total) {
        if (total <= 0) {
            return 0f;
        }
        return (float) (Math.max(0, Math.min(score / total, 1)) * STARS);
    }

}
