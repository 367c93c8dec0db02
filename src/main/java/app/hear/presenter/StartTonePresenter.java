/*
 * Plays the bundled start-record tone through MediaPlayerUtils and shows its remaining time on a
 * ProgressView. playStartTone opens the asset. resumePlayback starts the player only once ready is
 * set and begins a 200 ms refresh loop. stopPlayback or stopTimer cancels that loop through the
 * shared Handler.
 */
package app.hear.presenter;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Handler;

import com.galvafen.primary.student.hear.R;

import app.answer.view.ProgressView;
import app.base.presenter.BasePresenter;
import app.school.framework.util.ResourceUtils;
import app.error.report.MediaPlayerUtils;

import java.io.IOException;

public class StartTonePresenter extends BasePresenter<ProgressView> {

    public boolean ready;
    public final Handler handler = new Handler();

    public StartTonePresenter(ProgressView mView) {
        super(mView);
    }

    public void stopPlayback() {
        if (MediaPlayerUtils.isPlaying()) {
            //暂停
            MediaPlayerUtils.pause();
            baseView.hideLoading();
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void playStartTone(Context context) {
        try {
            AssetManager assetManager = context.getAssets();
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("StartRecord_front_di.mp3");
            try {
                // The asset is addressed by descriptor plus start offset and length, because an
                // asset descriptor can point into a larger file. It is closed in finally even if
                // the call throws, and an IOException is only printed.
                MediaPlayerUtils.playFromDescriptor(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } finally {
                assetFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void startProgressTimer() {
        // Shows the remaining milliseconds against the full duration, e.g. 400 of 1000 when the
        // player is at 600, then repeats every 200 ms until the handler is cleared.
        baseView.updateProgress(MediaPlayerUtils.getDuration() - MediaPlayerUtils.getCurrentPosition(),
                MediaPlayerUtils.getDuration());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                baseView.updateProgress(MediaPlayerUtils.getDuration() - MediaPlayerUtils.getCurrentPosition(),
                        MediaPlayerUtils.getDuration());
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    public void stopTimer() {
        try {
            handler.removeCallbacksAndMessages(null);
            // Besides cancelling ticks, this sets ready to true, so a later resumePlayback starts
            // the player instead of showing the unable-to-play message.
            this.ready = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void resumePlayback() {
        if (!MediaPlayerUtils.isPlaying()) {
            if (ready) {
                MediaPlayerUtils.start();
                // Volume is set to 1 on every resume, before the loading view and the timer start.
                MediaPlayerUtils.setVolume(1);
                baseView.showLoading();
                startProgressTimer();
            } else {
                baseView.showMessage(ResourceUtils.getString(R.string.resource_error_unable_to_play));
            }
        }
    }
}
