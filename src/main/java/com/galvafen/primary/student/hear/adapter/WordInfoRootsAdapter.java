/*
 * Lists words that share a root as two-colour key-value rows. The first row also shows the section
 * title and a label with the root text from the roots field, which setRoots must fill before that
 * row is bound.
 */
package com.galvafen.primary.student.hear.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.primary.student.hear.R;
import com.galvafen.primary.student.hear.model.WordGroupBean;

import app.pager.ItemViewHolder;

import lib.core.common.view.text.SpanRenderer;

import java.util.List;

public class WordInfoRootsAdapter extends BaseQuickAdapter<WordGroupBean, ItemViewHolder> {

    public boolean titleShown;
    public String roots;

    public WordInfoRootsAdapter(List<WordGroupBean> list) {
        super(R.layout.item_word_info_roots, list);
    }

    @Override
    public void convert(ItemViewHolder helper, WordGroupBean item) {
        TextView textView = helper.getView(R.id.tv_content);
        // buildTwoColorText is given resolved colour ints, unlike setTwoColorText elsewhere, which
        // receives resource ids.
        textView.setText(SpanRenderer.buildTwoColorText(item.getKey(), item.getValue(), ContextCompat.getColor(getContext(), R.color.color_333333),
                ContextCompat.getColor(getContext(), R.color.color_999999)));
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvRoots = helper.getView(R.id.tv_roots);
        if (helper.currentPosition() == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            tvRoots.setVisibility(View.VISIBLE);
            // String.format renders a null roots value as the text "null", so an unset root shows
            // that after the label.
            tvRoots.setText(String.format("词根：%s", roots));
        } else {
            tvTitle.setVisibility(View.GONE);
            tvRoots.setVisibility(View.GONE);
        }
    }

    public boolean getTitleShown() {
        return titleShown;
    }

    public void setTitleShown(boolean titleShown) {
        this.titleShown = titleShown;
    }

    public void setRoots(String roots) {
        this.roots = roots;
    }
}
