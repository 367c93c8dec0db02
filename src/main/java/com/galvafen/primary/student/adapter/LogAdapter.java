/*
 * Shows each LogData entry as one text row, using the entry's own toLogString output called with
 * the argument 1000.
 */
package com.galvafen.primary.student.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.android.lib.base.model.LogData;
import com.galvafen.primary.student.R;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<LogData, BaseViewHolder> {
    public LogAdapter(List<LogData> data) {
        super(R.layout.item_log, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogData data) {
        // The text view is looked up on each bind, and the whole string replaces any earlier text.
        TextView textView = helper.getView(R.id.tv_log_content);
        textView.setText(data.toLogString(1000));
    }
}
