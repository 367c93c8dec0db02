/*
 * Extends WordActionListener with showing a single task and hiding the loading indicator.
 */
package app.answer.view;

import com.galvafen.primary.student.common.model.TaskBean;

import app.word.callback.WordActionListener;

public interface TaskDetailView extends WordActionListener {

    void showTask(TaskBean.DataBean.Task task);

    void hideLoading();
}
