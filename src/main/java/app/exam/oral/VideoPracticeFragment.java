/*
 * Shows the question video in the NiceVideoPlayer taken from the question view, with a
 * TxVideoPlayerController reporting progress and state back to this page. Progress updates draw
 * the same 360-degree arc as the audio pages. The end of the video finishes the exam unless
 * onPlayError flagged a failure, in which case the video starts again. finished records that the
 * page was left, so the next start tap restarts the video from the beginning instead of toggling
 * it, and positions are saved through NiceUtil on pause and destroy.
 */
package app.exam.oral;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.widget.PowerVideoView;
import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.primary.student.common.widget.nicevideoplayer.TxVideoPlayerController;
import com.galvafen.primary.student.hear.R;

import base.core.report.log.ExamLogger;
import lib.common.device.ApkInstaller;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.player.nice.NiceUtil;
import app.player.nice.NiceVideoPlayerManager;
import app.error.report.MediaPlayerUtils;

/**
 * 视频答题
 */
public class VideoPracticeFragment extends ExamBaseFragment implements TxVideoPlayerController.OnProgressUpdateListener, TxVideoPlayerController.OnVideoStateListener {

    public NiceVideoPlayer videoPlayer;
    /**
     * Set by togglePlayback; while it is true, progress updates are not drawn.
     */
    public boolean paused;
    /**
     * Set when the page visibility changes and the player is released; cleared by onRecordStart
     * after a restart.
     */
    public boolean finished = false;
    public boolean hasError;

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Any failure while wiring the player is shown to the user and reported under the
        // hear-of-practice tag.
        try {
            videoPlayer = examView.getNiceVideoView();
            videoPlayer.reset();
            TxVideoPlayerController controller = new TxVideoPlayerController(getContext(), false);
            controller.setOnProgressUpdateListener(this);
            controller.setOnVideoStateListener(this);
            videoPlayer.setController(controller);
            videoPlayer.setVolume(1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.audio_play_error));
            ExamLogger.Companion.getInstance().reportError("hear-of-practice", "97000", e.toString());
        }
    }

    @Override
    public void onExamShown() {
        super.onExamShown();
        setTimerStatus(913, ResourceUtils.getString(R.string.play_video));
        // Pauses the shared audio player so it cannot sound over the video.
        MediaPlayerUtils.pause();
    }

    @Override
    public void onExamVisibilityChanged(boolean isVisible) {
        super.onExamVisibilityChanged(isVisible);
        Logger.w("Video onEnd...");
        finished = true;
        NiceVideoPlayerManager.getInstance().releasePlayer();
    }

    public final void updateProgressText(int currentPosition, int duration) {
        String text = ResourceUtils.getString(R.string.playing) + " ";
        // At position 0 the label shows only the word, with no time; 30000 ms of 120000 gives an
        // arc of 90.
        if (currentPosition != 0) {
            text += ApkInstaller.formatTime(currentPosition / 1000);
        }
        int jindu = (int) (currentPosition * 360f / duration);
        showProgressText(jindu, text);
    }

    @Override
    public void onDurationChanged(long duration) {

    }

    public final void togglePlayback() {
        try {
            // A buffering player counts as playing, so a tap during buffering pauses it.
            if (videoPlayer.isPlaying() || videoPlayer.isBuffering()) {
                videoPlayer.pause();
                paused = true;
            } else {
                videoPlayer.start();
                paused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartClicked() {
        // In exam mode (examId set), taps are ignored while the video plays, so it cannot be
        // paused; elsewhere they toggle it. In both modes a finished page restarts through
        // onRecordStart.
        if (activity != null) {
            if (!TextUtils.isEmpty(activity.examId)) {
                if (!videoPlayer.isPlaying()) {
                    if (finished) {
                        onRecordStart();
                    } else {
                        togglePlayback();
                    }
                }
            } else {
                if (finished) {
                    onRecordStart();
                } else {
                    togglePlayback();
                }
            }
        }
    }

    @Override
    public void onVideoStopped() {
    }

    @Override
    public void onDestroy() {
        if (examView != null) {
            if (!TextUtils.isEmpty(examView.getUrl())) {
                // Resets the saved position to 0, so the next load of this URL starts at the
                // beginning.
                NiceUtil.savePosition(context, examView.getUrl(), 0L);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
            // Keeps the position where the video was paused for this URL.
            NiceUtil.savePosition(context, examView.getUrl(), videoPlayer.getCurrentPosition());
        }
    }

    @Override
    public void onVideoPaused(PowerVideoView powerVideoView) {
        setTimerStatus(943, ResourceUtils.getString(R.string.pause));
    }

    @Override
    public void onProgressUpdate(long currentPosition, long duration) {
        if (!paused) {
            updateProgressText((int) currentPosition, (int) duration);
        }
    }

    @Override
    public void onVideoStarted(PowerVideoView powerVideoView) {
        setTimerStatus(747, ResourceUtils.getString(R.string.playing));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        //播放结束 判断是否有错误
        setTimerStatus(913, ResourceUtils.getString(R.string.play_video));
        // onPlayError only sets hasError, and it is acted on here. finishExam runs only without an error.
        if (hasError) {
            // The failure is shown and the flag cleared before the video starts again, so a second
            // failure is handled the same way.
            setPrepareOrPause(false);
            ToastUtils.show(ResourceUtils.getString(R.string.resource_breakdown));
            hasError = false;
            videoPlayer.start();
        } else {
            finishExam();
        }
    }

    @Override
    public void onPlayError(MediaPlayer mp, int what, int extra) {
        // Only records and reports the failure; the completion callback decides what happens next.
        hasError = true;
        ExamLogger.Companion.getInstance().reportError("hear-of-practice", "97000",
                "视频播放失败：what：" + what + "extra:" + extra);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        //视频准备完毕
    }

    @Override
    public void onRecordStart() {
        try {
            setPrepareOrPause(true);
            if (videoPlayer != null) {
                if (!videoPlayer.isPlaying()) {
                    // Restarts only a player that is not running, and resets the saved position
                    // and finished, so later taps toggle playback.
                    videoPlayer.restart();
                    NiceUtil.savePosition(context, examView.getUrl(), 0L);
                    finished = false;
                }
            } else {
                ToastUtils.show(ResourceUtils.getString(R.string.audio_play_error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(ResourceUtils.getString(R.string.audio_play_error));
            ExamLogger.Companion.getInstance().reportError("hear-of-practice", "97000", e.toString());
        }
    }

}
