package app.feedback.view;

import com.galvafen.primary.student.common.model.FeedbackHistoryBean;

import java.util.List;

import framework.base.view.BaseView;

/**
 * The feedback history list: pages of sent feedback, the empty state and deletions.
 */
public interface FeedbackHistoryView extends BaseView {
    @Override
    void showLoading();

    void showEmptyView();

    /**
     * isRefresh: the list replaces the rows shown; otherwise it is the next page.
     */
    void onDataLoaded(List<FeedbackHistoryBean.Data.Feedback> list, boolean isRefresh);

    void onDeleteSuccess(int position);
}
