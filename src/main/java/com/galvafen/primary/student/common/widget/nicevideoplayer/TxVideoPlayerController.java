/*
 * Builds a frame of a centre-cropped cover image, a centred play/pause button and a bottom bar
 * holding a seek bar and a time label, then turns the states NiceVideoPlayer reports through
 * onPlayStateChanged and onPlayError into UI changes and listener calls. setNiceVideoPlayer has to
 * come first: until then the button, seeking and progress paths skip their work because player is
 * null. A main-looper Handler reposts progressTick every PROGRESS_INTERVAL while the video plays.
 * Entering PLAYING starts it; pause, completion, idle and error stop it; a seek-bar drag suspends
 * it until release. Progress appears on the seek bar as a 0–100 share of the duration.
 */
package com.galvafen.primary.student.common.widget.nicevideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvafen.primary.student.common.widget.PowerVideoView;

import app.player.nice.NiceUtil;

/**
 * The layer over a {@link NiceVideoPlayer}: the cover picture until the video plays and, when the
 * user may control it, a play/pause button and a seek bar with the time. It tells its listeners
 * how the video goes and, while it plays, its progress twice a second.
 */
public class TxVideoPlayerController extends FrameLayout {

    /**
     * Delay in milliseconds between progress ticks; 500 gives two updates a second.
     */
    private static final long PROGRESS_INTERVAL = 500;

    /** What the video does. Implementers override the calls they need. */
    public interface OnVideoStateListener {
        default void onPrepared(MediaPlayer mp) {
        }

        /**
         * Forwards to onVideoStart so an implementer can override either name; overriding this one
         * without calling the default means onVideoStart never fires.
         */
        default void onVideoStarted(PowerVideoView videoView) {
            onVideoStart(videoView);
        }

        default void onVideoStart(PowerVideoView videoView) {
        }

        default void onVideoPaused(PowerVideoView videoView) {
        }

        /** A paused video plays on. */
        default void onVideoResumed(PowerVideoView videoView) {
        }

        /** The video was stopped before its end. */
        default void onVideoStop(PowerVideoView videoView) {
        }

        default void onCompletion(MediaPlayer mp) {
        }

        default void onProgress(long position) {
        }

        /**
         * Start of a chain onPlayError → onVideoError → onError, so overriding any one link
         * receives the error, and overriding an earlier link without delegating cuts off the later
         * ones.
         */
        default void onPlayError(MediaPlayer mp, int what, int extra) {
            onVideoError(mp, what, extra);
        }

        default void onVideoError(MediaPlayer mp, int what, int extra) {
            onError(mp, what, extra);
        }

        default void onError(MediaPlayer mp, int what, int extra) {
        }
    }

    /** How far the video is. */
    public interface OnProgressUpdateListener {
        void onProgressUpdate(long currentPosition, long duration);

        default void onDurationChanged(long duration) {
        }

        /** The video was stopped before its end. */
        default void onVideoStopped() {
        }

        /** The video played to its end, which ends a recording timed by it. */
        default void onRecordFinished() {
        }
    }

