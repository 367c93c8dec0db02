/*
 * Drives one oral question through a HomeworkHearPresenter. onActivityCreated passes the audio URL
 * and stage durations to loadTask, onRecordStart starts the reading countdown, and each
 * countdown's Runnable on the shared handler moves to the next stage when its presenter field
 * drops to zero. stage, paused and timerRunning together tell togglePlayback whether a tap pauses
 * or resumes a countdown or the audio. onCompletion counts plays against getRepeatCount before the
 * answer countdown starts. onResultReceived fills the marked result with this question's ids and
 * choices and uploads it, and onResultMarked caches the score, resets the stage state and submits
 * the exam or the paper.
 */
package app.exam.oral;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.answer.view.ResultView;
import app.error.report.AnswerUploader;
import app.error.report.MediaPlayerUtils;
import app.error.report.PaperScoreCache;
import app.hear.presenter.HomeworkHearPresenter;
import app.listener.StatusCallback;
import lib.common.device.ApkInstaller;
import app.core.framework.dialog.ConfirmDialog;
import app.school.framework.util.ResourceUtils;
import app.event.EventTracker;
import core.app.framework.widget.helper.ToastUtils;

/**
 * Three-stage oral question page: a reading countdown (startMs), the audio played repeatCount
 * times with a pauseMs countdown before each replay, then an answering countdown (endMs). Every
 * countdown ticks in 200 ms steps and subtracts from presenter fields, so pausing and resuming
 * keeps the remaining time.
 */
public class EasyProcessFragment extends ExamBaseFragment implements ResultView, MediaPlayerUtils.MediaPlayListener {
    public ExaminationActivity activity;
    public HomeworkHearPresenter hearPresenter;
    public final Handler handler = new Handler();
    /**
     * Number of the current play, starting at 1; onCompletion compares it with the presenter's
     * repeat count to decide between a replay and the answer countdown.
     */
    public long loopCount = 1;
    public String processId;
    // true while the start button drives the countdowns rather than the audio
    public boolean paused = true;
    /**
     * Set by showRecord once progress has been drawn and cleared in onPause; onStartClicked uses
     * it to ignore taps while audio with visible progress is playing.
     */
    public boolean progressShown;
    // 1: reading time, 2: playing the original, 3: answering time
    public int stage = 1;
    /**
     * Set by the first start or by onRecordStart; onCompletion does nothing until it is set.
     */
    public boolean started;
    public String taskId;
    /**
     * In countdown mode, tells togglePlayback whether the current countdown is ticking, so a tap
     * pauses it, or is stopped, so a tap resumes it.
     */
    public boolean timerRunning = true;
    /**
     * Cleared when onPause interrupts playing audio and passed on to submitExamWithTask and
     * submitExam; onExamInactive sets it again.
     */
    public boolean userAllowedResume = true;

    /**
     * When the activity has an exam id, a tap is ignored while the audio plays and its progress is
     * already shown; without an exam id every tap toggles.
     */
    @Override
    public void onStartClicked() {
        if (activity != null && !TextUtils.isEmpty(activity.examId)) {
            if (!getPlayer().isPlaying() || !this.progressShown) {
                togglePlayback();
            }
        } else {
            togglePlayback();
        }
    }

    public final void togglePlayback() {
        this.started = true;
        // Countdown mode: the first tap stops the ticks, and because every countdown subtracts
        // from presenter fields, the next tap restarts the countdown for the current stage from
        // where it stopped.
        if (this.paused) {
            if (this.timerRunning) {
                setTimerStatus(943, ResourceUtils.getString(R.string.pause));
                getPlayer().setRecordTag(ResourceUtils.getString(R.string.pause));
                getPlayer().stopTimer();
                this.handler.removeCallbacksAndMessages(null);
                this.timerRunning = false;
                return;
            }
            this.timerRunning = true;
            if (this.stage == 1) {
                startReadCountdown();
            } else if (this.stage == 2) {
                startPlayCountdown();
            } else if (this.stage == 3) {
                startAnswerCountdown();
            }
        } else if (getPlayer().isPlaying()) {
            getPlayer().pausePlayback();
        } else {
            getPlayer().resumePlayback();
        }
    }

    public final HomeworkHearPresenter getPlayer() {
        if (this.hearPresenter == null) {
            this.hearPresenter = new HomeworkHearPresenter(this);
        }
        return this.hearPresenter;
    }

