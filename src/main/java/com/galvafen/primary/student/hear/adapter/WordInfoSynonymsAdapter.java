/*
 * Binds synonym pairs into item_word_info_synonyms rows, putting the key and value in separate
 * text views, with the section title shown only on the row at position 0.
 */
package com.galvafen.primary.student.hear.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.WordGroupBean;

import app.pager.ItemViewHolder;

import java.util.List;

public class WordInfoSynonymsAdapter extends BaseQuickAdapter<WordGroupBean, ItemViewHolder> {

    public boolean titleShown;

    public WordInfoSynonymsAdapter(List<WordGroupBean> list) {
        super(R.layout.item_word_info_synonyms, list);
    }

    @Override
    public void convert(ItemViewHolder helper, WordGroupBean item) {
        helper
                .setText(R.id.tv_key, item.getKey())
                .setText(R.id.tv_value, item.getValue());
        TextView tvTitle = helper.getView(R.id.tv_title);
        // The title is hidden explicitly on the other rows, because a recycled first-row view
        // would otherwise keep it visible.
        if (helper.currentPosition() == 0) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public boolean getTitleShown() {
        return titleShown;
    }

    public void setTitleShown(boolean titleShown) {

        this.titleShown = titleShown;
    }
}
