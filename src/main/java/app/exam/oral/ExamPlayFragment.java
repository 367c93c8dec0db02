/*
 * Runs a timed listening question over a list of content segments. Each segment goes through
 * reading time, then playback of the original audio (repeated with a prepare countdown between
 * plays), then answer time, before the next segment or the end of the exam. The fields stage,
 * questionIndex, loopCount, timing and paused are shared state. Every countdown is a Runnable
 * re-posted on one Handler in 200 ms steps. advanceStep and stepBack move through the stages, fed
 * by countdown expiry, media callbacks and button presses. Answers are wrapped in a
 * ResultMarkBean, optionally uploaded as JSON first, then handed to the activity; failures open
 * retry dialogs.
 */
package app.exam.oral;

import android.os.Handler;
import android.text.TextUtils;

import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.xyframework.model.Blank;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.answer.view.TaskFailureView;
import lib.common.device.ApkInstaller;
import app.dbcache.ExamProcessCache;
import app.error.report.AnswerUploader;
import app.error.report.MediaPlayerUtils;
import app.error.report.PaperScoreCache;
import app.core.framework.dialog.ConfirmDialog;
import app.event.EventTracker;
import framework.util.CollectionUtils;
import app.school.framework.util.ResourceUtils;
import core.app.framework.widget.helper.ToastUtils;
import app.hear.presenter.UnitHearPresenter;
import app.listener.StatusCallback;

import java.util.ArrayList;
import java.util.List;

public class ExamPlayFragment extends ExamBaseFragment implements TaskFailureView, MediaPlayerUtils.MediaPlayListener {
    /**
     * Copied from the inherited activity in onActivityCreated and null before that; only
     * onStartClicked and submitAnswer check it for null.
     */
    public ExaminationActivity examActivity;
    /**
     * Set true by showRecord and false at the end of onPause; onStartClicked reads it when an exam
     * id is present.
     */
    public boolean progressing;
    /**
     * Created lazily; the methods reach it through getController rather than this field, so they
     * never see null.
     */
    public UnitHearPresenter playerController;
    /**
     * Single queue for every countdown, so removeCallbacksAndMessages(null) cancels whichever
     * countdown is pending, and any stage change starts from a clean queue.
     */
    public final Handler handler = new Handler();
    /**
     * True while a countdown owns the current stage (reading, answer, or the prepare gap between
     * plays) and false while audio plays; togglePlayback uses it to choose between pausing a
     * countdown and pausing media.
     */
    public boolean timing = true;
    /**
     * togglePlayback pauses the countdown when this is true and restarts it when false, flipping
     * it each time; it is true while a countdown is running.
     */
    public boolean paused = true;
    // 1: reading time, 2: playing the original audio, 3: answer time
    public int stage = 1;
    public int questionIndex = 0;
    /**
     * Number of the current play of the segment audio, compared with getPlayCount in onCompletion;
     * reset to 1 whenever the segment or stage resets.
     */
    public long loopCount = 1;
    /**
     * Passed to submitExam; onPause clears it when it interrupts playback, and
     * onExamVisibilityChanged sets it again.
     */
    public boolean autoResume = true;
    /**
     * Until set, onCompletion ignores audio completions and onPause leaves the countdowns alone.
     */
    public boolean playStarted;

    public final UnitHearPresenter getController() {
        if (playerController == null) {
            playerController = new UnitHearPresenter(this);
        }
        return playerController;
    }

