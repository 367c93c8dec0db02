/*
 * Drives one listening-homework screen. loadTask stores an audio URL with start, end, pause,
 * repeat and interval values in seconds, and applyTimings turns them into millisecond fields that
 * seed the countdown display. Playback goes through the static MediaPlayerUtils. The ready flag,
 * set from outside through setReady, decides whether resumePlayback may start the player. Two
 * self-reposting Handler loops push elapsedMs, totalMs and recordTag to the view every 200 ms: one
 * follows the player's remaining time and one counts down on its own, and stopTimer cancels
 * either. requestHearAudio hands the answer to SaveAnswerUtil.saveAnswer first, and only on
 * success does submitAnswer send it to one of four endpoints chosen from the section, exam and
 * error-book ids.
 */
package app.hear.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.hear.R;

import app.answer.submit.SaveAnswerUtil;
import app.answer.view.ResultView;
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
import app.listener.AnswerCallback;
import app.network.ApiClient;
import io.reactivex.Observable;

public class HomeworkHearPresenter extends BasePresenter<ResultView> {

    //进度显示的总时长，毫秒。
    public long totalMs;
    //当前进度显示的时间，毫秒。
    public long elapsedMs;
    //课程开始时间，毫秒。
    public long startMs;
    //课程结束时间，毫秒。
    public long endMs;
    //课程播放的暂停时间，毫秒。
    public long pauseMs;
    //课程播放的间隔时间，毫秒。
    public long intervalMs;
    //课程播放的开始时间，秒。
    public long startSec;
    //课程播放的结束时间，秒。
    public long endSec;
    //课程播放的暂停时间，秒。
    public long pauseSec;
    //课程播放的重复次数。
    public long repeatCount;
    //课程播放的间隔时间，秒。
    public long intervalSec;
    //未使用。
    public long extraCount;

    //随进度一起传给界面显示的标签
    public String recordTag;
    //是否已经准备好播放
    public boolean ready;
    //音频的URL地址
    public String audioUrl;
    //当前播放的速度
    public float speed = 1.0f;

    /**
     * Keeps the ResultView given to the constructor; the methods below make view calls through
     * both this field and the inherited baseView.
     */
    public final ResultView view;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the presenter. Both timer loops share it, which is why one removeCallbacksAndMessages(null)
     * cancels whichever loop is running.
     */
    public final Handler handler = new Handler();

    public HomeworkHearPresenter(ResultView mView) {
        super(mView);
        this.view = mView;
    }


    /**
     * 设置播放速度，如果当前有音频播放，则直接调整播放速度
     *
     * @param speed 新的播放速度值
     */
    public void setSpeed(float speed) {
        // The value is stored first so resumePlayback can reapply it later. A paused or stopped
        // player is left alone here and picks the value up on the next resume.
        this.speed = speed;
        if (MediaPlayerUtils.isPlaying()) {
            MediaPlayerUtils.setPlaybackSpeed(this.speed);
        }
    }

    /**
     * 设置总时长（毫秒），并把当前进度时间设为同一值。
     *
     * @param totalMs 总时长（毫秒）
     */
    public void setTotalMs(long totalMs) {
        this.totalMs = totalMs;
        // Progress starts full: after setTotalMs(5000) the next showRecord draws 5000 of 5000
        // until a timer changes elapsedMs.
        elapsedMs = totalMs;
    }

    /**
     * 设置随进度一起显示的标签。
     *
     * @param recordTag 新的记录标签
     */
    public void setRecordTag(String recordTag) {
        this.recordTag = recordTag;
    }

    /**
     * 仅更新内部维护的播放速度变量（不影响当前播放实例）。
     *
     * @param speed 新的速度
     */
    public void setSpeedValue(float speed) {
        // Unlike setSpeed this never reaches the player; the value takes effect when
        // resumePlayback calls setSpeed after starting.
        this.speed = speed;
    }

    /**
     * 播放当前保存的音频，如果地址有效就直接播放；
     * 若地址为空，则提示资源错误。
     */
    public void playAudio() {
        //播放录音
        if (!TextUtils.isEmpty(audioUrl)) {
            // Starts the stored URL but leaves ready unchanged, so resumePlayback still depends on
            // setReady being called.
            MediaPlayerUtils.playFromUrl(audioUrl);
        } else {
            view.showMessage(ResourceUtils.getString(R.string.resource_error_exit_message));
        }
    }

