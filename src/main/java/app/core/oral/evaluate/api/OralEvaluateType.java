package app.core.oral.evaluate.api;

/**
 * The kinds of oral evaluation. Each has the id the paper data gives its oral type, the score
 * type (core type) the engines evaluate and report, and the value the engine grey config names it
 * by.
 */
public enum OralEvaluateType {
    WORD("1", "en.word.score", "word"),
    SENTENCE("2", "en.sent.score", "sentence"),
    PARAGRAPH("3", "en.pred.score", "paragraph"),
    CHOICE("4", "en.choc.score", "choice"),
    SITUATION("5", "en.pche.score", "situation"),
    QUESTION("6", "en.pqan.score", "question"),
    RETELL("7", "en.retell.score", "retell"),
    PICTURE("8", "en.pict.score", "picture");

    public static final Companion Companion = new Companion();

    private final String id;
    private final String scoreType;
    private final String value;

    OralEvaluateType(String id, String scoreType, String value) {
        this.id = id;
        this.scoreType = scoreType;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public String getScoreType() {
        return scoreType;
    }

    public String getValue() {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The type whose score type is the given one, e.g. "en.sent.score" gives SENTENCE; null
         * for a type no engine evaluates.
         */
        public OralEvaluateType fromType(String type) {
            for (OralEvaluateType t : values()) {
                if (t.scoreType.equals(type)) {
                    return t;
                }
            }
            return null;
        }

        /**
         * The type of an oral type id from the paper data, e.g. "2" gives SENTENCE; null for an
         * unknown id.
         */
        public OralEvaluateType fromId(String id) {
            for (OralEvaluateType t : values()) {
                if (t.id.equals(id)) {
                    return t;
                }
            }
            return null;
        }
    }
}
