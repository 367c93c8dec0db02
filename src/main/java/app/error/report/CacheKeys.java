/*
 * Builds per-user cache key strings by joining a prefix, the arguments and the current user id
 * with underscores.
 */
package app.error.report;

public class CacheKeys {
    public static String buildExtKey(String examId, String answer) {
        // For example, examId "e1", answer "A" and user id "u9" give "ext_A_e1_u9".
        return "ext_" + answer + "_" + examId + "_" + UserManager.getInstance().getUserId();
    }

    public static String buildTaskWasteKey(String taskId, String type) {
        return "task_waste_" + type + "_" + taskId + "_" + UserManager.getInstance().getUserId();
    }
}
