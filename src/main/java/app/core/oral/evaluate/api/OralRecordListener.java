package app.core.oral.evaluate.api;

import org.json.JSONObject;

/**
 * Hears one evaluation from start to result. The pages override the calls they need.
 */
public interface OralRecordListener {

    /** The evaluation was accepted and is starting. */
    default void onStart() {
    }

    /** The engine is ready to take the voice. */
    default void onReady() {
    }

    /** The microphone is recording. */
    default void onRecordBegin() {
    }

    /** The current input volume, 0 to 100, as text. */
    default void onRecordProgress(String volume) {
    }

    default void onRecordPause() {
    }

    /** Recording ended; the result follows. */
    default void onRecordStop() {
    }

    /** The recording reached its longest allowed length and was stopped. */
    default void onRecordLengthOut() {
    }

    /** The recording was cancelled; no result follows. */
    default void onRecordCanceled() {
    }

    /** The evaluation was stopped by the page before the engine ended it. */
    default void onEvaluateStopped(String requestId) {
    }

    default void onResult(String requestId, JSONObject result, String wavPath) {
    }

    /** Code "90000" means the app may not record audio. */
    default void onError(String requestId, String code, String msg) {
    }
}
