/*
 * View contract for task data, messages, loading and progress. Its showRetryFailure and
 * showSaveFailure take the same argument order that saveAnswer uses for its AnswerCallback calls,
 * so an implementation can forward those calls directly.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.TaskDataBean;

import framework.base.view.BaseView;

public interface TaskDataView extends BaseView {
    void showTaskData(TaskDataBean.DataBean taskData);

    void showMessage(String paper);

    void showLoading();

    void hideLoading();

    void updateProgress(int progress, int time);

    void onFinish();

    void showRetryFailure(String taskId, String unitId, String id, String processId, boolean isRetry, String tips);

    void showSaveFailure(String taskId, String unitId, String id, String processId, boolean isRetry, String tips);
}
