/*
 * Submits a recorded listening answer and routes it to the right backend endpoint, reporting the
 * outcome to a TaskErrorView. sendHearRecord first stores the answer through SaveAnswerUtil, whose
 * success callback forwards the saved values into sendHearRequest. sendHearRequest picks one of
 * four API calls, hands it to the inherited request helper, and, on success, clears the cached
 * draft and caches the answer URLs. The public idle flag serializes submissions, and setIdle lets
 * callers reopen it.
 */
package app.hear.presenter;

import android.text.TextUtils;

import com.galvafen.primary.student.common.model.DataBean;
import com.galvafen.primary.student.common.model.TaskDataBean;
import com.galvafen.primary.student.hear.R;

import app.cache.CacheHolder;
import app.event.EventTracker;
import app.base.presenter.BasePresenter;
import app.network.callback.ApiCallback;
import app.school.framework.util.ResourceUtils;
import app.listener.AnswerCallback;
import app.network.ApiClient;
import app.error.report.AnswerUploader;
import app.error.report.CacheKeys;
import app.error.report.CrashReporter;
import app.error.report.UserManager;
import app.answer.submit.SaveAnswerUtil;
import app.answer.view.TaskErrorView;
import io.reactivex.Observable;

public class HearPresenter extends BasePresenter<TaskErrorView> {
    //答案是否提交结束
    public boolean idle = true;

    public HearPresenter(TaskErrorView view) {
        super(view);
    }

    /**
     * Saves the answer locally first, so the network submission only starts from the save
     * callback; save and retry failures go straight to the view.
     */
    public void sendHearRecord(String id, String paperId, String record, String time, String subjectId, String isToys, boolean preview, String from, int duration) {
        SaveAnswerUtil.saveAnswer(id, paperId, record, time, subjectId, isToys, preview, "", from, false, new AnswerCallback() {
            @Override
            public void onAnswerSaved(boolean isPreview, String taskId, String paperTitle, String description,
                                 String createTime, String id, String path, String subjectID, String type,
                          String sourceId, String subjectName, String audioUrl, String isProblem) {
                // Values are passed by position: the outer preview flag becomes retry, the
                // captured duration is inserted, and audioUrl fills the from parameter.
                sendHearRequest(preview, taskId, paperTitle, description, createTime, id, path, subjectID, type, sourceId, subjectName, duration, audioUrl, isProblem);
            }

            @Override
            public void onSaveFailure(String id, String paperId, String paperName, String paperUrl, boolean preview, String from) {
                view.showSaveFailure(id, paperId, paperName, paperUrl, preview, from);
            }

            @Override
            public void onRetryFailure(String id, String paperId, String paperName, String paperUrl, boolean preview, String from) {
                view.showRetryFailure(id, paperId, paperName, paperUrl, preview, from);
            }
        });
    }

