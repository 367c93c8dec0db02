/*
 * Plays a listening audio through the static MediaPlayerUtils and submits a recorded answer to the
 * server. play starts the player only when autoPlay is set, then a Handler loop reports the
 * remaining time every 200 ms until the position reaches the duration, and at that point the view
 * is told playback has finished. stop and reset remove the pending Handler callbacks so the loop
 * ends. uploadRecording first saves the answer through SaveAnswerUtil; once that succeeds,
 * submitAnswer picks one of four endpoints from the session context and reports the outcome to the
 * TaskDataView.
 */
package app.hear.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.hear.R;

import app.answer.submit.SaveAnswerUtil;
import app.answer.view.TaskDataView;
import app.base.presenter.BasePresenter;
import app.cache.CacheHolder;
import app.error.report.AnswerUploader;
import app.error.report.CacheKeys;
import app.error.report.CrashReporter;
import app.error.report.MediaPlayerUtils;
import app.error.report.UserManager;
import app.listener.AnswerCallback;
import app.network.ApiClient;
import app.network.callback.ApiCallback;
import app.event.EventTracker;
import app.school.framework.util.ResourceUtils;
import io.reactivex.Observable;

public class HearPlaybackPresenter extends BasePresenter<TaskDataView> {
    /**
     * Delay in milliseconds before the first progress tick and between later ticks.
     */
    private final int progressIntervalMs = 200;
    /**
     * Created with no Looper argument, so it binds to the constructing thread's looper, and every
     * tick runs there. removeCallbacksAndMessages(null) is what ends the loop.
     */
    private final Handler handler = new Handler();
    private String audioUrl;
    /**
     * Rate applied on each play; reset puts it back to 1.
     */
    private float playbackRate = 1f;


    public HearPlaybackPresenter(TaskDataView view) {
        super(view);
    }

    // 更新进度的方法
    private void startProgressUpdates() {
        // 显示剩余播放时间
        view.updateProgress(MediaPlayerUtils.getDuration() - MediaPlayerUtils.getCurrentPosition(),
                MediaPlayerUtils.getDuration());
        //播放进度更新任务
        handler.postDelayed(new Runnable() {
            // The view already got one immediate update before this first delayed tick. Each tick
            // reads duration and position once and reposts itself only while playback has not
            // reached the end.
            @Override
            public void run() {
                final int totalDuration = MediaPlayerUtils.getDuration();
                final int currentPosition = MediaPlayerUtils.getCurrentPosition();
                // Example: with a duration of 60000 and a position of 59900 the view gets 100 ms
                // remaining; a later tick where the position is at or past 60000 calls onFinish
                // instead.
                if (totalDuration > currentPosition) {
                    // 更新进度
                    view.updateProgress(totalDuration - currentPosition, MediaPlayerUtils.getDuration());
                    // 每200毫秒更新一次
                    handler.postDelayed(this, progressIntervalMs);
                } else {
                    // The runnable is not reposted here, so onFinish runs once and the loop stops.
                    view.onFinish();
                }
            }
        }, progressIntervalMs);
    }

