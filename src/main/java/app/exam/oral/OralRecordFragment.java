/*
 * Page for a spoken-answer question. onActivityCreated reads the scoring parameters from the
 * record arguments. The start button then either starts an evaluation through the host activity or
 * stops the running one. Recording progress comes from a 200 ms handler countdown against
 * timeLimit, or from the video controller's progress callback when video progress is enabled. When
 * the engine stops, onRecordStopped either submits in stop mode or clears the flags and tries
 * recording again. onResultMarked caches the mark, then either finishes the page or submits the
 * paper and sends the record through HearPresenter. The processing flag blocks clicks while a
 * result is pending, and the TaskErrorView callbacks show retry dialogs.
 */
package app.exam.oral;

import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.OralTypeBean;
import com.galvafen.primary.student.common.widget.nicevideoplayer.NiceVideoPlayer;
import com.galvafen.primary.student.common.widget.nicevideoplayer.TxVideoPlayerController;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.activity.ExaminationActivity;
import com.galvafen.xyframework.model.ResultMarkBean;

import app.main.lib.base.ui.dialog.LimitTimeDialog;
import app.dbcache.ExamProcessCache;
import app.error.report.PaperScoreCache;
import app.hear.presenter.HearPresenter;
import app.answer.view.TaskErrorView;
import app.event.EventTracker;
import app.core.framework.dialog.ConfirmDialog;
import app.main.framework.helper.OralTypeHelper;
import app.base.util.NetworkUtils;
import app.school.framework.util.ResourceUtils;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;

import java.math.BigDecimal;

/**
 * 听作答题
 */
public class OralRecordFragment extends ExamBaseFragment implements TaskErrorView, TxVideoPlayerController.OnProgressUpdateListener {

    public HearPresenter evaluator;
    public final Handler handler = new Handler();
    /**
     * Recording limit in milliseconds, one minute by default. It is replaced by the source's time
     * count times 1000 when that count is non-zero.
     */
    public long timeLimit = 1000 * 60;
    /**
     * Milliseconds counted by the recording timer in 200 ms steps; resetTimer and each evaluation
     * start set it back to 0.
     */
    public int elapsed;
    public String oralId;
    public double precision;
    public float rateScale;
    public String questAns;
    public String key;
    public String unkey;
    public String answerTxt;
    public String points;
    public String refText;
    /**
     * Full mark for the question. submitScore refuses to evaluate when it is null or not positive,
     * and onResultMarked copies it into the mark.
     */
    public BigDecimal score;
    public String oralSmallId;
    public String oralProcessId;
    /**
     * Passed on to submitExam. onStop sets it false; onResultMarked and onExamVisibilityChanged
     * set it true.
     */
    public boolean visible = true;
    /**
     * Player volume captured when recording starts. A value of 0 means nothing was saved, so
     * stopEvaluation skips restoring it.
     */
    public int savedVolume = 0;
    /**
     * Set when a recording is being stopped and cleared when an evaluation starts or fails;
     * tryStartRecording only shows a toast while it is set.
     */
    public boolean processing;
    /**
     * Marks an evaluation that stopped without a score, so onExamVisibilityChanged shows a toast
     * instead of stopping the engine.
     */
    public boolean evaluateFailed;
    public long lastClickTime = 0;
    public NiceVideoPlayer videoPlayer;
    /**
     * When true, progress follows the video player instead of the handler timer, and submitScore
     * does not start that timer.
     */
    public boolean progressEnabled;

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();

