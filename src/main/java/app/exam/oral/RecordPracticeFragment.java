/*
 * Plays audio through the shared MediaPlayerUtils player under a StartTonePresenter, and ends the
 * exam step as soon as playback completes or an error message arrives. onExamShown registers the
 * page as the player listener and sets pendingRecord, so onPrepared starts playback only while the
 * page is shown; onExamVisibilityChanged clears the flag and stops the presenter's timer.
 */
package app.exam.oral;

import com.galvafen.primary.student.hear.R;

import lib.common.device.ApkInstaller;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.error.report.MediaPlayerUtils;
import app.hear.presenter.StartTonePresenter;
import app.answer.view.ProgressView;

/**
 * 播放音频 并 录音
 */
public class RecordPracticeFragment extends ExamBaseFragment implements ProgressView, MediaPlayerUtils.MediaPlayListener {

    public boolean pendingRecord;
    //录音控制
    public StartTonePresenter recorder;

    @Override
    public void onActivityCreated() {
        // Fills the view with fixed placeholder text before any audio exists, then creates the
        // presenter.
        examView.bindData("2", "即将开始录音", null, getProcessTypeId(),
                "", "", "", "", "", "", "", null);
        recorder = getRecorder();
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }


    @Override
    public void onExamShown() {
        super.onExamShown();
        pendingRecord = true;
        setTimerStatus(913, ResourceUtils.getString(R.string.step_prepare));
        MediaPlayerUtils.setMediaPlayListener(this);
    }

    @Override
    public void onExamVisibilityChanged(boolean isVisible) {
        super.onExamVisibilityChanged(isVisible);
        pendingRecord = false;
        resetRecorder();
    }

    @Override
    public void showLoading() {
        setTimerStatus(747, ResourceUtils.getString(R.string.step_prepare));
    }

    @Override
    public void hideLoading() {
        setTimerStatus(943, ResourceUtils.getString(R.string.pause));
    }

    public final StartTonePresenter getRecorder() {
        if (recorder == null) {
            recorder = new StartTonePresenter(this);
        }
        return recorder;
    }

    public boolean isMediaPlaying() {
        // Reads the field, so the check never creates a presenter; once one exists, the shared
        // player's state is returned.
        return recorder != null && MediaPlayerUtils.isPlaying();
    }

    /**
     * 重置录音
     */
    public final void resetRecorder() {
        getRecorder().stopTimer();
        setLoadingState(true);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
        //出错直接结束
        finishExamWithFlag(true);
    }

    @Override
    public void onCompletion() {
        setTimerStatus(913, ResourceUtils.getString(R.string.step_prepare));
        finishExamWithFlag(true);
    }

    @Override
    public void updateProgress(int currentPosition, int duration) {
        // 30000 ms of a 120000 ms audio gives 90 of 360 degrees; the label shows the step name and
        // the position in seconds.
        int progress = (int) (currentPosition * 360f / duration);
        showProgressText(progress, ResourceUtils.getString(R.string.step_prepare) + " " + ApkInstaller.formatTime(currentPosition / 1000));
    }


    @Override
    public void onPause() {
        super.onPause();
        if (isMediaPlaying()) {
            getRecorder().stopPlayback();
        }
    }

    @Override
    public void onStartClicked() {
        // The tap follows the shared player's state rather than a flag on this page.
        if (MediaPlayerUtils.isPlaying()) {
            getRecorder().stopPlayback();
        } else {
            getRecorder().resumePlayback();
        }
    }

    @Override
    public void onPrepared() {
        getRecorder().setReady(true);
        if (pendingRecord) {
            getRecorder().resumePlayback();
            setPrepareOrPause(true);
        }
    }

    @Override
    public void onRecordStart() {
        // Plays the start tone with the page context.
        getRecorder().playStartTone(context);
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

}
