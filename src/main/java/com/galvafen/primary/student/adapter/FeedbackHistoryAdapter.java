/*
 * Binds each feedback record into one list row: the creation and reply times are formatted through
 * DateUtils, and the reply text view is hidden when there is no reply. Any attached photos appear
 * in a nested four-column grid that uses FeedbackImageAdapter with its delete buttons turned off.
 * Implementing LoadMoreModule lets the owning screen page in more records through the library's
 * load-more support.
 */
package com.galvafen.primary.student.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.R;
import com.galvafen.primary.student.common.model.FeedbackHistoryBean;

import app.common.DateUtils;
import framework.util.CollectionUtils;

import java.util.List;

public class FeedbackHistoryAdapter extends BaseQuickAdapter<FeedbackHistoryBean.Data.Feedback, BaseViewHolder> implements LoadMoreModule {

    public FeedbackHistoryAdapter(List<FeedbackHistoryBean.Data.Feedback> data) {
        super(R.layout.item_feedback_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FeedbackHistoryBean.Data.Feedback item) {
        helper.setText(R.id.feedbackTime, DateUtils.formatDate(item.getCreateAt()))
                .setText(R.id.feedbackContent, item.getContent())
                .setText(R.id.againReplyTime, DateUtils.formatDate(item.getReplyTime()));

        // Rows are recycled, so visibility is set in both branches; otherwise a row that once
        // showed a reply would keep it visible for an item without one.
        TextView statusTextView = helper.getView(R.id.replyContent);
        String statusText = item.getReplyContent();
        if (TextUtils.isEmpty(statusText)) {
            statusTextView.setVisibility(View.GONE);
        } else {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setText(statusText);
        }

        RecyclerView imgRecyclerView = helper.getView(R.id.imgRecyclerView);
        // Photos are turned into a string list first, so the emptiness check and the nested
        // adapter both work on plain strings. An empty result hides the grid.
        List<String> photos = CollectionUtils.toStringList(CollectionUtils.toList(item.getPhotos()));
        if (CollectionUtils.isEmpty(photos)) {
            imgRecyclerView.setVisibility(View.GONE);
        } else {
            imgRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and a new nested adapter are built on every bind, replacing
            // whatever a recycled row held before.
            imgRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            FeedbackImageAdapter adapter = new FeedbackImageAdapter(photos);
            adapter.setShowDeleteButton(false);
            imgRecyclerView.setAdapter(adapter);
        }
    }
}
