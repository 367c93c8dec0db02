/*
 * View contract for a scoring screen: title, score data, empty state, a timer, task data, save
 * failure, submit success or failure, and moving to the result page.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.ScoreBean;
import com.galvafen.primary.student.common.model.TaskDataBean;

import framework.base.view.BaseView;

public interface ScoreView extends BaseView {
    void showTitle(String paper);

    void showScore(ScoreBean.ScoreData scoreData);

    void showEmptyState();

    /**
     * Passes preformatted time text together with the current item index and the total item count.
     */
    void showTimer(String timeText, int currentItemIndex, int totalItemSize);

    void showSaveFailure(String uploadFileUrl, String unitId, String page, String audio, boolean showDialog, String tips);

    void showTaskData(TaskDataBean.DataBean toString);

    void onSubmitSuccess();

    void onSubmitFailure();

    void showResultPage();
}
