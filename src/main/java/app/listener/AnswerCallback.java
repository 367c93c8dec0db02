package app.listener;

/**
 * Result of saving an answer (SaveAnswerUtil). SaveAnswerUtil reports through the three entry
 * points; each caller overrides the hook it cares about under the name it uses, and hooks left
 * alone do nothing.
 *
 * <ul>
 * <li>{@link #saveAnswerRecord}: the answer was saved and can be submitted → onAnswerSaved / onSaved.</li>
 * <li>{@link #showSaveFailure}: saving failed (e.g. no network) → onSaveFailed / onSaveFailure / onFailed.</li>
 * <li>{@link #showRetryFailure}: the answer data is missing or wrong and the question must be
 * redone → onRetryFailed / onRetryFailure / onDataError / onError.</li>
 * </ul>
 */
public abstract class AnswerCallback {

    public void saveAnswerRecord(boolean retry, String taskId, String unitId, String page, String audio, String id, String processId,
                                 String score, String totalScore, String answer, String askType, String uploadResult,
                                 String evaluateInfo) {
        onAnswerSaved(retry, taskId, unitId, page, audio, id, processId, score, totalScore, answer, askType, uploadResult, evaluateInfo);
        onSaved(retry, taskId, unitId, page, audio, id, processId, score, totalScore, answer, askType, uploadResult, evaluateInfo);
    }

    public void showSaveFailure(String taskId, String unitId, String id, String processId, boolean retry, String message) {
        onSaveFailed(taskId, unitId, id, processId, retry, message);
        onSaveFailure(taskId, unitId, id, processId, retry, message);
        onFailed(taskId, unitId, id, processId, retry, message);
    }

    public void showRetryFailure(String taskId, String unitId, String id, String processId, boolean retry, String message) {
        onRetryFailed(taskId, unitId, id, processId, retry, message);
        onRetryFailure(taskId, unitId, id, processId, retry, message);
        onDataError(taskId, unitId, id, processId, retry, message);
        onError(taskId, unitId, id, processId, retry, message);
    }

    public void onAnswerSaved(boolean retry, String taskId, String unitId, String page, String audio, String id,
                              String processId, String score, String totalScore, String answer, String askType,
                              String uploadResult, String evaluateInfo) {
    }

    public void onSaved(boolean retry, String taskId, String unitId, String page, String audio, String id,
                        String processId, String score, String totalScore, String answer, String askType,
                        String uploadResult, String evaluateInfo) {
    }

    public void onSaveFailed(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }

    public void onSaveFailure(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }

    public void onFailed(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }

    public void onRetryFailed(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }

    public void onRetryFailure(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }

    public void onDataError(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }

    public void onError(String taskId, String unitId, String id, String processId, boolean retry, String message) {
    }
}
