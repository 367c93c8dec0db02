package app.main.student.module.common.audio;

import app.error.report.MediaPlayerUtils;

/**
 * The shared audio player under the name the review page uses: {@link MediaPlayerUtils} with
 * prepare, seek and stop, and a listener whose calls are named after audio.
 */
public class AudioPlayer extends MediaPlayerUtils {

    public interface MediaPlayListener extends MediaPlayerUtils.MediaPlayListener {

        void onAudioCompleted();

        void onAudioError(String msg);

        @Override
        default void onCompletion() {
            onAudioCompleted();
        }

        @Override
        default void onError(String msg) {
            onAudioError(msg);
        }
    }

    /** Loads url; the listener hears onPrepared when it can start. */
    public static void prepare(String url) {
        playFromUrl(url);
    }

    public static void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /** Stops playback and leaves the player ready for the next prepare. */
    public static void stop() {
        resetPlayer();
    }
}
