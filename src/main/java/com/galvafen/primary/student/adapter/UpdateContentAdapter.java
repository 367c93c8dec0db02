/*
 * Renders each string of the list as one row in the item layout's single content text view.
 */
package com.galvafen.primary.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.R;

import java.util.List;

public class UpdateContentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UpdateContentAdapter(List<String> data) {
        super(R.layout.item_update_content, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_content, item);
    }
}
