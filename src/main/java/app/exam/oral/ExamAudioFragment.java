/*
 * Runs a timed listening question: it loads one or more audio files into a HomeworkHearPresenter,
 * then walks a chain of 200 ms countdowns and playbacks driven by one Handler. The chain goes from
 * reading time (startMs) to a pre-play wait (pauseMs), plays the audio, replays it after
 * intervalMs until the presenter's repeat count is reached, then counts down answer time (endMs)
 * and either loads the next audio or finishes the exam. playMode, canPlay and isPaused record
 * where the page stands in that chain, so a start tap pauses or resumes the right step, while the
 * MediaPlayerUtils callbacks onPrepared and onCompletion move it forward. Once a result is marked,
 * all of this state is reset and the answer is saved, submitted and, when counted, uploaded as
 * JSON before ExaminationActivity sends it.
 */
package app.exam.oral;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.xyframework.model.ResultMarkBean;

import lib.common.device.ApkInstaller;
import app.event.EventTracker;
import app.school.framework.util.ResourceUtils;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.listener.StatusCallback;
import app.error.report.AnswerUploader;
import app.error.report.MediaPlayerUtils;
import app.error.report.PaperScoreCache;
import app.exercise.fragment.QuestionFragmentFactory;
import app.hear.presenter.HomeworkHearPresenter;
import app.answer.view.ResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力音频答题
 */
public class ExamAudioFragment extends ExamBaseFragment implements ResultView, MediaPlayerUtils.MediaPlayListener {
    /**
     * Host activity, cast from context in onActivityCreated; it supplies the exam, task and error
     * ids and receives every submission.
     */
    public ExaminationActivity examActivity;
    public String smallId;
    public String processId;
    public String processTypeId;
    /**
     * Passed to the submitExam calls; it is cleared when the page is hidden or paused while audio
     * plays, and set back by onExamVisibilityChanged.
     */
    public boolean autoPlay = true;
    /**
     * 音频元数据(url)
     */
    public List<String> audioUrls;
    /**
     * Number of the current play of the audio, starting at 1; onCompletion compares it with the
     * presenter's repeat count.
     */
    public long repeatIndex = 1;
    /**
     * Set by togglePlayback and onRecordStart; onCompletion ignores end events while it is false,
     * as after onExamVisibilityChanged.
     */
    public boolean playing;
    /**
     * Runs every countdown; calling removeCallbacksAndMessages(null) on it is how a running
     * countdown is stopped.
     */
    public final Handler handler = new Handler();
    /**
     * True while a countdown phase is current, so a start tap starts or halts the countdown; false
     * while audio is playing, so the tap pauses or resumes the player instead.
     */
    public boolean canPlay = true;
    /**
     * Within a countdown phase, true means togglePlayback last started a countdown, so the next
     * tap halts it; false means the next tap starts one.
     */
    public boolean isPaused = true;
    /**
     * Selects the countdown that togglePlayback starts: 0 reading time, 1 wait before the
     * original, 2 interval before a repeat, 3 answer time.
     */
    public int playMode = 1;
    public HomeworkHearPresenter audioController;
    /**
     * Set while showRecord reports progress and cleared in onPause; onStartClicked reads it in
     * exam mode.
     */
    public boolean progressing;
    /**
     * Count of audioUrls entries already loaded, which is also the index of the next one; the
     * first entry is loaded in onExamShown. With three URLs it goes 1, 2, 3, and finishExam runs
     * once it equals 3.
     */
    public int audioIndex = 1;
    //切换音频后，准备完成时开始播放
    public boolean pendingPlay = false;

    /**
     * Handles the answer from the save-failure dialog: retry repeats the same requestHearAudio
     * call; cancel submits the paper with its final flag set, records an exam_failed event and
     * closes the activity.
     */
    private void onAnswerRetry(String groupId, String taskId, String questionId, String answer, boolean retry) {
        if (retry) {
            getOrCreateController().requestHearAudio(groupId, taskId, examActivity.examId, examActivity.errorId, questionId, answer, true, this.moduleName, examActivity.elapsedSeconds);
        } else {
            examActivity.submitPaper(groupId, taskId, questionId, examActivity.getViewPagerRef().getCurrentItem(), examActivity.getProcessInfoList(), true);
            EventTracker.onEvent("exam_failed");
            examActivity.finish();
        }
    }