    /**
     * afterWaitMs is decremented in place on the controller, so pausing and calling this again
     * resumes from the remaining time. For example, 1000 ms takes five decrements to reach 0, and
     * the sixth tick, about 1200 ms after the start, ends the answer time.
     */
    public void startAnswerCountdown() {
        getController().setRecordTag(ResourceUtils.getString(R.string.answer_subject));
        getController().startProgressTimer();
        // counts the answer time down in 200 ms steps
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getController().afterWaitMs <= 0) {
                    // Clears this same repeating Runnable along with anything else queued before
                    // the stage changes.
                    handler.removeCallbacksAndMessages(null);
                    getController().stopTimer();
                    getController().setElapsedMs(getController().afterWaitMs);
                    // With 3 segments, index 2 is the last, so 2 + 1 == 3 finishes the exam
                    // instead of moving to the next segment.
                    if (questionIndex + 1 == getController().getContentList().size()) {
                        finishExam();
                    } else {
                        advanceStep();
                    }
                    return;
                }
                getController().afterWaitMs = getController().afterWaitMs - 200;
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    /**
     * Used in stage 2 for the gap before a repeat play (from onCompletion) and when such a gap
     * resumes after a pause. intervalMs counts down in place; at zero the display is reset to
     * spareCount, the duration stored by onPrepared, and playback starts.
     */
    public void startPrepareCountdown() {
        getController().setRecordTag(ResourceUtils.getString(R.string.prepare_play));
        getController().startProgressTimer();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getController().intervalMs <= 0) {
                    handler.removeCallbacksAndMessages(null);
                    getController().stopTimer();
                    getController().setRecordTag(ResourceUtils.getString(R.string.play_original));
                    getController().setElapsedMs(getController().spareCount);
                    // Playback owns the stage from here, so the start button now pauses and
                    // resumes media instead of a countdown.
                    timing = false;
                    getController().playAudio();
                    return;
                }
                getController().intervalMs = getController().intervalMs - 200;
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    /**
     * Counts beforeWaitMs down in place in 200 ms steps and hands over to advanceStep at zero,
     * which starts playback for stage 1.
     */
    public void startReadingTimer() {
        getController().setRecordTag("阅题时间");
        getController().startProgressTimer();
        // Without an audio URL, the end of reading goes through advanceStep case 2 straight into
        // answer time, skipping playback. Stage stays 1 while reading time runs, including after a
        // pause.
        stage = 1;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getController().beforeWaitMs <= 0) {
                    advanceStep();
                    return;
                }
                getController().beforeWaitMs = getController().beforeWaitMs - 200;
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    /**
     * Returns true only when answer time of the last segment ends, after questionIndex wraps to 0;
     * every other path returns false. A zero wait time makes it call itself, so several stages can
     * pass in one call.
     */
    public boolean advanceStep() {
        // Cancels the pending countdown and timer first, so a Runnable queued for the old stage
        // cannot fire into the new one.
        handler.removeCallbacksAndMessages(null);
        getController().stopTimer();
        switch (stage) {
            case 1:
                if (TextUtils.isEmpty(getController().getAudioUrl())) {
                    stage = 2;
                    // An empty audio URL skips playback and enters the stage 2 branch at once,
                    // which moves on to answer time.
                    return advanceStep();
                }
                getController().setRecordTag(ResourceUtils.getString(R.string.play_original));
                stage = 2;
                timing = false;
                getController().playAudio();
                break;
            case 2:
                stage = 3;
                // Playback is stopped before the segment is reloaded for answer time.
                getController().pauseAndStop();
                getController().playSegment(questionIndex);
                timing = true;
                getController().setElapsedMs(getController().afterWaitMs);
                // Zero answer time moves straight on to the next segment's reading time.
                if (getController().afterWaitMs == 0) {
                    advanceStep();
                } else {
                    startAnswerCountdown();
                }
                break;
            case 3:
                timing = true;
                stage = 1;
                loopCount = 1;
                questionIndex++;
                // With 3 segments, index 2 becomes 3 here, so it wraps to 0 and the caller is told
                // the list is done.
                if (questionIndex == getController().getContentList().size()) {
                    questionIndex = 0;
                    return true;
                } else {
                    getController().playSegment(questionIndex);
                    getController().setElapsedMs(getController().beforeWaitMs);
                    // Zero reading time goes straight to playback of the new segment.
                    if (getController().beforeWaitMs == 0) {
                        advanceStep();
                    } else {
                        startReadingTimer();
                    }
                }
                break;
            default:
        }

        return false;
    }