        elapsed = 0;
        if (args != null) {
            InfoDataBean infoData = (InfoDataBean) args.getSerializable("exam_record_src");
            OralTypeBean oralType = (OralTypeBean) args.getSerializable("exam_record_oral");
            // Without both serialized beans the page keeps its defaults, and evaluator stays null
            // until getRecorder creates it.
            if (infoData == null || oralType == null) {
                return;
            }
            // A count of 0 keeps the one-minute default; a count of 45 gives 45000 ms.
            if (infoData.getTimeCount() != 0L) {
                timeLimit = infoData.getTimeCount() * 1000L;
            }
            oralId = OralTypeHelper.resolve(oralType.getId());
            precision = oralType.getPrecision();
            rateScale = oralType.getRateScale();
            questAns = oralType.getQuest_ans();
            key = oralType.getKey();
            unkey = oralType.getUnkey();
            answerTxt = oralType.getAnswerTxt();
            points = oralType.getPoints();
            refText = oralType.getRefText();
            score = BigDecimal.valueOf(oralType.getScore());
            evaluator = getRecorder();
            oralSmallId = args.getString("easy.small.id");
            oralProcessId = args.getString("easy.process.id");
            // Only show type "0" sets videoPlayer; with other types it stays null and every video
            // branch below is skipped. The controller disables seeking and reports progress back
            // through onProgressUpdate.
            if ("0".equals(showType)) {
                videoPlayer = examView.getNiceVideoView();
                videoPlayer.setUp();
                TxVideoPlayerController controller = new TxVideoPlayerController(getContext(), false);
                controller.setChangePosition(false);
                controller.setOnProgressUpdateListener(this);
                videoPlayer.setController(controller);
                Logger.w("duration -- " + videoPlayer.getDuration());
                // Time type "0" makes the video's progress drive the recording display.
                if ("0".equals(infoData.getTimeType())) {
                    progressEnabled = true;
                }
            }
        }
    }

    /**
     * Creates the presenter on first use, so the retry paths can call it even when
     * onActivityCreated returned early.
     */
    public final HearPresenter getRecorder() {
        if (evaluator == null) {
            evaluator = new HearPresenter(this);
        }
        return evaluator;
    }

    /**
     * Each tick, 200 ms apart, adds 200 to elapsed and shows the time left on a 0 to 360 scale
     * along with the seconds left. With timeLimit 60000 and elapsed 15000 the value is 45000 * 360
     * / 60000 = 270, and the text shows 45 seconds. When the limit is reached, the recording stops
     * the same way as in onRecordFinished.
     */
    public void startRecordingTimer() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (elapsed < timeLimit) {
                    elapsed += 200;
                    OralRecordFragment self = OralRecordFragment.this;
                    self.showProgressText((int) ((timeLimit - elapsed) * 360F / timeLimit), ResourceUtils.getString(R.string.recording) + " "
                            + LimitTimeDialog.getTimeStr((int) ((timeLimit - elapsed) / 1000L)));
                    handler.postDelayed(this, 200L);
                } else {
                    processing = true;
                    EventTracker.track("record_finished");
                    stopRecording();
                    setTimerStatus(996, ResourceUtils.getString(R.string.processing));
                }
            }
        }, 200L);
    }

    public void stopRecording() {
        stopEvaluation(true);
    }

    /**
     * Restores and resumes the player, clears the timer, then stops the engine recording for
     * scoring when success is true or cancels it otherwise. The engine is touched only while the
     * activity reports an evaluation. Exceptions are printed and swallowed, so the callers' status
     * changes that follow still run.
     */
    public void stopEvaluation(boolean success) {
        try {
            if (videoPlayer != null && savedVolume != 0) {
                videoPlayer.setVolume(savedVolume);
            }
            if (videoPlayer != null) {
                videoPlayer.resumeAfterRecord();
            }
            resetTimer();
            if (activity != null && activity.isEvaluating()) {
                if (success) {
                    OralEvaluateEngineManager.getInstance().stopRecord();
                } else {
                    OralEvaluateEngineManager.getInstance().cancelRecord();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void resetTimer() {
        // Removing every pending callback ends the timer loop, since each tick reposts itself.
        handler.removeCallbacksAndMessages(null);
        elapsed = 0;
    }

    /**
     * Maps video progress to the same 0 to 360 scale: current 30000 of max 60000 gives 180 and
     * shows 30 seconds. At current 0 only the label is shown.
     */
    public final void updateProgress(int current, int max) {
        String label = ResourceUtils.getString(R.string.recording) + " ";
        showProgressText((int) (current * 360F / max), current != 0 ? label + LimitTimeDialog.getTimeStr(current / 1000) : label);
    }

    public final void startRecording() {
        // The volume is read after pausing and before examView.mute, so stopEvaluation can restore
        // the level heard before muting.
        if (videoPlayer != null) {
            videoPlayer.pauseForRecord();
            savedVolume = videoPlayer.getVolume();
            examView.mute();
        }
        // Starts the status, the timer and the evaluation through submitScore in non-stop mode.
        finishRecording();
        evaluateFailed = false;
        ToastUtils.showText(ResourceUtils.getString(R.string.start_record));
    }

    public final void finishRecording() {
        submitScore(false);
    }

    /**
     * In stop mode only the processing status is shown. Otherwise the recording status and handler
     * timer start, unless video drives progress. A missing or non-positive score cancels the
     * timer, pauses the video and shows an error dialog instead of evaluating. With a valid score,
     * processing is cleared and the activity starts evaluation with this question's parameters.
     */
    public final void submitScore(boolean stopMode) {
        if (activity != null) {
            if (stopMode) {
                setTimerStatus(996, ResourceUtils.getString(R.string.processing));
            } else if (!progressEnabled) {
                setTimerStatus(573, ResourceUtils.getString(R.string.recording));
                startRecordingTimer();
            }

            if (score == null || score.doubleValue() <= 0) {
                handler.removeCallbacksAndMessages(null);
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }
                DialogUtils.showMessageDialog(hostActivity, getString(R.string.score_failed), getString(R.string.confirm_common), 1, null);
                return;
            }

            processing = false;
            activity.startEvaluation(oralId, refText, rateScale, precision, score, questAns, key, unkey, answerTxt, points, groupId,
                    questionId, oralProcessId, groupName, questionName);
            elapsed = 0;
        }
    }

    public final void tryStartRecording() {
        // ignore clicks within one second of the previous one
        long elapsedSinceLastClick = System.currentTimeMillis() - lastClickTime;
        if (elapsedSinceLastClick < 1000L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // A click while a result is pending only shows a toast. Otherwise it starts recording when
        // no evaluation runs, or stops the running one and marks processing until the result
        // arrives.
        try {
            if (processing) {
                ToastUtils.showText(ResourceUtils.getString(R.string.processing_toast));
                return;
            }
            if (!activity.isEvaluating()) {
                startRecording();
            } else {
                processing = true;
                stopRecording();
                setTimerStatus(996, ResourceUtils.getString(R.string.processing));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgressUpdate(long current, long total) {
        // Player progress is ignored unless video drives the recording display.
        if (progressEnabled) {
            updateProgress((int) current, (int) total);
        }
    }

    /**
     * Agreeing resends the record with success true and the field questionId. Declining clears the
     * paper's cached scores and process state, then replays the question passed in.
     */
    private void handleEvalResult(String questionId, boolean retry) {
        if (retry) {
            getRecorder().sendHearRecord(groupId, activity.taskId, activity.examId, activity.errorId, this.questionId, questionTypeId, true, moduleName,
                    activity.elapsedSeconds);
        } else {
            PaperScoreCache.clearScoreFilesOfPaper(groupId, activity.taskId);
            ExamProcessCache.removeByGroupAndTask(groupId, activity.taskId);
            activity.playQuestion(questionId);
        }
    }

    /**
     * Agreeing resends the record as in handleEvalResult. Declining submits the paper at the
     * current page with the final flag true, tracks exam_failed and closes the activity.
     */
    private void retryEvaluation(String groupId, String taskId, String questionId, boolean retry) {
        if (retry) {
            getRecorder().sendHearRecord(this.groupId, activity.taskId, activity.examId, activity.errorId, this.questionId, questionTypeId, true, moduleName,
                    activity.elapsedSeconds);
        } else if (activity != null) {
            activity.submitPaper(groupId, taskId, questionId, activity.getViewPagerRef().getCurrentItem(), activity.getProcessInfoList(), true);
            EventTracker.track("exam_failed");
            activity.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
        // The engine recording and the timer are cleared here only when the network is available;
        // onDestroy clears the timer either way.
        if (NetworkUtils.isAvailable()) {
            OralEvaluateEngineManager.getInstance().cancelRecord();
            resetTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetTimer();
    }

    @Override
    public void onStartClicked() {
        // With an exam id set, the button acts only while an evaluation runs, so it can stop one
        // but not start one. Without an exam id it always goes through tryStartRecording.
        if (activity != null && !TextUtils.isEmpty(activity.examId)) {
            if (activity.isEvaluating()) {
                tryStartRecording();
            }
        } else {
            tryStartRecording();
        }
    }

    @Override
    public void onRecordStart() {
        startRecording();
    }

    /**
     * A stop with a score submits in stop mode. A stop without one clears processing, flags the
     * failure and tries to record again; the one-second click guard can suppress that retry.
     */
    @Override
    public void onRecordStopped(boolean hasScore) {
        if (activity != null) {
            resetTimer();
        }
        if (hasScore) {
            submitScore(true);
        } else {
            processing = false;
            evaluateFailed = true;
            setTimerStatus(573, ResourceUtils.getString(R.string.start_record));
            tryStartRecording();
        }
    }

    @Override
    public void onRecordFinished() {
        processing = true;
        EventTracker.track("record_finished");
        stopRecording();
        setTimerStatus(996, ResourceUtils.getString(R.string.processing));
    }

    @Override
    public void onResultMarked(final ResultMarkBean result, boolean success) {
        visible = true;
        if (activity != null && !activity.isFinishing()) {
            result.setProcessId(oralProcessId);
            result.setSmallId(oralSmallId);
            result.setQuestionId(questionId);
            result.setTitle(examTitle);
            result.setQuestionTypeId(questionTypeId);
            result.setOriginalScore(score);
            PaperScoreCache.saveScore(result, groupId, activity.taskId, questionId);
            if (questionId.equals(activity.getNextQuestionId())) {
                submitExam(visible);
            } else {
                activity.submitPaper(groupId, activity.taskId, questionId, activity.getViewPagerRef().getCurrentItem(), activity.getProcessInfoList(), false);
                if (success) {
                    refreshActivity();
                }
                getRecorder().sendHearRecord(groupId, activity.taskId, activity.examId, activity.errorId, questionId, questionTypeId, success, moduleName,
                        activity.elapsedSeconds);
            }
        }
        setLoadingState(true);
    }

    @Override
    public void showRetryFailure(String groupId, String taskId, String questionId, String errorCode, boolean isPrePaper, final String errorMsg) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(false);
        dialog.setDialogType(2);
        dialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
        dialog.setConfirmText(ResourceUtils.getString(R.string.answer_retry));
        dialog.setMessage(errorMsg);
        dialog.setOnAgreeListener(agree -> handleEvalResult(questionId, agree));
        if (!activity.isFinishing()) {
            dialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
        }
    }

    @Override
    public void showSaveFailure(String groupId, String taskId, String questionId, String errorCode, boolean isPrePaper, final String errorMsg) {
        // The panel is refreshed even when the activity is missing or finishing and no dialog
        // follows.
        refreshActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setCancelable(false);
        dialog.setDialogType(2);
        dialog.setCancelText(ResourceUtils.getString(R.string.answer_cancel));
        dialog.setConfirmText(ResourceUtils.getString(R.string.answer_retry));
        dialog.setMessage(errorMsg);
        dialog.setOnAgreeListener(agree -> retryEvaluation(groupId, taskId, questionId, agree));
        if (!activity.isFinishing()) {
            dialog.show(getChildFragmentManager(), ExaminationActivity.class.getName());
        }
    }

    @Override
    public void showTaskData(final TaskDataBean.DataBean task) {
        activity.elapsedSeconds = 0;
        submitExamWithTask(visible, task);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        getRecorder().setIdle(true);
        setTimerStatus(573, ResourceUtils.getString(R.string.start_record));
    }

    @Override
    public void onExamVisibilityChanged(boolean visible) {
        super.onExamVisibilityChanged(visible);
        this.visible = true;
        resetTimer();
        if (!evaluateFailed) {
            stopEvaluation(visible);
            setTimerStatus(996, ResourceUtils.getString(R.string.processing));
            processing = false;
        } else {
            ToastUtils.showRes(R.string.exam_evaluate_failed);
        }
    }
}
