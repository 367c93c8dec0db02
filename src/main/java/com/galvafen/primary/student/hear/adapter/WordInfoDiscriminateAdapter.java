/*
 * Lists groups of similar words to tell apart. Each WordDiscriminateBean row shows its title
 * joined to its tip by a newline, and a nested DiscriminateAdapter lists the group's key-value
 * pairs in two colours. Only the first row shows the section heading. The nested adapter is
 * rebuilt on each bind, or cleared when the group list is empty.
 */
package com.galvafen.primary.student.hear.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pager.ItemViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.WordDiscriminateBean;
import com.galvafen.primary.student.hear.model.WordGroupBean;

import framework.util.CollectionUtils;
import lib.core.common.view.text.SpanRenderer;

import java.util.List;

public class WordInfoDiscriminateAdapter extends BaseQuickAdapter<WordDiscriminateBean, ItemViewHolder> {

    public boolean titleShown;

    public WordInfoDiscriminateAdapter(List<WordDiscriminateBean> list) {
        super(R.layout.item_word_info_discriminate, list);
    }

    @Override
    public void convert(ItemViewHolder helper, WordDiscriminateBean item) {
        // A null title shows up as the text "null", because of string concatenation.
        helper.setText(R.id.tv_tip, item.getTip() == null ? item.getTitle() : item.getTitle() + "\n" + item.getTip());
        TextView textView = helper.getView(R.id.tv_title);
        // Both branches set visibility, so a recycled view that was once the first row keeps no
        // stale heading.
        if (helper.currentPosition() == 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        List<WordGroupBean> list = item.getList();

        if (CollectionUtils.isNotEmpty(list)) {
            RecyclerView recyclerView = helper.getView(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            DiscriminateAdapter adapter = new DiscriminateAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            // Setting a null adapter clears the rows of whatever group this recycled view showed
            // before.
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
     * Renders one key-value pair. A space is put in front of the value to separate it from the
     * key, and the key and value get the colour resources color_333333 and color_999999.
     */
    public static class DiscriminateAdapter extends BaseQuickAdapter<WordGroupBean, BaseViewHolder> {


        public DiscriminateAdapter(List<WordGroupBean> list) {
            super(R.layout.item_discriminate, list);
        }

        @Override
        public void convert(BaseViewHolder helper, WordGroupBean item) {
            TextView textView = helper.getView(R.id.tv_tip);
            SpanRenderer.setTwoColorText(textView, item.getKey(), " " + item.getValue(), R.color.color_333333, R.color.color_999999);
        }
    }
}
