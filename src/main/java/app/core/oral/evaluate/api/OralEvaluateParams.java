package app.core.oral.evaluate.api;

/**
 * What one evaluation is asked for: the type, the reference text and the settings the pages give.
 */
public class OralEvaluateParams {
    private final OralEvaluateType type;
    private final String refText;
    /** Time factor: how long the answer may take against the plain reading time of the text. */
    private float evalTime = 1f;
    /** Score precision, e.g. 0.5 rounds the overall score to halves; 0 keeps it unrounded. */
    private double scoreLimit;
    /** Full marks of the score. */
    private int rank = 100;
    private String answer;
    private String keywords;
    private String refAudio;
    private String dictType;
    private String mode;
    private boolean recordingFlag;
    /** Where the recording is kept when the evaluation fails. */
    private String failAudioPath;
    /** Longest recording in seconds; 0 leaves the engine's own limit. */
    private int maxDuration;
    /** Share of the loudest frame's level below which a frame counts as silence. */
    private double threshold = 0.1;

    public OralEvaluateParams(OralEvaluateType type, String refText) {
        this.type = type;
        this.refText = refText;
    }

    public OralEvaluateType getType() {
        return type;
    }

    public String getRefText() {
        return refText;
    }

    public float getEvalTime() {
        return evalTime;
    }

    public void setEvalTime(float evalTime) {
        this.evalTime = evalTime;
    }

    public double getScoreLimit() {
        return scoreLimit;
    }

    public void setScoreLimit(double scoreLimit) {
        this.scoreLimit = scoreLimit;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRefAudio() {
        return refAudio;
    }

    public void setRefAudio(String refAudio) {
        this.refAudio = refAudio;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isRecordingFlag() {
        return recordingFlag;
    }

    public void setRecordingFlag(boolean recordingFlag) {
        this.recordingFlag = recordingFlag;
    }

    public String getFailAudioPath() {
        return failAudioPath;
    }

    public void setFailAudioPath(String failAudioPath) {
        this.failAudioPath = failAudioPath;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }
}
