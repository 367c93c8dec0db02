/*
 * Lists the user's feedback history page by page and lets a row be deleted after a confirmation
 * dialog. FeedbackHistoryPresenter fetches pages and answers through the FeedbackHistoryView
 * callbacks. onDataLoaded merges each page into feedbackList, which backs the adapter. pageIndex
 * and hasMore are the paging state shared by the first load, load-more, retry and the
 * "feed_back_succeed" event; each of these resets or advances that state before calling
 * loadFeedbackPage. emptyView is made visible whenever feedbackList is empty after a load or a
 * delete.
 */
package com.galvafen.primary.student.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.adapter.FeedbackHistoryAdapter;
import com.galvafen.primary.student.common.model.FeedbackHistoryBean;
import com.galvafen.xyframework.base.AppBaseActivity;

import lib.common.device.ApkInstaller;
import app.error.report.ActivityLauncher;
import app.feedback.view.FeedbackHistoryView;
import app.feedback.presenter.FeedbackHistoryPresenter;
import app.event.EventMessage;
import app.core.framework.widget.helper.DialogUtils;
import core.app.framework.widget.helper.ToastUtils;
import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史反馈
 */
public class FeedbackHistoryActivity extends AppBaseActivity implements FeedbackHistoryView, OnItemClickListener , OnLoadMoreListener {


    /**
     * 数据源
     */
    public final List<FeedbackHistoryBean.Data.Feedback> feedbackList = new ArrayList<>();
    /**
     * Adapter
     */
    public FeedbackHistoryAdapter adapter;

    /**
     * 分页加载相关
     */
    public int pageIndex = 1;
    /**
     * Set true only when a page returns 10 or more items; onLoadMore asks for the next page only
     * while it is true, and otherwise ends load-more.
     */
    public boolean hasMore;

    /**
     * 空的 View
     */
    public TextView emptyView;

    
    /**
     * Created in initData; the list, retry, event and delete paths all call it, so they rely on
     * initData having run first.
     */
    public FeedbackHistoryPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean hasLoadMaster() {
        return true;
    }

    @Override
    public String getPageName() {
        return "problemFeedback";
    }

    @Override
    public void initData() {
        // The presenter is built with this activity as its view, then page 1 is requested as a
        // refresh so that onDataLoaded replaces the list instead of appending.
        presenter = new FeedbackHistoryPresenter(this);
        // 获取数据
        presenter.loadFeedbackPage(pageIndex, true);
    }


