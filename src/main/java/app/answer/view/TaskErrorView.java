/*
 * View contract for a screen that shows task data and reports either save failures or retry
 * failures.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.TaskDataBean;

import framework.base.view.BaseView;

public interface TaskErrorView extends BaseView {
    void showTaskData(TaskDataBean.DataBean toString);


    void showSaveFailure(String answerUrl, String unitId, String page, String audio, boolean showDialog, String tips);


    /**
     * Takes the same six parameters as showSaveFailure, so callers can send either kind of failure
     * with identical arguments.
     */
    void showRetryFailure(String answerUrl, String unitId, String page, String audio, boolean showDialog, String tips);
}
