/*
 * Plays one question's audio and then runs a preparation countdown before the exam is finished.
 * onActivityCreated reads the audio URL and wait time. The start button then stops playback,
 * pauses or resumes the countdown, re-prepares after an audio error, or starts playing. When
 * playback completes, onCompletion either finishes at once or starts a countdown that posts a
 * Runnable every 200 ms on the shared handler and lowers remainingMs until it reaches zero. Marked
 * results and save failures go through HearPlaybackPresenter uploads, ConfirmDialog retries and
 * ExaminationActivity submission.
 */
package app.exam.oral;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.answer.view.TaskDataView;
import app.dbcache.ExamProcessCache;
import app.error.report.MediaPlayerUtils;
import app.error.report.PaperScoreCache;
import app.hear.presenter.HearPlaybackPresenter;
import lib.common.device.ApkInstaller;
import app.core.framework.dialog.ConfirmDialog;
import app.school.framework.util.ResourceUtils;
import app.event.EventTracker;
import core.app.framework.widget.helper.ToastUtils;

public class AudioExamFragment extends ExamBaseFragment implements TaskDataView, MediaPlayerUtils.MediaPlayListener {
    public ExaminationActivity activity;
    /**
     * Set by onError and showMessage and cleared only when preparePlayback has a URL; while set,
     * the next start click prepares the audio again instead of playing it.
     */
    public boolean audioError;
    public String audioUrl;
    /**
     * True from onCompletion until resetCountdown; while set, a start click pauses or resumes the
     * countdown instead of touching the player.
     */
    public boolean counting;
    /**
     * Holds only the countdown runnables posted by startCountdown, so
     * removeCallbacksAndMessages(null) on it stops the countdown.
     */
    public final Handler handler = new Handler();
    public HearPlaybackPresenter mediaPlayer;
    /**
     * Set by onRecordStart and by the audio-error retry; onPrepared reads it to start playing once
     * the audio is ready, and onExamInactive clears it.
     */
    public boolean pendingStart;
    /**
     * Defaults to 60000 ms, a 60 s countdown, and is overwritten in onActivityCreated when a wait
     * time is given.
     */
    public int remainingMs = 60000;
    public final int tickMs = 200;
    /**
     * The denominator for the progress angle and the value remainingMs is restored to when the
     * countdown ends or is reset.
     */
    public int totalMs = 60000;

    /**
     * Branches in priority order: a playing player is stopped; a running countdown is paused or
     * resumed; after an audio error the audio is prepared again and played once ready; otherwise
     * playback starts.
     */
    @Override
    public void onStartClicked() {
        if (isPlaying()) {
            getPlayer().stop();
        } else if (this.counting) {
            // Pausing removes the pending tick and leaves remainingMs where it is, so a later pass
            // through the resume branch below continues from that value.
            if (isPauseRequested()) {
                this.handler.removeCallbacksAndMessages(null);
                setTimerStatus(943, ResourceUtils.getString(R.string.pause));
                return;
            }
            setTimerStatus(747, ResourceUtils.getString(R.string.prepare) + " " + ApkInstaller.formatTime(this.remainingMs / 1000));
            refreshProgress();
        } else if (this.audioError) {
            // pendingStart makes onPrepared start playback as soon as the re-fetched audio is
            // ready, so the user does not have to tap again.
            this.pendingStart = true;
            preparePlayback();
        } else {
            // The current text scale is applied as the playback rate before every play.
            getPlayer().setPlaybackRate(getTextScale());
            getPlayer().play();
        }
    }

    @Override
    public void preparePlayback() {
        super.preparePlayback();
        setTimerStatus(913, ResourceUtils.getString(R.string.prepare_play));
        // Registering this fragment lets MediaPlayerUtils report preparation, errors and
        // completion back here.
        MediaPlayerUtils.setMediaPlayListener(this);
        // With an empty URL nothing is loaded; a toast is shown and audioError keeps its value.
        if (!TextUtils.isEmpty(this.audioUrl)) {
            this.audioError = false;
            MediaPlayerUtils.playFromUrl(this.audioUrl);
            return;
        }
        ToastUtils.showToast("音频缺失");
        setTimerStatus(913, ResourceUtils.getString(R.string.prepare_play));
    }

    public boolean isPlaying() {
        return MediaPlayerUtils.isPlaying();
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        this.activity = (ExaminationActivity) this.host;
        if ("0".equals(this.showType)) {
            examView.mute();
        }
        this.audioUrl = this.arguments.getString("exam_audio_url");
        this.mediaPlayer = getPlayer();
        this.mediaPlayer.setAudioUrl(this.audioUrl);
        // afterTitleWaitTime is in seconds: 5 gives 5000 ms, 25 ticks of 200 ms. When it is 0 the
        // 60000 ms defaults stay, but onCompletion then finishes without a countdown.
        if (this.afterTitleWaitTime != 0) {
            this.remainingMs = ((int) this.afterTitleWaitTime) * 1000;
            this.totalMs = this.remainingMs;
        }
    }