    /**
     * Returns the presenter to its starting state: rate 1, no pending ticks, autoPlay off, and the
     * player paused if it was playing. Any exception is printed and swallowed.
     */
    public void reset() {
        try {
            playbackRate = 1.0f;
            // Removed here as well as in stop, because stop does nothing when the player is not
            // playing.
            handler.removeCallbacksAndMessages(null);
            autoPlay = false;
            stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate for play: while false, play only shows a message and never starts the player.
     */
    private boolean autoPlay;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    /**
     * Stores the rate and changes the player's speed at once only while audio is playing;
     * otherwise the rate takes effect on the next play, which calls this with the stored value.
     */
    public void applyPlaybackRate(float rate) {
        playbackRate = rate;
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.setPlaybackSpeed(playbackRate);
        }
    }

    /**
     * Unlike applyPlaybackRate, only stores the value; the player's speed changes at the next
     * play.
     */
    public void setPlaybackRate(float speed) {
        this.playbackRate = speed;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Does nothing when the player is already playing.
     */
    public void play() {
        //非播放状态开始播放
        if (!MediaPlayerUtils.isPlaying()) {
            if (autoPlay) {
                // Starts the player, removes any earlier tick loop so that only one runs, starts a
                // fresh loop, and then reapplies the stored rate, which reaches the player if it
                // now reports that it is playing.
                MediaPlayerUtils.start();
                handler.removeCallbacksAndMessages(null);
                view.showLoading();
                startProgressUpdates();
                applyPlaybackRate(playbackRate);
            } else {
                // Without autoPlay the view gets a preparing message and the player stays idle.
                view.showMessage("音频正在准备中");
            }
        }
    }

    /**
     * Saves the recording locally first, and only onSaved goes on to the server. That submission
     * uses the ids and paths returned by the save, together with this call's autoSubmit and
     * duration.
     */
    public void uploadRecording(String paperId, String paperSessionId, String examId, String questionBookId, String taskId, String groupId, boolean autoSubmit, String audioPath, int duration) {
        SaveAnswerUtil.saveAnswer(paperId, paperSessionId, examId, questionBookId, taskId,
                groupId, autoSubmit,
                "", audioPath, false,
                new AnswerCallback() {
                    @Override
                    public void onFailed(String paperId, String examId, String groupId, String sessionId, boolean autoSubmit, String msg) {
                        // A failed save goes to showSaveFailure, while an error goes to
                        // showRetryFailure below.
                        view.showSaveFailure(paperId, examId, groupId, sessionId, autoSubmit, msg);
                    }

                    @Override
                    public void onSaved(boolean needRetry, String paperId, String sessionId, String examId, String questionBookId, String taskId, String groupId, String recordPath, String resourcePath, String paperName, String subjectId, String audioAnswer, String recordName) {
                        submitAnswer(autoSubmit, paperId, sessionId, examId, questionBookId, taskId, groupId, recordPath, resourcePath, paperName, subjectId, duration, audioAnswer, recordName);
                    }

                    @Override
                    public void onError(String paperId, String examId, String groupId, String sessionId, boolean autoSubmit, String msg) {
                        view.showRetryFailure(paperId, examId, groupId, sessionId, autoSubmit, msg);
                    }
                });

    }

    /**
     * Picks the endpoint by context. A play-only session uses saveTaskAnswer with its own
     * callback; otherwise a non-empty examId selects saveExamAnswer, then a non-empty
     * questionBookId selects saveWrongBookAnswer, and anything else submitModuleAnswer.
     */
    private void submitAnswer(final boolean autoSubmit,
                              final String paperId,
                              final String paperSessionId,
                              final String examId,
                              final String questionBookId,
                              final String taskId,
                              final String groupId,
                              final String recordPath,
                              final String resourcePath,
                              String paperName,
                              String subjectId,
                              int duration,
                              String audioAnswer,
                              String recordName) {
        Observable request;
        String reportTag;
        // This check comes before examId and questionBookId, so a play-only session wins even when
        // those are set. The branch returns by itself, so the shared callback below never handles
        // it.
        if (SaveAnswerUtil.isPlayOnly(paperSessionId, examId, questionBookId)) {
            request = ApiClient.getInstance()
                               .getApi()
                               .saveTaskAnswer(paperId,
                                       taskId,
                                       groupId,
                                       recordPath,
                                       resourcePath,
                                       paperSessionId,
                                       paperName,
                                       UserManager.getInstance()
                                                  .getClassId(),
                                       UserManager.getInstance()
                                                  .getUserId(),
                                       subjectId,
                                       recordName, duration);

            executeWithOptions(autoSubmit, false,
                    request,
                    new ApiCallback<TaskDataBean>() {
                        @Override
                        public void onNetworkError(int statusCode) {
                            view.showSaveFailure(paperId, paperSessionId, taskId, groupId,
                                    autoSubmit, ResourceUtils.getString(R.string.answer_failed_with_network));
                        }

                        @Override
                        public void onError(int errorCode, Observable call, Throwable t) {
                            view.showSaveFailure(paperId, paperSessionId, taskId, groupId, autoSubmit,
                                    ResourceUtils.getString(R.string.answer_failed_with_network));
                            // Only unexpected errors reach the crash reporter, tagged with the
                            // homework context; network errors and server failures only reach the
                            // view.
                            CrashReporter.reportError(t, "hear-of-homework");
                        }

                        @Override
                        public void onFailure(int statusCode, String errorMsg, TaskDataBean dataBean) {
                            // This path shows the server's own error message.
                            view.showSaveFailure(paperId, paperSessionId, taskId, groupId, autoSubmit,
                                    errorMsg);
                        }

                        @Override
                        public void onSuccess(int statusCode, TaskDataBean dataBean) {
                            // On success the cache entry under buildTaskWasteKey for this session
                            // and paper is removed, and the answer's audio is cached under a
                            // record name built from the paper, task and session.
                            CacheHolder.instance.getCache()
                                       .remove(CacheKeys.buildTaskWasteKey(paperSessionId, paperId));
                            AnswerUploader.cacheAnswerUrls(paperName, audioAnswer, AnswerUploader.buildRecordName(paperId, taskId, paperSessionId));
                            // This path hands the server's data to the view; the shared path below
                            // passes null.
                            view.showTaskData(dataBean.getData());
                        }
                    });
            return;
        }
        if (!TextUtils.isEmpty(examId)) {
            request = ApiClient.getInstance()
                               .getApi()
                               .saveExamAnswer(paperId,
                                       taskId,
                                       recordPath,
                                       resourcePath,
                                       examId,
                                       paperName,
                                       UserManager.getInstance()
                                                  .getClassId(),
                                       subjectId);
            // reportTag gets exactly one assignment in each branch, so it stays effectively final
            // and the callback below can capture it for crash reports.
            reportTag = "hear-of-exam";
        } else if (!TextUtils.isEmpty(questionBookId)) {
            request = ApiClient.getInstance()
                               .getApi()
                               .saveWrongBookAnswer(questionBookId,
                                       paperId,
                                       taskId,
                                       recordPath,
                                       resourcePath,
                                       audioAnswer,
                                       paperName,
                                       subjectId);
            reportTag = "error-book-hear";
        } else {
            request = ApiClient.getInstance()
                               .getApi()
                               .submitModuleAnswer(paperId,
                                       taskId,
                                       groupId,
                                       recordPath,
                                       paperName,
                                       subjectId,
                                       duration,
                                       audioAnswer,
                                       resourcePath);
            reportTag = "hear-of-practice";
        }
        executeWithOptions(autoSubmit, false, request, new ApiCallback<DataBean>() {
            @Override
            public void onNetworkError(int statusCode) {
                //网络异常
                view.showSaveFailure(paperId, paperSessionId, taskId, groupId, autoSubmit, ResourceUtils.getString(R.string.answer_failed_with_network));
            }

            @Override
            public void onError(int errorCode, Observable call, Throwable t) {
                view.showSaveFailure(paperId, paperSessionId, taskId, groupId, autoSubmit, ResourceUtils.getString(R.string.answer_failed_with_network));
                CrashReporter.reportError(t, reportTag);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, DataBean dataBean) {
                // Unlike the play-only path, a server failure here shows the generic network
                // message rather than errorMsg.
                view.showSaveFailure(paperId, paperSessionId, taskId, groupId, autoSubmit,
                        ResourceUtils.getString(R.string.answer_failed_with_network));
            }

            @Override
            public void onSuccess(int statusCode, DataBean dataBean) {
                CacheHolder.instance.getCache()
                           .remove(CacheKeys.buildTaskWasteKey(paperSessionId, paperId));
                AnswerUploader.cacheAnswerUrls(paperName, audioAnswer, AnswerUploader.buildRecordName(paperId, taskId, paperSessionId));
                view.showTaskData(null);
                // Only wrong-book submissions post the finished event, carrying the server's data.
                if (!TextUtils.isEmpty(questionBookId)) {
                    EventTracker.postWithData("exam_finished_error", dataBean.getData());
                }
            }
        });
    }

    /**
     * Acts only while playing: it removes pending ticks, pauses the player rather than releasing
     * it, and hides loading.
     */
    public void stop() {
        if (MediaPlayerUtils.isPlaying()) {
            // 移除所有待处理的任务
            handler.removeCallbacksAndMessages(null);
            // 停止播放
            MediaPlayerUtils.pause();
            view.hideLoading();
        }
    }
}
