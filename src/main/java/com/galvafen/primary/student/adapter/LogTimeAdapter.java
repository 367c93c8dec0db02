/*
 * Lists KeyValue entries by their key alone. The value travels with the item but is never drawn in
 * the row.
 */
package com.galvafen.primary.student.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.R;
import com.galvafen.xyframework.model.KeyValue;

import java.util.List;

public class LogTimeAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {

    public LogTimeAdapter(List<KeyValue> data) {
        super(R.layout.item_log_time, data);
    }

    @Override
    public void convert(BaseViewHolder helper, KeyValue item) {
        helper.setText(R.id.tv_name, item.key);
    }
}