    /**
     * Mirrors advanceStep backwards. Reading time goes to the previous segment's answer time,
     * playback goes back to reading time of the same segment, and answer time replays the audio.
     * Returns true only when already at the first segment's reading time, or when a zero reading
     * wait leads back there.
     */
    public boolean stepBack() {
        handler.removeCallbacksAndMessages(null);
        getController().stopTimer();
        switch (stage) {
            case 1:
                if (questionIndex <= 0) {
                    questionIndex = 0;
                    return true;
                } else {
                    questionIndex--;
                    getController().playSegment(questionIndex);
                    stage = 3;
                    timing = true;
                    getController().setElapsedMs(getController().afterWaitMs);
                    // Zero answer time on the previous segment keeps stepping back, into that
                    // segment's playback stage.
                    if (getController().afterWaitMs == 0) {
                        stepBack();
                    } else {
                        startAnswerCountdown();
                    }
                }
                break;
            case 2:
                timing = true;
                stage = 1;
                loopCount = 1;
                getController().pauseAndStop();
                getController().setElapsedMs(getController().beforeWaitMs);
                // Zero reading time passes straight through to the previous segment.
                if (getController().beforeWaitMs == 0) {
                    return stepBack();
                } else {
                    startReadingTimer();
                }
                break;
            case 3:
                getController().setRecordTag(ResourceUtils.getString(R.string.play_original));
                // spareCount holds the audio duration from onPrepared, so the display restarts at
                // the full length.
                getController().setElapsedMs(getController().spareCount);
                timing = false;
                stage = 2;
                getController().playAudio();
                break;
            default:
        }
        return false;
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        playerController = getController();
        examActivity = activity;
        // A showType of "0" mutes the exam view.
        if ("0".equals(showType)) {
            examView.mute();
        }
        if (textModels != null) {
            if (CollectionUtils.isNotEmpty(textModels)) {
                List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentModels = new ArrayList<>();
                for (int i = 0; i < textModels.size(); i++) {
                    final UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel textModel = textModels.get(i);
                    final List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentModelList = textModel.getContentModelList();
                    if (CollectionUtils.isNotEmpty(contentModelList)) {
                        contentModels.addAll(contentModelList);
                    }
                }
                if (CollectionUtils.isNotEmpty(contentModels)) {
                    getController().loadContents(smallId, contentModels);
                }
            }
        }

    }

    /**
     * Each blank whose trimmed, normalized getAnswer equals any of its accepted answers gets its
     * full score as its goal. Blanks with no match keep their goal unchanged. Nothing is submitted
     * when the view has no blanks.
     */
    public void checkBlanks(boolean exam, boolean timer) {
        final List<Blank> blanks = examView.getBlanks();
        String answer;
        if (CollectionUtils.isNotEmpty(blanks)) {
            for (Blank blank : blanks) {
                final List<String> blankAnswer = blank.getAnswers();
                if (CollectionUtils.isNotEmpty(blankAnswer)) {
                    for (String s : blankAnswer) {
                        String trim = ResourceUtils.normalize(blank.getAnswer()).trim();
                        answer = ResourceUtils.normalize(s).trim();
                        if (answer.equals(trim)) {
                            blank.setGoal(blank.getScore());
                        }
                    }
                }
            }
            submitBlanks(blanks, exam, timer);
        }
    }

    public boolean isPlaying() {
        return getController().isPlaying();
    }

    /**
     * Marks playback as started, which arms onCompletion and the onPause handling.
     */
    public final void togglePlayback() {
        playStarted = true;
        if (timing) {
            if (paused) {
                // Pausing a countdown: the status is shown and both the controller timer and the
                // queued countdown are cancelled. The counters keep their remaining time.
                setTimerStatus(943, ResourceUtils.getString(R.string.pause));
                getController().setRecordTag(ResourceUtils.getString( R.string.pause));
                getController().stopTimer();
                handler.removeCallbacksAndMessages(null);
                paused = false;
            } else {
                paused = true;
                switch (stage) {
                    case 1:
                        startReadingTimer();
                        break;
                    case 2:
                        // Stage 2 while timing is the prepare gap between plays, so its countdown
                        // is the one resumed.
                        startPrepareCountdown();
                        break;
                    case 3:
                        startAnswerCountdown();
                        break;
                    default:
                }
            }
        } else {
            if (getController().isPlaying()) {
                getController().pausePlayback();
            } else {
                // Applies the current text scale as the playback speed before resuming.
                getController().setSpeedValue(getTextScale());
                getController().resumePlayback();
            }
        }
    }

