/*
 * Binds each small-list entry of a unit into an item_process row, showing its order number and
 * tinting the redo label by the entry's redo flag. The data list is handed to the base adapter at
 * construction.
 */
package com.galvafen.primary.student.hear.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.common.model.UnitDetailBean;
import com.galvafen.primary.student.hear.R;

import java.util.List;

public class SmallTopicAdapter extends BaseQuickAdapter<UnitDetailBean.DataBean.ResultBean.SmallListBean, BaseViewHolder> {

    public SmallTopicAdapter(List<UnitDetailBean.DataBean.ResultBean.SmallListBean> list) {
        super(R.layout.item_process, list);
    }

    @Override
    public void convert(BaseViewHolder helper, UnitDetailBean.DataBean.ResultBean.SmallListBean item) {
        // The order number is concatenated with an empty string so that text, not a number,
        // reaches setText.
        helper.setText(R.id.tv_process_index, item.getOrderNumber() + "");
        TextView view = helper.getView(R.id.tv_redo);
        if (item.isRedo()) {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FC683A));
        } else {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }
    }


}
