/*
 * Bridges a MediaPlayer and this view's surface, which may become ready before or after the player
 * is set. Whichever arrives second attaches the display, and destroying the surface detaches it.
 */
package com.galvafen.primary.student.common.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a video is drawn on. The media player given to it shows its picture here once the
 * surface exists.
 */
public class PowerVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private MediaPlayer mediaPlayer;
    /**
     * Tracks whether the holder's surface currently exists; setDisplay with the holder is only
     * called while it does.
     */
    private boolean surfaceReady;

    public PowerVideoView(Context context) {
        this(context, null);
    }

    public PowerVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        if (mediaPlayer != null && surfaceReady) {
            mediaPlayer.setDisplay(getHolder());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mediaPlayer != null) {
            // Detaching before the surface goes away means the player no longer draws into it; a
            // later surfaceCreated attaches the same player again.
            mediaPlayer.setDisplay(null);
        }
    }
}