    @Override
    public void preparePlayback() {
        super.preparePlayback();
        setTimerStatus(913, ResourceUtils.getString(R.string.play_sound));
        MediaPlayerUtils.setMediaPlayListener(this);
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.pause();
        }
    }

    public boolean isPlaying() {
        // The null check avoids creating a presenter just to ask whether it is playing.
        return this.hearPresenter != null && getPlayer().isPlaying();
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        this.activity = (ExaminationActivity) this.host;
        if ("0".equals(this.showType)) {
            examView.mute();
        }
        if (this.arguments != null) {
            String audioUrl = this.arguments.getString("exam_audio_url");
            this.taskId = this.arguments.getString("easy.small.id");
            this.processId = this.arguments.getString("easy.process.id");
            long beforeWaitTime = this.arguments.getLong("easy.process.beforeWaitTime");
            long afterWaitTime = this.arguments.getLong("easy.process.afterWaitTime");
            long repeatCount = this.arguments.getLong("easy.process.repeatCount");
            long interval = this.arguments.getLong("easy.process.interval");
            this.hearPresenter = getPlayer();
            // The durations are read with getLong, so missing keys give 0; the fifth argument is
            // always 0 here.
            this.hearPresenter.loadTask(audioUrl, beforeWaitTime, afterWaitTime, repeatCount, 0, interval);
        }
    }

    /**
     * Counts pauseMs down before a replay. When it reaches zero, the timer is stopped, the total
     * is set to the audio duration kept in extraCount, paused is cleared, stage becomes 3 and
     * playback resumes.
     */
    public void startPlayCountdown() {
        getPlayer().setRecordTag(ResourceUtils.getString(R.string.playing));
        getPlayer().startRewindTimer();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayer().pauseMs -= 200;
                if (getPlayer().pauseMs <= 0) {
                    EasyProcessFragment.this.handler.removeCallbacksAndMessages(null);
                    getPlayer().stopTimer();
                    getPlayer().setRecordTag(ResourceUtils.getString(R.string.play_original));
                    getPlayer().setTotalMs(getPlayer().extraCount);
                    EasyProcessFragment.this.paused = false;
                    EasyProcessFragment.this.stage = 3;
                    getPlayer().resumePlayback();
                    return;
                }
                EasyProcessFragment.this.handler.postDelayed(this, 200);
            }
        }, 200);
    }

    public void startAnswerCountdown() {
        getPlayer().setRecordTag(ResourceUtils.getString(R.string.answer_subject));
        getPlayer().startRewindTimer();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // endMs is decremented in the same 200 ms steps as the other countdowns. When it
                // reaches 0 the exam finishes.
                getPlayer().endMs -= 200;
                if (getPlayer().endMs <= 0) {
                    EasyProcessFragment.this.handler.removeCallbacksAndMessages(null);
                    getPlayer().stopTimer();
                    getPlayer().setTotalMs(getPlayer().endMs);
                    EasyProcessFragment.this.finishExam();
                    return;
                }
                EasyProcessFragment.this.handler.postDelayed(this, 200);
            }
        }, 200);
    }

    @Override
    public void showTaskData(TaskDataBean.DataBean data) {
        // The loading state is set and the activity's elapsed time cleared before the task is
        // submitted with the current resume flag.
        setLoadingState(true);
        this.activity.elapsedSeconds = 0;
        submitExamWithTask(this.userAllowedResume, data);
    }

    /**
     * Confirm requests the audio upload again with playNext set; cancel submits the paper with the
     * final flag, tracks the failure and closes the activity, and with no activity nothing
     * happens.
     */
    private void onAnswerConfirmed(String answer, String rec, String opt1, String opt2, boolean retry) {
        if (retry) {
            HomeworkHearPresenter presenter = getPlayer();
            presenter.requestHearAudio(answer, rec, this.activity.examId, this.activity.errorId, opt1, opt2, true, this.moduleName, this.activity.elapsedSeconds);
        } else if (this.activity != null) {
            this.activity.submitPaper(answer, rec, opt1, this.activity.getViewPagerRef().getCurrentItem(), this.activity.getProcessInfoList(), true);
            EventTracker.track("exam_failed");
            this.activity.finish();
        }
    }

    @Override
    public void onResultMarked(ResultMarkBean result, boolean playNext) {
        // The score is cached before anything else, then the player and all stage state return to
        // their starting values so the next question begins at the reading countdown.
        PaperScoreCache.saveScore(result, this.groupId, this.activity.taskId, this.questionId);
        getPlayer().stopAndReset();
        this.loopCount = 1;
        this.paused = true;
        this.timerRunning = false;
        this.stage = 1;
        this.handler.removeCallbacksAndMessages(null);
        // Only this branch sets the loading state; otherwise the paper is submitted for this
        // question and the audio is requested with playNext.
        if (this.questionId.equals(this.activity.getNextQuestionId())) {
            setLoadingState(true);
            submitExam(this.userAllowedResume);
        } else {
            this.activity.submitPaper(this.groupId, this.activity.taskId, this.questionId, this.activity.getViewPagerRef().getCurrentItem(), this.activity.getProcessInfoList(), false);
            if (playNext) {
                refreshActivity();
            }
            HomeworkHearPresenter presenter = getPlayer();
            presenter.requestHearAudio(this.groupId, this.activity.taskId, this.activity.examId, this.activity.errorId, this.questionId, this.questionTypeId, playNext, this.moduleName, this.activity.elapsedSeconds);
        }
    }

    @Override
    public void showSaveFailure(String answer, String rec, String opt1, String opt2, boolean save, String msg) {
        // The activity is refreshed before the dialog is built.
        refreshActivity();
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(false);
        dialog.setButtonMode(2);
        dialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
        dialog.setConfirmText(ResourceUtils.getString(R.string.answer_retry));
        dialog.setMessage(msg);
        dialog.setOnAgreeListener(res -> onAnswerConfirmed(answer, rec, opt1, opt2, res));
        // The dialog is not shown once the activity is finishing.
        if (!this.activity.isFinishing()) {
            dialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
        }
    }

    @Override
    public void showMessage(String msg) {
        // The given message is not shown; a fixed resource text is shown instead.
        ToastUtils.showToast(ResourceUtils.getString(R.string.resource_breakdown));
    }

    @Override
    public void showRecord(int currentPos, long max, String rec) {
        this.progressShown = true;
        // The angle is the share of max on a 360 scale: currentPos 30000 of max 120000 gives 90,
        // with the label followed by the time for 30 seconds.
        showProgressTextWithFlag((int) (currentPos * 360.0f / max), rec + " " + ApkInstaller.formatTime(currentPos / 1000), true);
    }

    @Override
    public void onExamInactive(boolean hidden) {
        super.onExamInactive(hidden);
        // Leaving the page restores the initial flags, stops all ticks and resets the player, so
        // returning starts over at loop 1.
        this.userAllowedResume = true;
        this.started = false;
        this.handler.removeCallbacksAndMessages(null);
        this.loopCount = 1;
        this.paused = true;
        this.timerRunning = false;
        getPlayer().stopAndReset();
    }

    @Override
    public void onExamExit() {
        // The player is stopped before the base class handles the exit.
        getPlayer().stopAndReset();
        super.onExamExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.handler.removeCallbacksAndMessages(null);
        getPlayer().stopAndReset();
    }

    @Override
    public void onCompletion() {
        // Completion is ignored until the page has been started.
        if (this.started) {
            // With a repeat count of 3, the first two completions raise loopCount to 2 and 3 and
            // each starts a pause countdown before a replay; the third starts the answer
            // countdown.
            if (this.loopCount < getPlayer().getRepeatCount()) {
                this.loopCount++;
                ToastUtils.showToast("播放第" + this.loopCount + "遍音频");
                getPlayer().stopTimer();
                this.paused = true;
                this.stage = 2;
                getPlayer().setTotalMs(getPlayer().pauseMs);
                startPlayCountdown();
                return;
            }
            // paused is set so that taps act on the answer countdown instead of the finished
            // audio.
            this.paused = true;
            getPlayer().stopTimer();
            getPlayer().setRecordTag(ResourceUtils.getString(R.string.answer_subject));
            getPlayer().setTotalMs(getPlayer().endMs);
            startAnswerCountdown();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // If audio is playing it is paused and userAllowedResume is cleared; otherwise a running
        // countdown is stopped by forcing the flags that make onStartClicked take the pause
        // branch.
        if (isPlaying()) {
            this.userAllowedResume = false;
            getPlayer().pausePlayback();
        } else if (this.started) {
            this.paused = true;
            this.timerRunning = true;
            onStartClicked();
        }
        this.progressShown = false;
    }

    @Override
    public void onRecordStart() {
        // Does nothing while audio is playing; otherwise it starts the reading countdown from the
        // full startMs at the current text scale.
        if (!isPlaying()) {
            this.paused = true;
            this.timerRunning = true;
            this.started = true;
            getPlayer().setSpeedValue(getTextScale());
            getPlayer().setTotalMs(getPlayer().startMs);
            startReadCountdown();
            setPrepareOrPause(true);
        }
    }

    /**
     * Counts startMs down in 200 ms steps. 5000 ms takes 25 ticks; 5100 ms drops to -100 on the
     * 26th tick, which the <= 0 test still catches. At zero, the audio starts, paused is cleared
     * and stage becomes 2.
     */
    public void startReadCountdown() {
        getPlayer().setRecordTag("阅题时间");
        getPlayer().startRewindTimer();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayer().startMs -= 200;
                if (getPlayer().startMs <= 0) {
                    EasyProcessFragment.this.handler.removeCallbacksAndMessages(null);
                    getPlayer().stopTimer();
                    getPlayer().setRecordTag(ResourceUtils.getString(R.string.play_original));
                    getPlayer().playAudio();
                    EasyProcessFragment.this.paused = false;
                    EasyProcessFragment.this.stage = 2;
                    return;
                }
                EasyProcessFragment.this.handler.postDelayed(this, 200);
            }
        }, 200);
    }

    @Override
    public void onPrepared() {
        // The audio duration is stored in extraCount so startPlayCountdown can restore it as the
        // total before each replay.
        getPlayer().extraCount = MediaPlayerUtils.getDuration();
        getPlayer().setTotalMs(getPlayer().extraCount);
        getPlayer().setReady(true);
        getPlayer().resumePlayback();
    }

    @Override
    public void showLoading() {
        setTimerStatus(747, "播放原文");
    }

    @Override
    public void hideLoading() {
        setTimerStatus(943, ResourceUtils.getString(R.string.pause));
    }

    @Override
    public void onError(String type) {
        ToastUtils.showToast(type);
    }

    /**
     * The loading state is cleared, and the result is tagged with this page's process, small,
     * question and type ids, its title, and the current choices under processId.
     */
    @Override
    public void onResultReceived(ResultMarkBean result, boolean withAudio) {
        setTimerStatus(996, ResourceUtils.getString(R.string.uploading));
        setLoadingState(false);
        result.setProcessId(this.processId);
        result.setSmallId(this.taskId);
        result.setQuestionId(this.questionId);
        result.setQuestionTypeId(this.questionTypeId);
        result.setTitle(this.examTitle);
        ResultMarkBean.ResultBean resultBean = new ResultMarkBean.ResultBean();
        ResultMarkBean.ResultBean.Choice choice = new ResultMarkBean.ResultBean.Choice();
        choice.setChoiceList(examView.getChoiceDateBeans());
        choice.setId(this.processId);
        resultBean.setChoiceResult(choice);
        result.setResult(resultBean);
        // With audio, the answer JSON is uploaded under a record name built from the group,
        // question and task; on success the returned message becomes the result's ext URL before
        // the result is sent to the activity, and on failure the activity shows a retry dialog.
        if (withAudio) {
            String recordPath = AnswerUploader.buildRecordName(this.groupId, this.questionId, this.activity.taskId);
            AnswerUploader.uploadAnswerJson(result, this.groupId, this.activity.taskId, recordPath, false, new StatusCallback() {
                @Override
                public void onSuccess(String message) {
                    result.setExtUrl(message);
                    EasyProcessFragment.this.activity.uploadResult(result);
                }

                @Override
                public void onFailure(String url) {
                    EasyProcessFragment.this.activity.showUploadRetryDialog(result);
                }
            });
        } else {
            this.activity.uploadResult(result);
        }
    }

    /**
     * Scale changes are not applied during playback; onRecordStart sets the speed from
     * getTextScale when the reading countdown starts.
     */
    @Override
    public void onTextScaleChanged(float scale) {
    }
}
