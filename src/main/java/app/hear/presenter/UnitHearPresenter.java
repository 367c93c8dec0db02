/*
 * Plays a list of listening segments for a unit. loadContents takes the content items with a base
 * URL, and loadSegment copies one item's wait times, interval and play count into millisecond
 * fields and resolves its audio URL against that base. Playback runs through MediaPlayerUtils,
 * gated by ready. Two self-reposting Handler loops push elapsedMs, displayTime and recordTag to
 * the view every 200 ms. requestHearAudio saves the answer through SaveAnswerUtil, and on success
 * submitAnswer sends it to one of four endpoints chosen by the section, exam and error-book ids.
 */
package app.hear.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;

import app.answer.submit.SaveAnswerUtil;
import app.answer.view.TaskFailureView;
import app.event.EventTracker;
import app.network.callback.ApiCallback;
import app.base.presenter.BasePresenter;
import app.school.framework.util.ResourceUtils;
import app.cache.CacheHolder;
import app.error.report.AnswerUploader;
import app.error.report.CacheKeys;
import app.error.report.CrashReporter;
import app.error.report.MediaPlayerUtils;
import app.error.report.UserManager;
import app.exercise.fragment.QuestionFragmentFactory;
import app.listener.AnswerCallback;
import app.network.ApiClient;
import io.reactivex.Observable;

import java.util.List;

public class UnitHearPresenter extends BasePresenter<TaskFailureView> {
    /**
     * First number given to showRecord. It is set to the segment's before-wait time on load, then
     * to the player's remaining time or a 200 ms countdown while a timer runs.
     */
    public int elapsedMs;
    /**
     * These wait and interval fields hold the item's seconds times 1000 and are set by
     * loadSegment; only beforeWaitMs seeds the display.
     */
    public int beforeWaitMs;
    public int afterWaitMs;
    public int intervalMs;

    public long playCount;
    // 未使用
    public int spareCount;
    /**
     * Base for resolving each segment's audio URL; playSegment relies on loadContents having set
     * it.
     */
    public String baseUrl;
    public String recordTag;
    public boolean ready;
    public float speed = 1.0f;
    public String audioUrl;
    /**
     * Second value given to showRecord. Load and setElapsedMs set it, but the timers never change
     * it, so it stays fixed while elapsedMs moves.
     */
    public int displayTime;

    /**
     * Segments indexed by loadSegment and playSegment; it is null until loadContents runs.
     */
    public List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentList;
    public final Handler handler = new Handler();

    public UnitHearPresenter(TaskFailureView mView) {
        super(mView);
    }

    public void stopTimer() {
        // Removes every pending post on the shared handler, ending whichever timer loop is
        // running.
        handler.removeCallbacksAndMessages(null);
    }

