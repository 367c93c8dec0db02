/*
 * A process-wide holder for the one NiceVideoPlayer in current use, which releases the previous
 * player whenever a different one is registered.
 */
package app.player.nice;

import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;

public class NiceVideoPlayerManager {
    public static NiceVideoPlayerManager instance;
    public NiceVideoPlayer mCurrentNiceVideoPlayer;

    /**
     * Creates the singleton lazily; synchronized so that concurrent first calls share one
     * instance.
     */
    public static synchronized NiceVideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public void setCurrentPlayer(NiceVideoPlayer niceVideoPlayer) {
        // Registering the same player again does nothing; a different player causes the old one to
        // be released first.
        if (mCurrentNiceVideoPlayer != niceVideoPlayer) {
            releasePlayer();
            mCurrentNiceVideoPlayer = niceVideoPlayer;
        }
    }

    public void releasePlayer() {
        if (mCurrentNiceVideoPlayer != null) {
            mCurrentNiceVideoPlayer.releasePlayer();
            mCurrentNiceVideoPlayer = null;
        }
    }

    public boolean handleBackPress() {
        if (mCurrentNiceVideoPlayer != null) {
            // Returns isPrepared() in full screen and resume() in a tiny window. It returns false
            // when there is no player or neither mode applies.
            if (mCurrentNiceVideoPlayer.isFullScreen()) {
                return mCurrentNiceVideoPlayer.isPrepared();
            } else if (mCurrentNiceVideoPlayer.isTinyWindow()) {
                return mCurrentNiceVideoPlayer.resume();
            }
        }
        return false;
    }
}