    /**
     * When timer is true, the answer JSON is uploaded first and its URL attached before the
     * activity receives the result; an upload failure offers a retry dialog instead. Otherwise the
     * result goes to the activity at once.
     */
    public void submitBlanks(List<Blank> blanks, final boolean exam, boolean timer) {
        setLoadingState(false);
        final ResultMarkBean result = new ResultMarkBean();
        result.setProcessId(processId);
        result.setSmallId(smallId);
        result.setQuestionId(questionId);
        result.setQuestionTypeId(questionTypeId);
        result.setTitle(examTitle);
        ResultMarkBean.ResultBean resultBean = new ResultMarkBean.ResultBean();
        resultBean.setBlanksResult(blanks);
        result.setResult(resultBean);
        if (timer) {
            final String recordName = AnswerUploader.buildRecordName(groupId, questionId, examActivity.taskId);
            AnswerUploader.uploadAnswerJson(result, groupId, examActivity.taskId, recordName, false, new StatusCallback() {
                @Override
                public void onSuccess(String url) {
                    result.setExtUrl(url);
                    examActivity.uploadResult(result);
                }

                @Override
                public void onFailure(String url) {
                    examActivity.showUploadRetryDialog(result);
                }
            });
        } else {
            examActivity.uploadResult(result);
        }
    }

    @Override
    public void onStartClicked() {
        if (examActivity == null || TextUtils.isEmpty(examActivity.examId)) {
            togglePlayback();
        } else {
            if (!getController().isPlaying() || !progressing) {
                togglePlayback();
            }
        }
    }

    @Override
    public void onResultMarked(ResultMarkBean bean, boolean requestNext) {
        PaperScoreCache.saveScore(bean, groupId, examActivity.taskId, questionId);
        getController().playSegment(0);
        loopCount = 1;
        timing = true;
        paused = false;
        stage = 1;
        questionIndex = 0;
        handler.removeCallbacksAndMessages(null);
        if (questionId.equals(examActivity.getNextQuestionId())) {
            setLoadingState(true);
            submitExam(autoResume);
        } else {
            examActivity.submitPaper(groupId, examActivity.taskId, questionId, examActivity.getViewPagerRef().getCurrentItem(), examActivity.getProcessInfoList(), false);
            if (requestNext) {
                refreshActivity();
            }
            getController().requestHearAudio(groupId, examActivity.taskId, examActivity.examId, examActivity.errorId, questionId, questionTypeId, requestNext, getShowType(), moduleName, examActivity.elapsedSeconds);
        }
    }

    @Override
    public void showTaskData(TaskDataBean.DataBean task) {
        setLoadingState(true);
        examActivity.elapsedSeconds = 0;
        submitExamWithTask(autoResume, task);
    }

    @Override
    public void onResultReceived(final ResultMarkBean result, boolean exam) {
        setTimerStatus(996, ResourceUtils.getString(R.string.uploading));
        setLoadingState(false);
        result.setProcessId(processId);
        result.setSmallId(smallId);
        result.setQuestionId(questionId);
        result.setQuestionTypeId(questionTypeId);
        result.setTitle(examTitle);
        ResultMarkBean.ResultBean resultBean = new ResultMarkBean.ResultBean();
        ResultMarkBean.ResultBean.Choice choice = new ResultMarkBean.ResultBean.Choice();
        choice.setChoiceList(examView.getChoiceDateBeans());
        choice.setId(processId);
        resultBean.setChoiceResult(choice);
        result.setResult(resultBean);
        if (exam) {
            final String recordName = AnswerUploader.buildRecordName(groupId, questionId, examActivity.taskId);
            AnswerUploader.uploadAnswerJson(result, groupId, examActivity.taskId, recordName, false, new StatusCallback() {
                @Override
                public void onSuccess(String url) {
                    result.setExtUrl(url);
                    examActivity.uploadResult(result);
                }

                @Override
                public void onFailure(String url) {
                    examActivity.showUploadRetryDialog(result);
                }
            });
        } else {
            examActivity.uploadResult(result);
        }
    }

    @Override
    public void showRetryFailure(final String taskId, final String examId, final String errorId, final String questionId, boolean showDialog, String message) {
        final ConfirmDialog alertDialog = new ConfirmDialog();
        alertDialog.setCancelable(false);
        alertDialog.setStyle(2);
        alertDialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
        alertDialog.setRetryText(ResourceUtils.getString(R.string.answer_again));
        alertDialog.setMessage(message);
        alertDialog.setOnAgreeListener(agree -> resubmitAnswer(errorId, taskId, examId, agree));
        if (!examActivity.isFinishing()) {
            alertDialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
        }
    }