    @Override
    public void onPrepared() {
        // Auto-play is set on every prepare, but playback only starts here when a start was
        // requested.
        getPlayer().setAutoPlay(true);
        if (this.pendingStart) {
            getPlayer().play();
            setPrepareOrPause(true);
        }
    }

    @Override
    public void onError(String type) {
        ToastUtils.showToast(type);
        this.audioError = true;
        // Resetting the player and setting audioError lets the next start click take the
        // re-prepare branch.
        getPlayer().reset();
        setTimerStatus(913, ResourceUtils.getString(R.string.prepare_play));
    }

    @Override
    public void onFinish() {
        onCompletion();
    }

    @Override
    public void updateProgress(int val, int max) {
        // The angle is the share of max on a 360 scale: val 15000 of max 60000 gives 90, and the
        // text shows 15 seconds.
        showProgressText((int) (val * 360.0f / max), ResourceUtils.getString(R.string.playing) + " " + ApkInstaller.formatTime(val / 1000));
    }

    @Override
    public void showLoading() {
        setTimerStatus(747, ResourceUtils.getString(R.string.playing));
    }

    @Override
    public void hideLoading() {
        setTimerStatus(943, ResourceUtils.getString(R.string.pause));
    }

    @Override
    public void onRecordStart() {
        // Marks that playback should start once the audio is prepared; the rate is only applied on
        // API 23 and above.
        this.pendingStart = true;
        HearPlaybackPresenter player = this.mediaPlayer;
        if (player != null && Build.VERSION.SDK_INT >= 23) {
            player.setPlaybackRate(getTextScale());
        }
    }

    @Override
    public void onTextScaleChanged(float scale) {
        HearPlaybackPresenter player = this.mediaPlayer;
        if (player != null && Build.VERSION.SDK_INT >= 23) {
            player.applyPlaybackRate(scale);
        }
    }

    @Override
    public void showTaskData(TaskDataBean.DataBean data) {
        // The activity's elapsed time is cleared before the task data is submitted.
        this.activity.elapsedSeconds = 0;
        submitExamWithTask(true, data);
    }

