/*
 * View contract combining task data, messages and loading state with showing a record given by id,
 * key and URL. Failures come through two methods with identical parameters: one for retry cases
 * and one for save cases.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.TaskDataBean;

import framework.base.view.BaseView;

public interface TaskFailureView extends BaseView {
    void showTaskData(TaskDataBean.DataBean toString);

    void showMessage(String paper);

    void showLoading();

    void hideLoading();

    void showRecord(int id, long key, String url);

    void showRetryFailure(String answerUrl, String unitId, String page, String audio, boolean showDialog, String tips);

    void showSaveFailure(String answerUrl, String unitId, String page, String audio, boolean showDialog, String tips);
}
