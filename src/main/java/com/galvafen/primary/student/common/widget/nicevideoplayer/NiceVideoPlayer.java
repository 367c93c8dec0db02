/*
 * Wraps one Android MediaPlayer in a FrameLayout that stacks a PowerVideoView surface under an
 * optional TxVideoPlayerController, and drives it through a state machine held in state. start
 * opens the media from IDLE or ERROR, resumes from the paused states and restarts from COMPLETED.
 * MediaPlayer listeners then move the state through PREPARING, PREPARED, PLAYING and the buffering
 * states, and every change made through setState is reported to the controller. releaseMedia is
 * the only path back to IDLE: it saves the position for the url, detaches the surface and frees
 * the player, so the next start opens the media again.
 */
package com.galvafen.primary.student.common.widget.nicevideoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvafen.primary.student.common.widget.PowerVideoView;

import java.util.Map;

import app.player.nice.MediaPlayerControl;
import app.player.nice.NiceUtil;
import app.player.nice.NiceVideoPlayerManager;

/**
 * A video player view over Android's MediaPlayer: the picture surface with a controller on top.
 * The media is opened on the first start; a position saved for the url (NiceUtil) is resumed.
 * Volume is the music stream volume of the device.
 */
public class NiceVideoPlayer extends FrameLayout implements MediaPlayerControl {

    /**
     * The values are only compared for equality. pause, resume and the info listener rely on each
     * paused state having a matching playing state: PAUSED with PLAYING, and BUFFERING_PAUSED with
     * BUFFERING_PLAYING.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    private final AudioManager audioManager;
    private final PowerVideoView videoView;
    private final FrameLayout container;
    /**
     * Null before the first open and after releaseMedia. Code that touches it either checks for
     * null or runs only in states that openMedia reaches after creating it.
     */
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private int bufferPercentage;
    /**
     * True only after releasePlayer. openMedia clears it, while stop, reset and setUp release the
     * media without setting it.
     */
    private boolean released;
    /** Set when pauseForRecord paused a playing video, so resumeAfterRecord plays it on. */
    private boolean pausedForRecord;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        container = new FrameLayout(context);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new PowerVideoView(context);
        container.addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void setUrl(String url, Map<String, String> headers) {
        // Only stores the url and headers and leaves the state as it is, so already open media
        // keeps playing until it is released and start opens it again.
        this.url = url;
        this.headers = headers;
    }

    public void setUp(String url, Map<String, String> headers) {
        setUrl(url, headers);
    }

    public void setVideoSource(String url, Map<String, String> headers) {
        setUrl(url, headers);
    }

    /** Drops any opened media and goes back to idle with the same url, ready for start. */
    public void setUp() {
        releaseMedia();
    }

