/*
 * View contract for a result screen: task data, messages, loading state, a save failure with an
 * optional dialog flag, and a record given by index, id and URL.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.TaskDataBean;

import framework.base.view.BaseView;

public interface ResultView extends BaseView {
    void showTaskData(TaskDataBean.DataBean toString);

    void showMessage(String paper);

    void showLoading();

    void hideLoading();

    void showSaveFailure(String answerUrl, String unitId, String page, String audio, boolean showDialog, String tips);

    void showRecord(int next, long recordId, String url);
}