    /**
     * Returns without doing anything while another submission is pending. When isPlayOnly is true,
     * the task endpoint is used; otherwise examId, then code, decide the endpoint.
     */
    public final void sendHearRequest(boolean retry, String id, String paperId, String examId, String code, String uuid, String answerUrl, String subjectId, String type,
                                 String source, String subjectName, int duration, String from, String isProblem) {
        // The lock is class-wide, so the check-and-set of idle cannot interleave across threads,
        // even for different presenters.
        synchronized (HearPresenter.class) {
            if (!idle) {
                return;
            }
            idle = false;
            //判断是否是作业或者试卷的来源
            if (SaveAnswerUtil.isPlayOnly(paperId, examId, code)) {
                // Task submission sends class and user ids from UserManager along with isProblem
                // and duration.
                Observable call = ApiClient.getInstance().getApi().saveTaskAnswer(id, uuid, answerUrl, subjectId, type, paperId,
                        source, UserManager.getInstance().getClassId(), UserManager.getInstance().getUserId(), subjectName, isProblem, duration);
                request(retry, false, call, new ApiCallback<TaskDataBean>() {
                    @Override
                    public void onSuccess(int code, TaskDataBean response) {
                        // Only after a confirmed save is the cached draft for this paper/id pair
                        // removed and the recording name cached for upload bookkeeping.
                        CacheHolder.instance.getStorage().remove(CacheKeys.buildTaskWasteKey(paperId, id));
                        AnswerUploader.cacheAnswerUrls(source, from, AnswerUploader.buildRecordName(id, uuid, paperId));
                        view.showTaskData(response.getData());
                    }

                    @Override
                    public void onNoNetwork(int code) {
                        // Reopening the gate lets the user resubmit after the failure message.
                        idle = true;
                        view.showSaveFailure(id, paperId, uuid, answerUrl, retry, ResourceUtils.getString(R.string.answer_failed_with_network));
                    }

                    @Override
                    public void onError(int code, Observable call, Throwable throwable) {
                        idle = true;
                        view.showSaveFailure(id, paperId, uuid, answerUrl, retry, ResourceUtils.getString(R.string.answer_failed_with_network));
                        CrashReporter.reportError(throwable, "hear-of-homework");
                    }

                    @Override
                    public void onFailure(int code, String message, TaskDataBean object) {
                        idle = true;
                        // The task branch shows the server's own failure message.
                        view.showSaveFailure(id, paperId, uuid, answerUrl, retry, message);
                    }
                });
            } else {
                String module;
                Observable call;
                // Order matters: examId wins over code. For example, examId "" and code "E1"
                // selects "error-book-hear" and saveWrongBookAnswer; both empty falls back to
                // practice.
                if (!TextUtils.isEmpty(examId)) {
                    module = "hear-of-exam";
                    call = ApiClient.getInstance().getApi().saveExamAnswer(id, uuid, subjectId, type, examId, source, UserManager.getInstance().getClassId(), subjectName);
                } else if (!TextUtils.isEmpty(code)) {
                    module = "error-book-hear";
                    call = ApiClient.getInstance().getApi().saveWrongBookAnswer(code, id, uuid, subjectId, type, from, source, subjectName);
                } else {
                    module = "hear-of-practice";
                    call = ApiClient.getInstance().getApi().submitModuleAnswer(id, uuid, answerUrl, subjectId, source, subjectName, duration, from, type);
                }
                request(retry, false, call, new ApiCallback<DataBean>() {
                    @Override
                    public void onSuccess(int status, DataBean response) {
                        CacheHolder.instance.getStorage().remove(CacheKeys.buildTaskWasteKey(paperId, id));
                        AnswerUploader.cacheAnswerUrls(source, from, AnswerUploader.buildRecordName(id, uuid, paperId));
                        // Non-task endpoints return nothing for the view, so null is passed.
                        view.showTaskData(null);
                        // Here code is the outer wrong-book code, because this callback names its
                        // own status parameter status; the extra event fires only for wrong-book
                        // submissions.
                        if (!TextUtils.isEmpty(code)) {
                            EventTracker.post("exam_finished_error", response.getData());
                        }
                    }

                    @Override
                    public void onNoNetwork(int code) {
                        idle = true;
                        view.showSaveFailure(id, paperId, uuid, answerUrl, retry, ResourceUtils.getString(R.string.answer_failed_with_network));
                    }

                    @Override
                    public void onError(int code, Observable call, Throwable throwable) {
                        idle = true;
                        view.showSaveFailure(id, paperId, uuid, answerUrl, retry, ResourceUtils.getString(R.string.answer_failed_with_network));
                        // The module chosen above tags the error report with the submission type.
                        CrashReporter.reportError(throwable, module);
                    }

                    @Override
                    public void onFailure(int code, String message, DataBean object) {
                        idle = true;
                        // Unlike the task branch, this branch discards the server message and
                        // always shows the network-failure text.
                        view.showSaveFailure(id, paperId, uuid, answerUrl, retry, ResourceUtils.getString(R.string.answer_failed_with_network));
                    }
                });
            }
        }
    }

    /**
     * External reset of the submission gate, needed after a success because success does not
     * reopen it.
     */
    public void setIdle(boolean idle) {
        this.idle = idle;
    }
}