    /*============================================== --get set-- ================================================*/

    public final HomeworkHearPresenter getOrCreateController() {
        // Created lazily, so every caller shares one presenter that is bound to this page as its
        // view.
        if (audioController == null) {
            audioController = new HomeworkHearPresenter(this);
        }
        return audioController;
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        examActivity = ((ExaminationActivity) context);

        if ("0".equals(showType)) {
            examView.mute();
        }
        Bundle bundle = this.arguments;
        if (bundle != null) {
            String exam_audio_url = bundle.getString("exam_audio_url");
            smallId = bundle.getString("easy.small.id");
            processId = bundle.getString("easy.process.id");
            processTypeId = bundle.getString("easy.process.type.id");
            //题型为"8"时按逗号拆分为多个音频，否则只有1个音频
            audioUrls = new ArrayList<>();
            if (processTypeId.equals("8")) {
                playMode = 1;
                String[] hearTitleUrls = exam_audio_url.split(",");
                if (hearTitleUrls.length > 0) {
                    for (int i = 0; i < hearTitleUrls.length; i++) {
                        // For "a.mp3,b.mp3" the list becomes a.mp3 as given, followed by b.mp3
                        // passed through resolveMediaUrl with smallId; only entries after the
                        // first are resolved.
                        if (i == 0) {
                            audioUrls.add(hearTitleUrls[0]);
                        } else {
                            audioUrls.add(QuestionFragmentFactory.resolveMediaUrl(smallId, hearTitleUrls[i]));
                        }
                    }
                }
            } else {
                audioUrls.add(exam_audio_url);
            }
            long beforeWaitTime = bundle.getLong("easy.process.beforeWaitTime");//开始前等待时间
            long afterWaitTime = bundle.getLong("easy.process.afterWaitTime");//结束后等待时间
            long repeatCount = bundle.getLong("easy.process.repeatCount");
            long interval = bundle.getLong("easy.process.interval");//重播间隔
            long afterTitleWaitTime = bundle.getLong("easy.process.afterTitleWaitTime");
            // Only the first audio and the timing values go to the presenter here; later entries
            // are loaded by playNextAudio and rewindAudio.
            getOrCreateController().loadTask(audioUrls.get(0), beforeWaitTime, afterWaitTime, repeatCount, afterTitleWaitTime, interval);
        }
    }

    @Override
    public void onExamVisibilityChanged(boolean isVisible) {
        super.onExamVisibilityChanged(isVisible);
        // Leaving or entering the page restores the start state: countdowns cancelled, first play,
        // countdown phase ready and the presenter stopped.
        autoPlay = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
        repeatIndex = 1;
        canPlay = true;
        isPaused = false;
        getOrCreateController().stopAndReset();
    }

    /**
     * 音频播放中
     */
    public boolean isAudioPlaying() {
        // Checks the field first, so asking does not create a presenter.
        return audioController != null && getOrCreateController().isPlaying();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page while audio plays stops it and clears autoPlay.
        if (!isVisibleToUser) {
            if (isAudioPlaying()) {
                autoPlay = false;
                getOrCreateController().stopAndReset();
            }
        }
    }

    @Override
    public void showTaskData(TaskDataBean.DataBean dataBean) {
        setLoadingState(true);
        // A new task restarts the activity's elapsed-second count before the exam is submitted.
        examActivity.elapsedSeconds = 0;
        submitExamWithTask(autoPlay, dataBean);
    }

