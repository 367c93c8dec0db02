// Stand-in for MagicIndicator's colour blender (ArgbEvaluatorHolder, obfuscated), MagicIndicator
// not being served: blends two ARGB colours with Android's ArgbEvaluator.
package m.a.a.a.e;

import android.animation.ArgbEvaluator;

public class a {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    /**
     * The colour fraction of the way from startColor (0) to endColor (1).
     */
    public static int a(float fraction, int startColor, int endColor) {
        return (Integer) EVALUATOR.evaluate(fraction, startColor, endColor);
    }
}
