/*
 * View contract for messages, a loading indicator, and progress updates that carry a time value.
 */
package app.answer.view;

import framework.base.view.BaseView;

public interface ProgressView extends BaseView {
    void showMessage(String paper);

    void showLoading();

    void hideLoading();

    void updateProgress(int progress, int time);

}