    /**
     * Bound to the main looper so progressTick runs on the UI thread, where seekBar and timeView
     * may be updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView coverView;
    private final ImageView playButton;
    private final LinearLayout bottomBar;
    private final SeekBar seekBar;
    private final TextView timeView;
    private NiceVideoPlayer player;
    /**
     * Starts true, so seek-bar drags move the video until setChangePosition(false) is called.
     */
    private boolean changePosition = true;
    private OnVideoStateListener videoStateListener;
    private OnProgressUpdateListener progressUpdateListener;
    /**
     * Reposts itself after each update, so it keeps ticking until
     * handler.removeCallbacks(progressTick) runs.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * @param controllable true shows the play/pause button and the seek bar; false leaves the
     *                     video to the page
     */
    public TxVideoPlayerController(Context context, boolean controllable) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so it lies beneath the button and the bar, which the FrameLayout draws
        // later.
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(v -> togglePlay());
        addView(playButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        seekBar = new SeekBar(context);
        // Zero width with weight 1 gives the seek bar all the row's width left over after the time
        // label.
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Halts the ticks while the finger drags, so updateProgress doesn't move the thumb
                // away from it.
                handler.removeCallbacks(progressTick);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (player != null && changePosition) {
                    // The seek bar holds a percentage: with a duration of 200000 ms and progress
                    // 25 this seeks to 50000 ms.
                    player.seekTo(player.getDuration() * bar.getProgress() / 100);
                }
                // Restarts the ticks stopped at touch start only if the video is still playing, so
                // a paused video stays paused with no ticks; this runs even when changePosition is
                // false.
                if (player != null && player.isPlayingBack()) {
                    startProgressTimer();
                }
            }
        });
        // GONE also removes the controls from layout, leaving the cover alone over the video.
        playButton.setVisibility(controllable ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(controllable ? View.VISIBLE : View.GONE);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setImage(Bitmap bitmap) {
        coverView.setImageBitmap(bitmap);
    }

    /** Whether dragging the seek bar moves the video. */
    public void setChangePosition(boolean changePosition) {
        this.changePosition = changePosition;
        // Disabling the seek bar also keeps the user from dragging it, so the flag and the widget
        // agree.
        seekBar.setEnabled(changePosition);
    }

    public void setOnVideoStateListener(OnVideoStateListener listener) {
        this.videoStateListener = listener;
    }

    public void setOnProgressUpdateListener(OnProgressUpdateListener listener) {
        this.progressUpdateListener = listener;
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        // Chooses the action from the player's current state, so one button both pauses and
        // starts.
        if (player.isPlayingBack()) {
            player.pause();
        } else {
            player.start();
        }
    }

    void onPlayStateChanged(int oldState, int state) {
        // Both stay null when no player is set, and listeners then receive null arguments.
        PowerVideoView videoView = player == null ? null : player.getVideoView();
        MediaPlayer mp = player == null ? null : player.getMediaPlayer();
        switch (state) {
            case NiceVideoPlayer.STATE_PREPARED:
                if (videoStateListener != null) videoStateListener.onPrepared(mp);
                if (progressUpdateListener != null) progressUpdateListener.onDurationChanged(player.getDuration());
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                coverView.setVisibility(View.GONE);
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                startProgressTimer();
                if (videoStateListener != null) {
                    // Leaving PAUSED gives a listener onVideoResumed and then onVideoStarted
                    // (which reaches onVideoStart); from any other state only onVideoStarted
                    // fires.
                    if (oldState == NiceVideoPlayer.STATE_PAUSED) {
                        videoStateListener.onVideoResumed(videoView);
                    }
                    videoStateListener.onVideoStarted(videoView);
                }
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                stopProgressTimer();
                if (videoStateListener != null) videoStateListener.onVideoPaused(videoView);
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                stopProgressTimer();
                // One last update after the ticks stop, so the bar, label and listeners get the
                // final position instead of the last position sampled up to 500 ms earlier.
                updateProgress();
                coverView.setVisibility(View.VISIBLE);
                if (videoStateListener != null) videoStateListener.onCompletion(mp);
                if (progressUpdateListener != null) progressUpdateListener.onRecordFinished();
                break;
            case NiceVideoPlayer.STATE_IDLE:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                stopProgressTimer();
                coverView.setVisibility(View.VISIBLE);
                // Moving into idle counts as a stop only from an active state: PLAYING → IDLE
                // fires onVideoStop and onVideoStopped, while COMPLETED, ERROR or IDLE → IDLE
                // fires neither.
                if (oldState != NiceVideoPlayer.STATE_IDLE && oldState != NiceVideoPlayer.STATE_COMPLETED
                        && oldState != NiceVideoPlayer.STATE_ERROR) {
                    if (videoStateListener != null) videoStateListener.onVideoStop(videoView);
                    if (progressUpdateListener != null) progressUpdateListener.onVideoStopped();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the ticks and resets the icon, but leaves the cover hidden, unlike completion and
     * idle.
     */
    void onPlayError(MediaPlayer mp, int what, int extra, int oldState) {
        stopProgressTimer();
        playButton.setImageResource(android.R.drawable.ic_media_play);
        if (videoStateListener != null) videoStateListener.onPlayError(mp, what, extra);
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (duration > 0) {
            // Maps position to a percentage: 30000 of 120000 ms gives 25; when the duration is
            // zero or unknown the bar stays put, while the label and listeners still update.
            seekBar.setProgress((int) (position * 100 / duration));
        }
        timeView.setText(NiceUtil.formatTime(position) + "/" + NiceUtil.formatTime(duration));
        if (videoStateListener != null) videoStateListener.onProgress(position);
        if (progressUpdateListener != null) progressUpdateListener.onProgressUpdate(position, duration);
    }

    void startProgressTimer() {
        // Removing first means repeated starts never run two loops at once, which would tick twice
        // as often.
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    void stopProgressTimer() {
        handler.removeCallbacks(progressTick);
    }
}
