/*
 * Shows a word's dictionary-style senses as a three-level nested list. Each WordConllinsBean row
 * holds a RecyclerView of NumListAdapter rows, and each of those holds a RecyclerView of
 * WordInfoGroupAdapter rows built from that sense's examples. Only the first outer row shows the
 * section title, and a row's tip appears only when its title text is non-empty. Inner adapters are
 * rebuilt on every bind, and NumListAdapter changes the example beans' values in place before
 * handing them on.
 */
package com.galvafen.primary.student.hear.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pager.ItemViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.WordConllinsBean;
import com.galvafen.primary.student.hear.model.WordGroupBean;

import framework.util.CollectionUtils;

import java.util.List;

public class WordInfoConllinsAdapter extends BaseQuickAdapter<WordConllinsBean, ItemViewHolder> {

    public boolean titleShown;

    public WordInfoConllinsAdapter(List<WordConllinsBean> list) {
        super(R.layout.item_word_info_conllins, list);
    }

    @Override
    public void convert(ItemViewHolder helper, WordConllinsBean item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Visibility is set in both branches because rows are recycled; only position 0 carries
        // the heading.
        if (helper.currentPosition() == 0) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvTip = helper.getView(R.id.tv_tip);
        if (!TextUtils.isEmpty(item.getTitle())) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(item.getTitle());
        } else {
            tvTip.setVisibility(View.GONE);
        }
        List<WordConllinsBean.NumListBean> data = item.getNumList();
        // Each bind builds a new nested adapter. If the list is empty, the nested adapter is cleared.
        if (CollectionUtils.isNotEmpty(data)) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            NumListAdapter numListAdapter = new NumListAdapter(data);
            recyclerView.setAdapter(numListAdapter);
        } else {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setAdapter(null);
        }
    }

    public boolean getTitleShown() {
        return titleShown;
    }

    public void setTitleShown(boolean titleShown) {
        this.titleShown = titleShown;
    }

    /**
     * Binds one numbered sense: an optional subtitle and a nested list of that sense's example
     * key-value pairs.
     */
    public static class NumListAdapter extends BaseQuickAdapter<WordConllinsBean.NumListBean, BaseViewHolder> {

        public NumListAdapter(List<WordConllinsBean.NumListBean> list) {
            super(R.layout.item_conllins, list);
        }

        @Override
        public void convert(BaseViewHolder helper, WordConllinsBean.NumListBean item) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            if (!TextUtils.isEmpty(item.getSubTitle())) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(item.getSubTitle());
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            List<WordGroupBean> list = item.getExampleList();
            if (CollectionUtils.isNotEmpty(list)) {
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // Each example value is given a leading newline. The startsWith check matters
                // because the bean itself is changed, so rebinding the same row leaves "a" as
                // "\na" rather than "\n\na".
                for (WordGroupBean bean : list) {
                    String value = bean.getValue();
                    if (!value.startsWith("\n")) {
                        bean.setValue("\n" + value);
                    }
                }
                WordInfoGroupAdapter groupAdapter = new WordInfoGroupAdapter(list);
                // Titles are kept off so no group heading appears inside a sense; this matches the
                // field's default of false.
                groupAdapter.setTitleVisible(false);
                recyclerView.setAdapter(groupAdapter);
            } else {
                // Clearing the adapter on an empty example list stops a recycled row from showing
                // the examples of the sense bound to it before.
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                recyclerView.setAdapter(null);
            }
        }

    }
}
