/*
 * Contract for a video player. It covers playback commands, setting a source URL with request
 * headers, seeking and volume. It also covers state queries for preparation, buffering, loading,
 * playing, pausing, completion, release, muting, locking, and full-screen or tiny-window display.
 */
package app.player.nice;

import java.util.Map;

public interface MediaPlayerControl {

    void start();

    boolean isPrepared();

    boolean isBuffering();
    
    void release();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isIdle();

    int getBufferPercentage();

    long getCurrentPosition();

    long getDuration();

    int getMaxVolume();

    int getVolume();

    boolean isMuted();

    boolean isLocked();

    boolean isPlaying();

    boolean isPaused();

    boolean isCompleted();

    boolean resume();

    void setUrl(String url, Map<String, String> headers);

    boolean isLoading();

    void stop();

    boolean isReleased();

    void pause();

    boolean isPlayingBack();

    void seekTo(long position);
    
    void setVolume(int volume);
}