    @Override
    public void initView() {

        // 设置标题
        titleView.setText(R.string.feedback_history);

        /**
         * 初始化 recyclerview
         */
        RecyclerView recyclerView = findViewById(R.id.history_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One offset, the result of dpToPx(14), is used for the left, right and top of every row.
        int offset= ApkInstaller.dpToPx(14);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,  @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = offset;
                outRect.right = offset;
                outRect.top = offset;
                // Only the last adapter position also gets bottom space, so rows are one offset
                // apart rather than two; with 5 items, only position 4 gets a bottom gap.
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = offset;
                }
            }
        });
        // The adapter receives feedbackList, the same list object that onDataLoaded clears and
        // fills.
        adapter = new FeedbackHistoryAdapter(feedbackList);
        // Clicking a whole row starts the delete confirmation in onItemClick.
        adapter.setOnItemClickListener(this);
        adapter.addChildClickViewIds(R.id.delete, R.id.content);
        recyclerView.setAdapter(adapter);

        // 去反馈
        findViewById(R.id.feedback).setOnClickListener(this::openFeedback);

        emptyView = findViewById(R.id.empty_view);
    }

    /**
     * 打开反馈页
     *
     * @param view view
     */
    private void openFeedback(View view) {
        ActivityLauncher.start(this, FeedbackActivity.class);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        String action = event.getAction();
        switch (action) {
            // After a new feedback is submitted, paging restarts at page 1 and the list is
            // reloaded as a refresh.
            case "feed_back_succeed":
                pageIndex = 1;
                presenter.loadFeedbackPage(pageIndex, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRetry(View view) {
        // Retries the current page; only the first page is loaded as a refresh.
        presenter.loadFeedbackPage(pageIndex, pageIndex == 1);
    }

    @Override
    public void showEmptyView() {
        loadMaster.showSuccess();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeleteSuccess(int position) {
        // 提示
        ToastUtils.showToast(R.string.delete_success);
        // Whether the empty hint shows is decided from feedbackList after the row is removed, so
        // deleting the last row shows the hint.
        adapter.remove(position);
        if (CollectionUtils.isNotEmpty(feedbackList)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(String message) {
        super.onFailed(message);
        // After the base handling of the message, the loader shows its error state; onRetry then
        // reloads the same pageIndex.
        loadMaster.showError();
    }

    @Override
    public void showLoading() {
        loadMaster.showLoading();
    }

    @Override
    public void onDataLoaded(List<FeedbackHistoryBean.Data.Feedback> list, boolean isRefresh) {
        if (CollectionUtils.isNotEmpty(list)) {
            // 如果是首次加载
            if (isRefresh) {
                feedbackList.clear();
                feedbackList.addAll(list);
                adapter.setNewInstance(feedbackList);
                // A first page of 10 or more rows may have a successor, so only then is the
                // load-more listener attached; a shorter first page does not attach it.
                if (feedbackList.size() >= 10) {
                    adapter.getLoadMoreModule().setOnLoadMoreListener(this);
                }
            } else {
                // For an appended page only the new range is notified: with 10 rows already shown
                // and 10 arriving, positions 10 to 19 are inserted.
                int size = feedbackList.size();
                feedbackList.addAll(list);
                adapter.notifyItemRangeInserted(size, feedbackList.size() - size);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            // A page of fewer than 10 items ends load-more; 10 or more sets hasMore so that the
            // next scroll to the bottom requests another page.
            if (list.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                hasMore = true;
            }
        }else {
            // An empty page clears hasMore; an empty append ends load-more, while an empty refresh
            // puts the loader into its empty state.
            hasMore = false;
            if (!isRefresh) {
                adapter.getLoadMoreModule().loadMoreEnd(true);

            } else {
                loadMaster.showEmpty();
            }
        }
        // On every refresh, including an empty one, feedbackList is replaced with the received
        // list and the whole adapter is redrawn.
        if (isRefresh) {
            feedbackList.clear();
            feedbackList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        if (CollectionUtils.isNotEmpty(feedbackList)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // showSuccess is the last loader call on every path, and on an empty refresh it comes
        // after showEmpty.
        loadMaster.showSuccess();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from feedbackList at the clicked position, and that same position is
        // carried through the dialog so that deleteFeedback receives both the id and the row
        // position.
        FeedbackHistoryBean.Data.Feedback feedback = feedbackList.get(position);
        DialogUtils.showConfirmDialog(
                this,
                R.string.del_feedback_tips,
                R.string.cancel_title,
                R.string.feedback_delete,
                confirmed -> onDeleteConfirmed(feedback, position, confirmed)
        );
    }

    /**
     * 删除反馈
     *
     * @param feedback 删除对象
     * @param position 位置
     * @param confirmed 是否删除
     */
    private void onDeleteConfirmed(FeedbackHistoryBean.Data.Feedback feedback, int position, boolean confirmed) {
        if (confirmed) {
            // Cancelling does nothing; only a confirmation sends the feedback id and its row
            // position to the presenter.
            presenter.deleteFeedback(feedback.getId(), position);
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            // pageIndex is advanced before the call, for example from 1 to 2, so a later onRetry
            // reloads that same page as a non-refresh.
            presenter.loadFeedbackPage(++pageIndex, false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 启动函数
     *
     * @param context Context
     */
    public static void start(Context context) {
        ActivityLauncher.start(context, FeedbackHistoryActivity.class);
    }

}
