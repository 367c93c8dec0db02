package app.main.framework.helper;

import app.core.oral.evaluate.api.OralEvaluateType;

/**
 * Turns the oral type ids of the paper data into the score types (core types) the engines and the
 * review pages use, and score types into the keys of the rate-scale table.
 */
public class OralTypeHelper {

    /**
     * The score type of an oral type id, e.g. "1" gives "en.word.score". An unknown id is
     * returned as it is.
     */
    public static String resolve(String oralTypeId) {
        OralEvaluateType type = OralEvaluateType.Companion.fromId(oralTypeId);
        return type == null ? oralTypeId : type.getScoreType();
    }

    /** The same as {@link #resolve}: the key a review page switches on. */
    public static String getOralKey(String oralTypeId) {
        return resolve(oralTypeId);
    }

    /**
     * The rate-scale key of a score type: the oral type id, e.g. "en.sent.score" gives "2". An
     * unknown type is returned as it is.
     */
    public static String toKey(String scoreType) {
        OralEvaluateType type = OralEvaluateType.Companion.fromType(scoreType);
        return type == null ? scoreType : type.getId();
    }
}