    /**
     * 保存音频地址和各项时间参数，并调用{@link #applyTimings()}计算毫秒值。
     *
     * @param audioUrl            音频地址
     * @param startSec            课程播放的开始时间，秒。
     * @param endSec              课程播放的结束时间，秒。
     * @param repeatCount         课程播放的重复次数。
     * @param intervalSec         课程播放的间隔时间，秒。
     * @param pauseSec            课程播放的暂停时间，秒。
     *
     */
    public void loadTask(String audioUrl, long startSec, long endSec, long repeatCount,long intervalSec, long pauseSec) {
        //保存参数并计算时间
        try {
            // All six fields are assigned before applyTimings because it reads the second-based
            // values. Any exception in this block is logged and shown as the resource error
            // message.
            this.audioUrl = audioUrl;
            this.startSec = startSec;
            this.endSec = endSec;
            this.repeatCount = repeatCount;
            this.intervalSec = intervalSec;
            this.pauseSec = pauseSec;
            applyTimings();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e.getMessage());
            view.showMessage(ResourceUtils.getString(R.string.resource_error_exit_message));
        }
    }

    /**
     * 恢复播放暂停的音频，重新开始计时器。
     * 如果当前没有准备好播放，则提示用户。
     * 如果音频正在播放，忽略操作。
     */
    public void resumePlayback() {
        //重新播放录音
        if (!MediaPlayerUtils.isPlaying()) {
            // Without ready the player is never started and the user gets the unable-to-play
            // message. A player that is already running makes the whole call a no-op.
            if (ready) {
                MediaPlayerUtils.start();
                // Pending ticks are cleared before a new loop starts; otherwise two runnables
                // would each refresh the display every 200 ms.
                handler.removeCallbacksAndMessages(null);
                baseView.showLoading();
                startProgressTimer();
                // Called after start() because setSpeed only pushes the speed while
                // MediaPlayerUtils reports playing.
                setSpeed(speed);
            } else {
                baseView.showMessage(ResourceUtils.getString(R.string.resource_error_unable_to_play));
            }
        }
    }

    /**
     * 保存当前听音作业答案，保存完成后提交到服务器。
     *
     * @param groupId      小组ID
     * @param sectionId    小节ID
     * @param examId       考卷ID
     * @param errorBookId  错题本ID
     * @param taskId       任务ID
     * @param questionId   题目ID
     * @param isRetry      提交时使用的标记
     * @param answerType   答案类型
     * @param processIndex 当前流程索引
     */
    public void requestHearAudio(String groupId,
                               String sectionId,
                               String examId,
                               String errorBookId,
                               String taskId,
                               String questionId,
                               boolean isRetry,
                               String answerType,
                               int processIndex) {
        //开始保存听音作业答案
        SaveAnswerUtil.saveAnswer(groupId, sectionId, examId, errorBookId, taskId, questionId, isRetry, "", answerType, true, new AnswerCallback() {
            @Override
            public void onRetryFailed(String groupId, String sectionId, String taskId, String questionId, boolean isRetry, String msg) {
            }

            @Override
            public void onSaveFailed(String groupId, String sectionId, String taskId, String questionId, boolean isRetry, String msg) {
                // Failures of the save step go to the view with the ids that the callback reports.
                baseView.showSaveFailure(groupId, sectionId, taskId, questionId, isRetry, msg);
            }

            // The save call above sends an empty answer string. When it succeeds, the isRetry and
            // processIndex captured from this method, not the callback's isMessageOrder, are
            // passed on to submitAnswer.
            @Override
            public void onAnswerSaved(boolean isMessageOrder, String groupId, String sectionId, String examId, String errorBookId, String taskId, String questionId, String answer, String answerType, String recordName, String localAnswer, String reportName, String answerFile) {
                submitAnswer(isRetry, groupId, sectionId, examId, errorBookId, taskId, questionId, answer, answerType, recordName, localAnswer, processIndex, reportName, answerFile);
            }
        });
    }

    /**
     * 提交到服务器，按情况走作业、考试、错题本或练习接口。
     *
     * @param isMessageOrder 传给请求及失败回调的标记
     * @param groupId        小组ID
     * @param sectionId      小节ID
     * @param examId         考卷ID
     * @param errorBookId    错题本ID
     * @param taskId         任务ID
     * @param questionId     问题ID
     * @param answer         答案
     * @param answerType     答案类型
     * @param recordName     录音文件名称
     * @param localAnswer    本地答案
     * @param processIndex   当前流程索引
     * @param reportName     报告名称
     * @param answerFile     答案文件
     */
    public final void submitAnswer(boolean isMessageOrder,
                              String groupId, String sectionId, String examId,
                              String errorBookId, String taskId, String questionId, String answer, String answerType, String recordName,
                              String localAnswer, int processIndex, String reportName, String answerFile) {

        // Branch order decides the endpoint. Play-only sections use saveTaskAnswer; otherwise a
        // non-empty examId wins, then a non-empty errorBookId, and with both empty the practice
        // endpoint is used.
        if (SaveAnswerUtil.isPlayOnly(sectionId, examId, errorBookId)) {

            // Only this endpoint also receives the class and user ids from UserManager, together
            // with the answer file and the process index.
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

            // This branch forwards isMessageOrder as execute's first argument, while the other
            // branch always passes true.
            execute(isMessageOrder, false, call, new ApiCallback<TaskDataBean>() {
                @Override
                public void onSuccess(int requestCode, TaskDataBean data) {
                    // On success the cached entry keyed by section and group is dropped. The
                    // record and report names are then cached under a name built from group, task
                    // and section.
                    CacheHolder.instance.getCache().removeByKey(CacheKeys.buildTaskWasteKey(sectionId, groupId));
                    AnswerUploader.cacheAnswerUrls(recordName, reportName, AnswerUploader.buildRecordName(groupId, taskId, sectionId));

                    // The TaskDataBean payload goes to the view; the other branch shows null
                    // instead.
                    view.showTaskData(data.getData());
                }

                @Override
                public void onFailure(int requestCode, String errMsg, TaskDataBean data) {
                    // Only this callback shows the server's own error text; network loss and
                    // errors show the fixed network-failure string.
                    view.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, errMsg);
                }

                @Override
                public void onNetworkUnavailable(int requestCode) {
                    view.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                }

                @Override
                public void onError(int requestCode, Observable call, Throwable t) {
                    view.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder, ResourceUtils.getString(R.string.answer_failed_with_network));
                    // Besides the view message, the throwable is reported under a fixed tag for
                    // this endpoint.
                    CrashReporter.reportError(t, "hear-of-homework");
                }
            });

        } else {
            Observable call;
            String reportTag;
            // Example: examId "e1" with errorBookId "b1" calls saveExamAnswer and tags errors
            // "hear-of-exam". In this branch only the practice endpoint sends questionId and
            // processIndex.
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
                    // Same cache cleanup and name caching as the play-only branch, but the view
                    // then gets null rather than response data.
                    CacheHolder.instance.getCache().removeByKey(CacheKeys.buildTaskWasteKey(sectionId, groupId));
                    AnswerUploader.cacheAnswerUrls(recordName, reportName, AnswerUploader.buildRecordName(groupId, taskId, sectionId));

                    view.showTaskData(null);
                    // The tracking event is sent whenever errorBookId is non-empty, with the
                    // response's data as its payload.
                    if (!TextUtils.isEmpty(errorBookId)) {
                        EventTracker.track("exam_finished_error", data.getData());
                    }
                }

                @Override
                public void onFailure(int requestCode, String errMsg, DataBean data) {
                    // errMsg from the server is not shown here; every failure in this branch uses
                    // the network-failure string.
                    view.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder
                            , ResourceUtils.getString(R.string.answer_failed_with_network));
                }

                @Override
                public void onError(int requestCode, Observable call, Throwable t) {
                    view.showSaveFailure(groupId, sectionId, taskId, questionId, isMessageOrder
                            , ResourceUtils.getString(R.string.answer_failed_with_network));
                    // reportTag, picked together with the endpoint above, tells which submit path
                    // failed.
                    CrashReporter.reportError(t, reportTag);
                }
            });
        }
    }

    /**
     * 获取当前播放的重复次数。
     *
     * @return 播放的重复次数。
     */
    public long getRepeatCount() {
        return repeatCount;
    }

    /**
     * 判断当前是否有音频正在播放。
     *
     * @return 如果音频正在播放返回true，否则返回false。
     */
    public boolean isPlaying() {
        return MediaPlayerUtils.isPlaying();
    }

    public void pausePlayback() {
        // Pausing also cancels the timer loop, so the display freezes at the last value drawn.
        if (MediaPlayerUtils.isPlaying()) {
            //暂停
            MediaPlayerUtils.pause();
            view.hideLoading();
            stopTimer();
        }
    }

    public void startProgressTimer() {
        // Draws once right away. Then every 200 ms elapsedMs becomes the player's remaining time;
        // for example, duration 8000 and position 3000 give 5000. The long is cast to int for the
        // view.
        view.showRecord((int) elapsedMs, totalMs, recordTag);
        // 每200ms按播放器剩余时间刷新一次
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                elapsedMs = MediaPlayerUtils.getDuration() - MediaPlayerUtils.getCurrentPosition();
                view.showRecord((int) elapsedMs, totalMs, recordTag);
                // The runnable reposts itself, so the loop runs until stopTimer or another
                // removeCallbacksAndMessages(null) clears it.
                handler.postDelayed(this, 200);
            }
        }, 200);

    }

    public void startRewindTimer() {
        // 每200ms递减一次
        view.showRecord((int) elapsedMs, totalMs, recordTag);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Counts down on its own without asking the player: from 3000 it reaches 0 after
                // 15 ticks. Nothing here stops it at zero, so the caller has to call stopTimer.
                elapsedMs -= 200;
                view.showRecord((int) elapsedMs, totalMs, recordTag);
                handler.postDelayed(this, 200);
            }
        }, 200);
    }

    /**
     * Removes every pending post of the shared handler, ending either timer loop, and does not
     * touch the player.
     */
    public void stopTimer() {
        // 移除所有尚未执行的刷新任务
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止音频播放并重置状态。
     * 此方法会停止所有定时器，重置音频播放器，并重新应用时间设置。
     */
    public void stopAndReset() {
        try {
            // Resets the player before cancelling ticks and clears ready, so resumePlayback
            // refuses to start until setReady(true). applyTimings then restores elapsedMs and
            // totalMs from the stored seconds.
            MediaPlayerUtils.resetPlayer();
            stopTimer();
            ready = false;
            applyTimings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止计时并播放指定音频。
     *
     * @param newAudioUrl 要播放的音频地址。
     */
    public void restartWithAudio(String newAudioUrl) {
        try {
            ready = false;
            stopTimer();
            // The new URL is played directly and not stored in audioUrl, so a later playAudio
            // still uses the URL given to loadTask.
            MediaPlayerUtils.playFromUrl(newAudioUrl);
            ready = false;
            //重新计算时间
            applyTimings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据存储的开始/结束/暂停/间隔时间（单位秒）重新计算各项毫秒值。
     * 此方法会在加载任务或重置后调用。
     */
    public void applyTimings() {
        // Each stored second value is multiplied by 1000, so every millisecond field is derived
        // from the values loadTask saved.
        startMs = startSec * 1000;
        endMs = endSec * 1000;
        pauseMs = pauseSec * 1000;
        intervalMs = intervalSec * 1000;

        // The countdown starts from the start time. For example, startSec 3 and intervalSec 5 give
        // elapsedMs 3000 and totalMs 5000, while intervalSec 0 makes totalMs 3000 as well.
        elapsedMs = startMs;
        //有间隔时间时以间隔时间为总时长，否则用开始时间。
        if (intervalMs != 0){
            totalMs = intervalMs;
        }else {
            totalMs = startMs;
        }
    }

    public void setReady(boolean ready) {
        // resumePlayback checks this flag, and stopAndReset and restartWithAudio clear it.
        this.ready = ready;
    }

}