    @Override
    public void onExamShown() {
        super.onExamShown();
        setTimerStatus(913, ResourceUtils.getString(R.string.play_sound));
        // Pauses audio that another page left running in the shared player before this page takes
        // the player over.
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.pause();
        }
        // The page takes the shared player's callbacks and loads its first audio, which the
        // original countdown then resumes.
        MediaPlayerUtils.setMediaPlayListener(this);
        getOrCreateController().restartWithAudio(audioUrls.get(0));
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
    public void onResultMarked(ResultMarkBean result, boolean isCount) {
        // Saves the score, then resets every playback field, with playMode 0 so the next question
        // begins at reading time and audioIndex back at the first audio.
        PaperScoreCache.saveScore(result, this.groupId, examActivity.taskId, questionId);
        getOrCreateController().stopAndReset();
        repeatIndex = 1;
        canPlay = true;
        isPaused = false;
        playMode = 0;
        audioIndex = 1;
        pendingPlay = false;
        handler.removeCallbacksAndMessages(null);
        // If the marked question equals the activity's next question id, the exam is submitted
        // again; otherwise the paper is submitted with its final flag cleared and the hear-audio
        // request is sent.
        if (questionId.equals(examActivity.getNextQuestionId())) {
            setLoadingState(true);
            submitExam(autoPlay);
        } else {
            examActivity.submitPaper(groupId, examActivity.taskId, questionId, examActivity.getViewPagerRef().getCurrentItem(), examActivity.getProcessInfoList(), false);
            if (isCount)
                refreshActivity();
            getOrCreateController().requestHearAudio(groupId, examActivity.taskId, examActivity.examId, examActivity.errorId, questionId, questionTypeId, isCount, this.moduleName, examActivity.elapsedSeconds);
        }
    }

    @Override
    public void showSaveFailure(String groupId, String taskId, String questionId, String answer, boolean prepared, String msg) {
        // Refreshes the activity before asking whether to retry the failed save; the answer goes
        // to onAnswerRetry.
        refreshActivity();
        DialogUtils.showConfirmDialog(context, msg, ResourceUtils.getString(R.string.answer_retry), ResourceUtils.getString(R.string.answer_cancel), false,
                retry -> onAnswerRetry(groupId, taskId, questionId, answer, retry));
    }


    @Override
    public void showMessage(String msg) {
        // The user sees a fixed message; the given text only goes to the log.
        ToastUtils.show(ResourceUtils.getString(R.string.resource_breakdown));
        Logger.e(msg);
    }

    @Override
    public void showRecord(int jindu, long audioLength, String state) {
        progressing = true;
        // Maps the position onto 360 degrees: 15000 ms of a 60000 ms audio gives 90, and the label
        // shows the position in whole seconds. A length of 0 makes the float division infinite or
        // NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        int progress = (int) (jindu * 360f / audioLength);
        showProgressTextWithFlag(progress, state + " " + ApkInstaller.formatTime(jindu / 1000), true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        getOrCreateController().stopAndReset();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isAudioPlaying()) {
            autoPlay = false;
            getOrCreateController().pausePlayback();
        }
        progressing = false;
    }

    @Override
    public void onStartClicked() {
        if (examActivity != null && !TextUtils.isEmpty(examActivity.examId)) {
            // In exam mode (examId set), a tap is ignored while the presenter plays and progress
            // is flowing, so the audio cannot be paused there; elsewhere every tap toggles.
            if (!getOrCreateController().isPlaying() || !progressing) {
                togglePlayback();
            }
        } else {
            togglePlayback();
        }
    }


    public final void togglePlayback() {
        // Marks playback as active, so onCompletion acts on the next end of the audio.
        playing = true;
        if (canPlay) {
            // Halts the current countdown where it stands: the presenter fields keep their
            // remaining milliseconds, because each countdown subtracts from them in place, so the
            // next tap resumes from there.
            if (isPaused) {
                setTimerStatus(943, ResourceUtils.getString(R.string.pause));
                getOrCreateController().setRecordTag(ResourceUtils.getString(R.string.pause));
                getOrCreateController().stopTimer();
                handler.removeCallbacksAndMessages(null);
                isPaused = false;
            } else {
                isPaused = true;
                // Starts the countdown named by playMode; a value outside 0 to 3 starts nothing
                // but still sets isPaused.
                switch (playMode) {
                    case 0:
                        startReadingCountdown();
                        break;
                    case 1:
                        startOriginalCountdown();
                        break;
                    case 2:
                        startRepeatCountdown();
                        break;
                    case 3:
                        startAnswerCountdown();
                        break;

                }
            }
        } else {
            // While audio is in play, the tap pauses or resumes the presenter, and applyTimings is
            // called before each resume.
            if (getOrCreateController().isPlaying()) {
                getOrCreateController().pausePlayback();
            } else {
                getOrCreateController().applyTimings();
                getOrCreateController().resumePlayback();
            }
        }
    }