    public void pauseAndStop() {
        try {
            stopTimer();
            if (MediaPlayerUtils.isPlaying()) {
                MediaPlayerUtils.pause();
            }
            // Clearing ready means resumePlayback shows the unable-to-play message until
            // setReady(true) is called again.
            ready = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is a segment index into contentList. Ticks stop, the player is reset, the
     * segment loads, and ready is cleared so playback waits for setReady(true). An out-of-range
     * index is caught and only printed.
     */
    public void playSegment(int count) {
        try {
            stopTimer();
            MediaPlayerUtils.resetPlayer();
            loadSegment(count);
            ready = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSegment(int position) {
        UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel item = contentList.get(position);
        // Item seconds become milliseconds; e.g. beforeWaitTime 3 gives 3000, which also becomes
        // both elapsedMs and displayTime.
        beforeWaitMs = item.getBeforeWaitTime() * 1000;
        afterWaitMs = item.getAfterWaitTime() * 1000;
        intervalMs = item.getInterval() * 1000;
        playCount = item.getCount();
        // After this call, audioUrl belongs to the segment just loaded, replacing any earlier
        // value.
        audioUrl = QuestionFragmentFactory.resolveMediaUrl(baseUrl, item.getAudioURL());
        elapsedMs = beforeWaitMs;
        displayTime = elapsedMs;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.setPlaybackSpeed(this.speed);
        }
    }

    public void setElapsedMs(int elapsedMs) {
        // Both fields are set so the fixed value and the moving value start equal.
        this.displayTime = elapsedMs;
        this.elapsedMs = elapsedMs;
    }

    public void setRecordTag(String recordTag) {
        this.recordTag = recordTag;
    }

    public void setSpeedValue(float speed) {
        this.speed = speed;
    }

    public void playAudio() {
        //播放录音
        if (!TextUtils.isEmpty(audioUrl)) {
            MediaPlayerUtils.playFromUrl(audioUrl);
        } else {
            // An empty audioUrl shows a fixed literal message here rather than a string resource.
            baseView.showMessage("音频缺失");
        }
    }

    public void loadContents(String baseUrl, List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> contentList) {
        try {
            this.contentList = contentList;
            // Only item 0 decides ready: a non-empty URL there marks the presenter ready. An empty
            // or null list throws and ends in the unable-to-play message.
            UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel detailBean = contentList.get(0);
            this.baseUrl = baseUrl;
            String content = detailBean.getAudioURL();
            if (!TextUtils.isEmpty(content)) {
                this.audioUrl = QuestionFragmentFactory.resolveMediaUrl(baseUrl, content);
                this.ready = true;
            }
            this.playCount = detailBean.getCount();
            // loadSegment(0) then recomputes audioUrl, playCount and the timing fields from the
            // same item.
            loadSegment(0);
        } catch (Exception e) {
            e.printStackTrace();
            baseView.showMessage(ResourceUtils.getString(R.string.resource_error_unable_to_play));
        }
    }

    public void resumePlayback() {
        //重新播放录音
        if (!MediaPlayerUtils.isPlaying()) {
            if (ready) {
                MediaPlayerUtils.start();
                // Pending ticks are removed so only one loop refreshes the view. setSpeed follows
                // start() because it only applies while playing.
                handler.removeCallbacksAndMessages(null);
                baseView.showLoading();
                startProgressTimer();
                setSpeed(speed);
            } else {
                baseView.showMessage(ResourceUtils.getString(R.string.resource_error_unable_to_play));
            }
        }
    }

    public void requestHearAudio(String groupId,
                               String sectionId,
                               String examId,
                               String errorBookId,
                               String taskId,
                               String questionId,
                               boolean isRetry,
                               String answer,
                               String answerType,
                               int processIndex) {
        //开始保存听音作业答案
        SaveAnswerUtil.saveAnswer(groupId, sectionId, examId, errorBookId, taskId, questionId, isRetry, answer, answerType, true, new AnswerCallback() {
            @Override
            public void onRetryFailed(String groupId, String sectionId, String examId, String errorBookId, boolean isRetry, String msg) {
                // A failed retry goes to the view's retry-failure handler, separate from a failed
                // save.
                baseView.showRetryFailure(groupId, sectionId, examId, errorBookId, isRetry, msg);
            }

            @Override
            public void onSaveFailed(String groupId, String sectionId, String examId, String errorBookId, boolean isRetry, String msg) {
                baseView.showSaveFailure(groupId, sectionId, examId, errorBookId, isRetry, msg);
            }

            @Override
            public void onAnswerSaved(boolean isMessageOrder, String groupId, String sectionId, String examId, String errorBookId, String taskId, String questionId, String answer, String answerType, String recordName, String localAnswer, String reportName, String answerFile) {
                // The isRetry and processIndex captured from this call are forwarded, not the
                // callback's isMessageOrder; unlike a blank answer, the given answer is what gets
                // saved.
                submitAnswer(isRetry, groupId, sectionId, examId, errorBookId, taskId, questionId, answer, answerType, recordName, localAnswer, processIndex, reportName, answerFile);
            }
        });
    }

    public final void submitAnswer(boolean isMessageOrder,
                              String groupId, String sectionId, String examId,
                              String errorBookId, String taskId, String questionId, String answer, String answerType, String recordName,
                              String localAnswer, int processIndex, String reportName, String answerFile) {
        // Play-only sections go to saveTaskAnswer with the class and user ids. Otherwise a
        // non-empty examId selects the exam endpoint, then a non-empty errorBookId the error-book
        // endpoint, and the practice endpoint takes the rest.
        if (SaveAnswerUtil.isPlayOnly(sectionId, examId, errorBookId)) {
            Observable call = ApiClient.getInstance().getApi().saveTaskAnswer(groupId,
                    taskId,
                    questionId,
                    answer,
                    answerType,
                    sectionId,
                    recordName,
                    UserManager.getInstance().getClassId(),
                    UserManager.getInstance().getUserId(),
                    localAnswer,
                    answerFile, processIndex);

            // Forwards isMessageOrder to execute and shows the TaskDataBean payload on success.
            execute(isMessageOrder, false, call, new ApiCallback<TaskDataBean>() {
                @Override
                public void onSuccess(int requestCode, TaskDataBean data) {
                    CacheHolder.instance.getCache().removeByKey(CacheKeys.buildTaskWasteKey(sectionId, groupId));
                    AnswerUploader.cacheAnswerUrls(recordName, reportName, AnswerUploader.buildRecordName(groupId, taskId, sectionId));
                    baseView.showTaskData(data.getData());
                }

                @Override
                public void onFailure(int requestCode, String errMsg, TaskDataBean data) {
                    // Only here is the server's errMsg shown; other failures show the
                    // network-failure string.
                    baseView.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, errMsg);
                }

                @Override
                public void onNetworkUnavailable(int requestCode) {
                    baseView.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                }

                @Override
                public void onError(int requestCode, Observable call, Throwable t) {
                    baseView.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                    CrashReporter.reportError(t, "hear-of-homework");
                }
            });


        } else {
            Observable call;
            String reportTag;
            // Example: examId "e1" and errorBookId "b1" together take the exam endpoint and the
            // tag "hear-of-exam".
            if (!TextUtils.isEmpty(examId)) {
                call = ApiClient.getInstance().getApi().saveExamAnswer(groupId,
                        taskId,
                        answer,
                        answerType,
                        examId,
                        recordName,
                        UserManager.getInstance().getClassId(),
                        localAnswer
                );
                reportTag = "hear-of-exam";
            } else if (!TextUtils.isEmpty(errorBookId)) {
                call = ApiClient.getInstance().getApi().saveWrongBookAnswer(
                        errorBookId,
                        groupId,
                        taskId,
                        answer,
                        answerType,
                        reportName,
                        recordName,
                        localAnswer
                );
                reportTag = "error-book-hear";
            } else {
                call = ApiClient.getInstance().getApi().submitModuleAnswer(groupId,
                        taskId,
                        questionId,
                        answer,
                        recordName,
                        localAnswer,
                        processIndex,
                        reportName,
                        answerType);
                reportTag = "hear-of-practice";
            }

            execute(true, false, call, new ApiCallback<DataBean>() {
                @Override
                public void onSuccess(int requestCode, DataBean data) {
                    // Caches the answer names, drops the cached entry for section and group, and
                    // shows null. A non-empty errorBookId also sends a tracking event with the
                    // response data.
                    AnswerUploader.cacheAnswerUrls(recordName, reportName, AnswerUploader.buildRecordName(groupId, taskId, sectionId));
                    CacheHolder.instance.getCache().removeByKey(CacheKeys.buildTaskWasteKey(sectionId, groupId));
                    baseView.showTaskData(null);
                    if (!TextUtils.isEmpty(errorBookId)) {
                        EventTracker.track("exam_finished_error", data.getData());
                    }
                }

                @Override
                public void onNetworkUnavailable(int requestCode) {
                    // Runs the base callback's handling first, then shows the network-failure
                    // message.
                    super.onNetworkUnavailable(requestCode);
                    baseView.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                }

                @Override
                public void onError(int requestCode, Observable call, Throwable t) {
                    baseView.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                    CrashReporter.reportError(t, reportTag);
                }

                @Override
                public void onFailure(int requestCode, String errMsg, DataBean data) {
                    // The server's errMsg is replaced by the generic network-failure string.
                    baseView.showSaveFailure(groupId, sectionId, taskId, questionId
                            , isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                }
            });
        }
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getPlayCount() {
        return playCount;
    }

    public List<UnitDetailBean.DataBean.ResultBean.SmallListBean.ProcessListBean.InfoDataBean.TextModel.ContentModel> getContentList() {
        return contentList;
    }

    public boolean isPlaying() {
        return MediaPlayerUtils.isPlaying();
    }

    public void pausePlayback() {
        // Ticks stop before the pause, so the display freezes at the last value.
        if (MediaPlayerUtils.isPlaying()) {
            //暂停
            stopTimer();
            MediaPlayerUtils.pause();
            baseView.hideLoading();
        }
    }
    public final void startProgressTimer() {
        // Draws immediately, then every 200 ms sets elapsedMs to duration minus position (9000 and
        // 4000 give 5000) while displayTime stays fixed.
        baseView.showRecord(elapsedMs, displayTime, recordTag);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                elapsedMs = MediaPlayerUtils.getDuration() - MediaPlayerUtils.getCurrentPosition();
                baseView.showRecord(elapsedMs, displayTime, recordTag);
                handler.postDelayed(this, 200);
            }
        }, 200);
    }


    public void startRewindTimer() {
        baseView.showRecord(elapsedMs, displayTime, recordTag);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts down 200 ms per tick without the player; e.g. from a 3000 ms before-wait
                // it hits 0 after 15 ticks. It keeps running past zero until stopTimer is called.
                elapsedMs -= 200;
                baseView.showRecord(elapsedMs, displayTime, recordTag);
                handler.postDelayed(this, 200);
            }
        }, 200);
    }
}