    /**
     * Any earlier controller is removed from the container first, so only one sits over the video.
     * The new one is then told the current state with old and new equal, since setState never
     * reports an unchanged state.
     */
    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state, state);
    }

    PowerVideoView getVideoView() {
        return videoView;
    }

    MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void start() {
        // From IDLE or ERROR the media is opened anew. PREPARING, PREPARED, PLAYING and
        // BUFFERING_PLAYING match no branch, and the call does nothing.
        if (state == STATE_IDLE || state == STATE_ERROR) {
            NiceVideoPlayerManager.getInstance().setCurrentPlayer(this);
            openMedia();
        } else if (state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED) {
            resume();
        } else if (state == STATE_COMPLETED) {
            restart();
        }
    }

    /** Plays a paused video on, or plays a finished or failed one again from the start. */
    public void restart() {
        if (state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED) {
            resume();
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            // The saved position is zeroed before releasing, and releaseMedia does not overwrite
            // it in COMPLETED or ERROR. The prepared listener therefore finds 0 and plays from the
            // beginning; releaseMedia sets IDLE, so start opens the media.
            if (url != null) {
                NiceUtil.savePosition(getContext(), url, 0);
            }
            releaseMedia();
            start();
        } else if (state == STATE_IDLE) {
            start();
        }
    }

    private void openMedia() {
        // With no url nothing is opened and the state stays as it was, so start from IDLE then
        // does nothing.
        if (url == null) {
            return;
        }
        released = false;
        // A player left from an earlier open, for example after an error, is freed before a new
        // one is made, so at most one exists at a time.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            long saved = NiceUtil.getSavedPosition(getContext(), url);
            // Resumes only inside the media. For example, a saved 90000 ms in a 120000 ms video
            // seeks to 1:30, while a saved 130000 or 0 plays from the beginning.
            if (saved > 0 && saved < mp.getDuration()) {
                mp.seekTo((int) saved);
            }
            mp.start();
            setState(STATE_PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            setState(STATE_COMPLETED);
            // Zeroing the position on completion makes the next open play from the start rather
            // than at the end.
            NiceUtil.savePosition(getContext(), url, 0);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // The state is set directly instead of through setState, so the controller hears of
            // the failure only through onPlayError, which is given the state it failed from.
            // Returning true keeps MediaPlayer from also calling the completion listener.
            int old = state;
            state = STATE_ERROR;
            if (controller != null) {
                controller.onPlayError(mp, what, extra, old);
            }
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Buffering start maps PAUSED to BUFFERING_PAUSED, and every other state,
                // PREPARING included, to BUFFERING_PLAYING. Buffering end sets PAUSED only from
                // BUFFERING_PAUSED and PLAYING otherwise.
                setState(state == STATE_PAUSED ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(state == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
            }
            return false;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        // The player is handed to the surface before preparing, so the picture attaches as soon as
        // both exist, in whichever order they arrive.
        videoView.setMediaPlayer(mediaPlayer);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            // PREPARING is set only after setDataSource succeeds. If it or prepareAsync throws,
            // the state goes straight to ERROR and the controller gets onPlayError with
            // MEDIA_ERROR_UNKNOWN and extra 0.
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            int old = state;
            state = STATE_ERROR;
            if (controller != null) {
                controller.onPlayError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0, old);
            }
        }
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        // Reports only real changes, so a repeated call with the same state notifies nothing.
        if (controller != null && old != newState) {
            controller.onPlayStateChanged(old, newState);
        }
    }

    @Override
    public void pause() {
        // Only a playing state can be paused; in any other state, PREPARING included, the call
        // does nothing.
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    /** Plays a paused video on; false when it was not paused. */
    @Override
    public boolean resume() {
        if (state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED) {
            mediaPlayer.start();
            setState(state == STATE_PAUSED ? STATE_PLAYING : STATE_BUFFERING_PLAYING);
            return true;
        }
        return false;
    }

    public void pauseForRecord() {
        // The flag records whether video was actually playing. resumeAfterRecord therefore resumes
        // only a video this call paused, and leaves alone one the user had already paused.
        pausedForRecord = isPlayingBack();
        pause();
    }

    public void resumeAfterRecord() {
        if (pausedForRecord) {
            // Cleared before resuming, so a second call does nothing. resume itself does nothing
            // if the state left the paused states in the meantime.
            pausedForRecord = false;
            resume();
        }
    }

    @Override
    public void seekTo(long position) {
        // Seeks are skipped in states where the player has no prepared media; the position is
        // passed to MediaPlayer as int milliseconds.
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            mediaPlayer.seekTo((int) position);
        }
    }

    @Override
    public void stop() {
        releaseMedia();
    }

    /** Stops and frees the media; the player stays set up with its url. */
    public void reset() {
        releaseMedia();
    }

    private void releaseMedia() {
        if (mediaPlayer != null) {
            // The position is saved only in the playing, paused and buffering states, so a
            // completed or failed video keeps its zeroed position.
            if (url != null && (state == STATE_PLAYING || state == STATE_PAUSED
                    || state == STATE_BUFFERING_PLAYING || state == STATE_BUFFERING_PAUSED)) {
                NiceUtil.savePosition(getContext(), url, mediaPlayer.getCurrentPosition());
            }
            // The surface is detached before the player is freed. pausedForRecord is cleared so
            // that a later resumeAfterRecord does nothing for the released media.
            videoView.setMediaPlayer(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pausedForRecord = false;
        bufferPercentage = 0;
        setState(STATE_IDLE);
    }

    public void releasePlayer() {
        releaseMedia();
        released = true;
    }

    @Override
    public void release() {
        releasePlayer();
    }

    @Override
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    @Override
    public boolean isLoading() {
        return state == STATE_PREPARING;
    }

    @Override
    public boolean isPrepared() {
        return state == STATE_PREPARED;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public boolean isPlayingBack() {
        return state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isBuffering() {
        return state == STATE_BUFFERING_PLAYING || state == STATE_BUFFERING_PAUSED;
    }

    @Override
    public boolean isCompleted() {
        return state == STATE_COMPLETED;
    }

    @Override
    public boolean isReleased() {
        return released;
    }

    /** This player has no full-screen mode. */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /** This player has no tiny-window mode. */
    @Override
    public boolean isTinyWindow() {
        return false;
    }

    /** This player has no screen lock. */
    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 instead of asking MediaPlayer in states where it has no prepared media,
        // including after release.
        return mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR
                ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR
                ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getMaxVolume() {
        return audioManager == null ? 0 : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int getVolume() {
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setVolume(int volume) {
        if (audioManager != null) {
            // Sets the device's music stream volume, not a per-player level; flags 0 shows no
            // system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public boolean isMuted() {
        // Muted means the device music volume is 0; there is no per-player mute.
        return getVolume() == 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the controller's progress timer is stopped here; the media is neither paused nor
        // released when the view leaves the window.
        if (controller != null) {
            controller.stopProgressTimer();
        }
    }
}
