package app.core.oral.evaluate.api;

/**
 * Hears how an engine initialisation goes. The pages override the calls they need.
 */
public interface OralEngineInitListener {

    default void onStart() {
    }

    default void onSuccess() {
    }

    /**
     * Initialisation failed; by default handed to {@link #onError}, the name some pages use.
     */
    default void onFailure(String code, String msg) {
        onError(code, msg);
    }

    default void onError(String code, String msg) {
    }
}