    /**
     * Retry deletes the cached score for this fragment's questionId and the process cache for the
     * group and task, then replays the given question. Cancel submits the paper with the final
     * flag set and closes the activity.
     */
    private void resubmitAnswer(String questionId, String taskId, String examId, boolean agree) {
        if (agree) {
            PaperScoreCache.deleteScoreFile(groupId, examActivity.taskId, this.questionId);
            ExamProcessCache.removeByGroupAndTask(groupId, examActivity.taskId);
            examActivity.playQuestion(questionId);
        } else {
            examActivity.submitPaper(taskId, examId, questionId, examActivity.getViewPagerRef().getCurrentItem(), examActivity.getProcessInfoList(), true);
            examActivity.finish();
        }
    }

    @Override
    public void showSaveFailure(final String taskId, final String examId, final String questionId, final String errorId, boolean nextBool, String message) {
        refreshActivity();
        final ConfirmDialog alertDialog = new ConfirmDialog();
        alertDialog.setCancelable(false);
        alertDialog.setStyle(2);
        alertDialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
        alertDialog.setRetryText(ResourceUtils.getString( R.string.answer_retry));
        alertDialog.setMessage(message);
        alertDialog.setOnAgreeListener(agree -> submitAnswer(taskId, examId, questionId, errorId, agree));
        if (!examActivity.isFinishing())
            alertDialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
    }

    private void submitAnswer(String taskId, String examId, String questionId, String errorId, boolean agree) {
        // The method's errorId parameter is passed in the position where onResultMarked passes
        // questionTypeId.
        if (agree) {
            getController().requestHearAudio(taskId, examId, examActivity.examId, examActivity.errorId, questionId, errorId, true, getShowType(), moduleName, examActivity.elapsedSeconds);
        } else {
            // Cancel submits the paper, records an "exam_failed" event and closes the activity.
            if (examActivity != null) {
                examActivity.submitPaper(taskId, examId, questionId, examActivity.getViewPagerRef().getCurrentItem(), examActivity.getProcessInfoList(), true);
                EventTracker.track("exam_failed");
                examActivity.finish();
            }
        }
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
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        setTimerStatus(913, ResourceUtils.getString(R.string.play_sound));
        MediaPlayerUtils.setMediaPlayListener(this);
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.pause();
        }
    }

    @Override
    public void onCompletion() {
        if (playStarted) {
            if (loopCount < getController().getPlayCount()) {
                loopCount++;
                ToastUtils.show("播放第" + loopCount + "遍音频");
                getController().stopTimer();
                timing = true;
                // The display shows the gap length before the prepare countdown starts.
                getController().setElapsedMs(getController().intervalMs);
                startPrepareCountdown();
            } else {
                advanceStep();
            }
        }
    }

    @Override
    public void onPrepared() {
        // Stores the duration so the prepare countdown and stepBack can reset the display to full
        // length, then starts playback.
        getController().spareCount = MediaPlayerUtils.getDuration();
        getController().setElapsedMs(getController().spareCount);
        getController().setReady(true);
        getController().resumePlayback();
    }

    @Override
    public void showRecord(int length, long duration, String tag) {
        progressing = true;
        int progress = (int) (length * 360f / duration);
        showProgressTextWithFlag(progress, tag + " " + ApkInstaller.formatTime(length / 1000), true);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRecordStart() {
        if (!isPlaying()) {
            timing = true;
            paused = true;
            playStarted = true;
            getController().setSpeedValue(getTextScale());
            getController().setElapsedMs(getController().beforeWaitMs);
            startReadingTimer();
            setPrepareOrPause(true);
        }
    }

    @Override
    public void onExamComplete() {
        getController().pauseAndStop();
        super.onExamComplete();
    }

    @Override
    public void onTextScaleChanged(float value) {
        getController().setSpeed(value);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlaying()) {
            autoResume = false;
            getController().pausePlayback();
        } else {
            if (playStarted) {
                timing = true;
                paused = true;
                onStartClicked();
            }
        }
        progressing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        getController().pauseAndStop();
    }

    @Override
    public void onExamVisibilityChanged(boolean visible) {
        super.onExamVisibilityChanged(visible);
        autoResume = true;
        playStarted = false;
        handler.removeCallbacksAndMessages(null);
        loopCount = 1;
        timing = true;
        paused = false;
        getController().setSpeedValue(1.0f);
        getController().stopTimer();
    }
}
