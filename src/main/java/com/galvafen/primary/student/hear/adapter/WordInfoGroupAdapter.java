/*
 * Binds key-value word pairs into item_word_group rows, drawing the key and value in two colours
 * in the tv_key view. The title row appears only when titleVisible is set and the row is at
 * position 0. The adapter is used directly, and also as the innermost list of the dictionary sense
 * adapter, which keeps titles off.
 */
package com.galvafen.primary.student.hear.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.WordGroupBean;

import app.pager.ItemViewHolder;

import lib.core.common.view.text.SpanRenderer;

import java.util.List;

public class WordInfoGroupAdapter extends BaseQuickAdapter<WordGroupBean, ItemViewHolder> {

    public boolean titleVisible;
    public boolean showExtra;

    public WordInfoGroupAdapter(List<WordGroupBean> list) {
        super(R.layout.item_word_group, list);
    }

    @Override
    public void convert(ItemViewHolder helper, WordGroupBean item) {
        helper.setText(R.id.tv_key, item.getKey());
        TextView textView = helper.getView(R.id.tv_key);
        SpanRenderer.setTwoColorText(textView, item.getKey(), item.getValue(), R.color.color_333333, R.color.color_999999);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // titleVisible defaults to false, so a heading shows only after setTitleVisible(true) and
        // a rebind.
        if (titleVisible) {
            if (helper.currentPosition() == 0) {
                tvTitle.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public boolean getShowExtra() {
        return showExtra;
    }

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }
}