    /**
     * Every 200 ms subtracts 200 from the presenter's startMs; at zero or below it stops the
     * timer, loads pauseMs as the new total and moves to mode 1. With startMs at 1000 this takes
     * five ticks.
     */
    public void startReadingCountdown() {
        getOrCreateController().setRecordTag("阅题时间");
        getOrCreateController().startProgressTimer();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrCreateController().startMs -= 200;
                if (getOrCreateController().startMs <= 0) {
                    // Clears the handler before handing over, so this chain ends before the next
                    // countdown posts its own.
                    handler.removeCallbacksAndMessages(null);
                    getOrCreateController().stopTimer();
                    getOrCreateController().setTotalMs(getOrCreateController().pauseMs);
                    canPlay = true;
                    playMode = 1;
                    startOriginalCountdown();
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    /**
     * Counts pauseMs down the same way; at the end it sets the total to the audio duration read in
     * onPrepared, enters the player phase with canPlay false and mode 2, and resumes playback.
     */
    public void startOriginalCountdown() {
        getOrCreateController().setRecordTag("阅题时间");
        getOrCreateController().startProgressTimer();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrCreateController().pauseMs -= 200;
                if (getOrCreateController().pauseMs <= 0) {
                    handler.removeCallbacksAndMessages(null);
                    getOrCreateController().stopTimer();
                    getOrCreateController().setRecordTag(ResourceUtils.getString(R.string.play_original));
                    getOrCreateController().setTotalMs(getOrCreateController().extraCount);
                    canPlay = false;
                    playMode = 2;
                    getOrCreateController().resumePlayback();
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    /**
     * 复读倒计时
     */
    public void startRepeatCountdown() {
        // After the interval the audio replays with canPlay false, as in startOriginalCountdown,
        // and playMode is left at 3.
        getOrCreateController().setRecordTag(ResourceUtils.getString(R.string.playing));
        getOrCreateController().startProgressTimer();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts down the controller's intervalMs, the pause before the next play.
                getOrCreateController().intervalMs -= 200;
                if (getOrCreateController().intervalMs <= 0) {
                    handler.removeCallbacksAndMessages(null);
                    getOrCreateController().stopTimer();
                    getOrCreateController().setRecordTag(ResourceUtils.getString(R.string.play_original));
                    getOrCreateController().setTotalMs(getOrCreateController().extraCount);
                    canPlay = false;
                    playMode = 3;
                    getOrCreateController().resumePlayback();
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    /**
     * Counts endMs down; when it runs out, audioIndex decides whether the question ends or moves
     * on to the next audio.
     */
    public void startAnswerCountdown() {
        getOrCreateController().setRecordTag(ResourceUtils.getString(R.string.answer_subject));
        getOrCreateController().startProgressTimer();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrCreateController().endMs -= 200;
                if (getOrCreateController().endMs <= 0) {
                    handler.removeCallbacksAndMessages(null);
                    getOrCreateController().stopTimer();
                    getOrCreateController().setTotalMs(getOrCreateController().endMs);
                    //一题，多个音频   切换到下一条音频文件
                    //音频索引对应的是第2条开始
                    if (audioIndex == audioUrls.size()) {
                        // With a single URL audioIndex is already 1, so the exam finishes after
                        // the first answer time.
                        finishExam();
                    } else {
                        playNextAudio();
                    }
                } else {
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.show(errorMsg);
        Logger.e("onError:" + errorMsg);
    }

    @Override
    public void onRecordStart() {
        // Ignored while the presenter plays; otherwise starts the chain at reading time, with
        // startMs as the shown total.
        if (!isAudioPlaying()) {
            playing = true;
            canPlay = true;
            isPaused = true;
            getOrCreateController().applyTimings();
            getOrCreateController().setTotalMs(getOrCreateController().startMs);
            startReadingCountdown();
            setPrepareOrPause(true);
        }
    }

    @Override
    public void onCompletion() {
        // With a repeat count of 2: after the first play repeatIndex becomes 2 and the interval
        // countdown runs; after the second play 2 is not below 2, so answer time starts.
        if (playing) {
            if (repeatIndex < getOrCreateController().getRepeatCount()) {
                repeatIndex++;
                ToastUtils.show("播放" + "第" + repeatIndex + "遍音频");
                getOrCreateController().stopTimer();
                canPlay = true;
                getOrCreateController().setTotalMs(getOrCreateController().intervalMs);
                startRepeatCountdown();
            } else {
                canPlay = true;
                playMode = 3;
                getOrCreateController().stopTimer();
                getOrCreateController().setRecordTag(ResourceUtils.getString(R.string.answer_subject));
                getOrCreateController().setTotalMs(getOrCreateController().endMs);
                startAnswerCountdown();
            }
        }
    }


    @Override
    public void onExamComplete() {
        // Stops the presenter before the base completion runs.
        getOrCreateController().stopAndReset();
        super.onExamComplete();
    }

    @Override
    public void onPrepared() {
        // Stores the prepared audio's duration as extraCount, the total shown once the original
        // plays.
        getOrCreateController().extraCount = MediaPlayerUtils.getDuration();
        getOrCreateController().setReady(true);
        // pendingPlay is set only by playNextAudio and rewindAudio, so a switched audio starts its
        // pre-play wait as soon as it is ready; the first audio waits for the countdown chain
        // instead.
        if (pendingPlay) {
            startOriginalCountdown();
        }

    }

    /**
     * When every audio has been loaded it rewinds the index to 1 and returns true; otherwise it
     * cancels countdowns, loads audioUrls[audioIndex], advances the index, restarts the play count
     * and returns false.
     */
    public boolean playNextAudio() {
        if (audioIndex == audioUrls.size()) {
            //重置索引
            audioIndex = 1;
            return true;
        } else {
            pendingPlay = true;
            handler.removeCallbacksAndMessages(null);
            getOrCreateController().restartWithAudio(audioUrls.get(audioIndex));
            audioIndex++;
            repeatIndex = 1;
        }
        return false;
    }

    public boolean rewindAudio() {
        // Steps back one audio: from audioIndex 3 it drops to 2 and reloads audioUrls[1]. At the
        // first audio the index stays 1, nothing is loaded and it returns true.
        if (--audioIndex <= 0) {
            audioIndex = 1;
            pendingPlay = false;
            return true;
        } else {
            pendingPlay = true;
            handler.removeCallbacksAndMessages(null);
            getOrCreateController().restartWithAudio(audioUrls.get(audioIndex - 1));
            repeatIndex = 1;
        }
        return false;
    }

    @Override
    public void onResultReceived(ResultMarkBean result, boolean isCount) {
        setTimerStatus(996, ResourceUtils.getString(R.string.uploading));
        setLoadingState(false);
        // Stamps the result with this page's ids and title, and with the choices read from the
        // view, before sending it.
        result.setProcessId(this.processId);
        result.setSmallId(this.smallId);
        result.setQuestionId(this.questionId);
        result.setQuestionTypeId(this.questionTypeId);
        result.setTitle(this.examTitle);
        ResultMarkBean.ResultBean resultBean = new ResultMarkBean.ResultBean();
        ResultMarkBean.ResultBean.Choice choice = new ResultMarkBean.ResultBean.Choice();
        choice.setChoiceList(examView.getChoiceDateBeans());
        choice.setId(this.processId);
        resultBean.setChoiceResult(choice);
        result.setResult(resultBean);
        // A counted result is first uploaded as a JSON file named from group, question and task;
        // the returned URL goes into the result before the activity uploads it, and a failed
        // upload opens the activity's retry dialog.
        if (isCount) {
            String filePathName = AnswerUploader.buildRecordName(this.groupId, this.questionId, examActivity.taskId);
            AnswerUploader.uploadAnswerJson(result, this.groupId, examActivity.taskId, filePathName, false, new StatusCallback() {
                @Override
                public void onSuccess(String s) {
                    result.setExtUrl(s);
                    examActivity.uploadResult(result);
                }

                @Override
                public void onFailure(String errorMsg) {
                    examActivity.showUploadRetryDialog(result);
                }
            });
        } else {
            examActivity.uploadResult(result);
        }
    }
}
