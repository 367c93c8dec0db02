package app.audio.callback;

/**
 * Hears how composing recordings over a background goes.
 */
public interface ComposeCallback {

    /** Percent of the output mixed so far. */
    void onProgress(int progress);

    /** The composed WAV file is written at the save path. */
    void onComplete();

    /** The composed raw PCM is written at path (when raw output was asked for). */
    void onSuccess(String path);
}