    @Override
    public void showRetryFailure(String answer, String rec, String opt1, String opt2, boolean save, String msg) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(false);
        dialog.setButtonMode(2);
        dialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
        dialog.setConfirmText(ResourceUtils.getString(R.string.answer_retry));
        dialog.setMessage(msg);
        // Confirm uploads the recording again; cancel goes to onRetryResult with opt1 as the
        // question to replay.
        dialog.setOnAgreeListener(res -> onRetryResult(opt1, res));
        // The dialog is not shown once the activity is finishing.
        if (!this.activity.isFinishing()) {
            dialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
        }
    }

    private void onRetryResult(String questionId2, boolean res) {
        if (res) {
            HearPlaybackPresenter hearPresenter = getPlayer();
            hearPresenter.uploadRecording(this.groupId, this.activity.taskId, this.activity.examId, this.activity.errorId, this.questionId, this.questionTypeId, true, this.moduleName, this.activity.elapsedSeconds);
            return;
        }
        // On cancel, the cached scores and exam process entries for this group and task are
        // dropped before the question is played again.
        PaperScoreCache.clearScoreFilesOfPaper(this.groupId, this.activity.taskId);
        ExamProcessCache.removeByGroupAndTask(this.groupId, this.activity.taskId);
        this.activity.playQuestion(questionId2);
    }

    @Override
    public void onResultMarked(ResultMarkBean result, boolean playNext) {
        // When this question equals the activity's next question id, the whole exam is submitted;
        // otherwise the paper is submitted for this question and the recording is uploaded with
        // playNext.
        if (this.questionId.equals(this.activity.getNextQuestionId())) {
            submitExam(true);
        } else {
            this.activity.submitPaper(this.groupId, this.activity.taskId, this.questionId, this.activity.getViewPagerRef().getCurrentItem(), this.activity.getProcessInfoList(), false);
            if (playNext) {
                refreshActivity();
            }
            HearPlaybackPresenter hearPresenter = getPlayer();
            hearPresenter.uploadRecording(this.groupId, this.activity.taskId, this.activity.examId, this.activity.errorId, this.questionId, this.questionTypeId, playNext, this.moduleName, this.activity.elapsedSeconds);
        }
        // Runs in both branches, after the submit or upload has been started.
        setLoadingState(true);
    }

    @Override
    public void showSaveFailure(String answer, String rec, String opt1, String opt2, boolean save, String msg) {
        // The activity is refreshed before the dialog, and any exception while building or showing
        // the dialog is only printed.
        refreshActivity();
        try {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.setCancelable(false);
            dialog.setButtonMode(2);
            dialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
            dialog.setConfirmText(ResourceUtils.getString(R.string.answer_retry));
            dialog.setMessage(msg);
            dialog.setOnAgreeListener(res -> onAnswerResult(answer, rec, opt1, res));
            // The dialog is shown only while the fragment is attached.
            if (isAdded()) {
                dialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAnswerResult(String answer, String rec, String opt1, boolean retry) {
        if (retry) {
            HearPlaybackPresenter hearPresenter = getPlayer();
            hearPresenter.uploadRecording(this.groupId, this.activity.taskId, this.activity.examId, this.activity.errorId, this.questionId, this.questionTypeId, true, this.moduleName, this.activity.elapsedSeconds);
        } else if (this.activity != null) {
            this.activity.submitPaper(answer, rec, opt1, this.activity.getViewPagerRef().getCurrentItem(), this.activity.getProcessInfoList(), true);
            EventTracker.track("exam_failed");
            this.activity.finish();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
        // Treated like an audio error, so the next start click prepares the audio again.
        this.audioError = true;
        setTimerStatus(913, ResourceUtils.getString(R.string.prepare_play));
    }

    @Override
    public void onExamInactive(boolean hidden) {
        super.onExamInactive(hidden);
        // Leaving the exam clears the pending start, restores the countdown to its full length and
        // resets the player.
        this.pendingStart = false;
        resetCountdown();
        getPlayer().reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        getPlayer().reset();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing player is stopped here.
        if (isPlaying()) {
            getPlayer().stop();
        }
    }

    @Override
    public void onCompletion() {
        // counting is set first so that, if a wait time exists, start clicks act on the countdown
        // that follows.
        this.counting = true;
        // No wait time: the player is reset, counting is cleared again and the exam finishes at
        // once.
        if (this.afterTitleWaitTime == 0) {
            getPlayer().reset();
            setTimerStatus(913, ResourceUtils.getString(R.string.play_sound));
            this.counting = false;
            finishExam();
            return;
        }
        setTimerStatus(747, ResourceUtils.getString(R.string.prepare));
        getPlayer().reset();
        refreshProgress();
    }

    /**
     * Each tick subtracts 200 ms and redraws. Starting from 1000 ms the ticks show 800, 600, 400,
     * 200 and 0, and the tick after 0 finishes the exam, 1200 ms after the first post.
     */
    public final void startCountdown() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AudioExamFragment.this.remainingMs > 0) {
                    AudioExamFragment audioExamFragment = AudioExamFragment.this;
                    audioExamFragment.remainingMs = audioExamFragment.remainingMs - 200;
                    AudioExamFragment audioExamFragment2 = AudioExamFragment.this;
                    AudioExamFragment.this.showProgressText((int) (audioExamFragment2.remainingMs * 360.0f / AudioExamFragment.this.totalMs), ResourceUtils.getString(R.string.prepare) + " " + ApkInstaller.formatTime(AudioExamFragment.this.remainingMs / 1000));
                    AudioExamFragment.this.handler.postDelayed(this, 200);
                    return;
                }
                AudioExamFragment.this.setTimerStatus(913, ResourceUtils.getString(R.string.prepare));
                AudioExamFragment audioExamFragment3 = AudioExamFragment.this;
                // remainingMs is restored before resetCountdown, which also clears counting and
                // any pending tick, and only then is the exam finished.
                audioExamFragment3.remainingMs = audioExamFragment3.totalMs;
                AudioExamFragment.this.resetCountdown();
                AudioExamFragment.this.finishExam();
            }
        }, 200);
    }

    public final void resetCountdown() {
        this.counting = false;
        this.remainingMs = this.totalMs;
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Draws the current state first; e.g. 30000 of 60000 ms gives an angle of 180. Ticking only
     * starts if time remains.
     */
    public final void refreshProgress() {
        showProgressText((int) (this.remainingMs * 360.0f / this.totalMs), ResourceUtils.getString(R.string.prepare) + " " + ApkInstaller.formatTime(this.remainingMs / 1000));
        if (this.remainingMs > 0) {
            startCountdown();
        }
    }

    /**
     * Created lazily, so callbacks that arrive before onActivityCreated still get a presenter.
     */
    public final HearPlaybackPresenter getPlayer() {
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new HearPlaybackPresenter(this);
        }
        return this.mediaPlayer;
    }
}
