/*
 * Fills the grid cells of an image list. An entry equal to "add" is drawn as an add placeholder,
 * and any other string is loaded as an image with 8-unit rounded corners, with an optional delete
 * button. The showDeleteButton flag is read on every bind, so callers set it before attaching the
 * adapter, as the feedback history rows do.
 */
package com.galvafen.primary.student.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvafen.primary.student.R;
import com.galvafen.xyframework.widget.CustomImageView;

import framework.widget.image.ImageLoader;
import lib.app.framework.image.loader.RoundedCorners;

import java.util.List;

public class FeedbackImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Defaults to true. A change takes effect only on rows that are bound after it.
     */
    public boolean showDeleteButton = true;

    public FeedbackImageAdapter(List<String> data) {
        super(R.layout.item_feedback_img, data);
    }


    @Override
    public void convert(BaseViewHolder helper, String s) {
        CustomImageView imageView = helper.getView(R.id.imgView);
        imageView.setEqual(true);
        ImageView addImg = helper.getView(R.id.addImg);
        ImageButton deleteImgBtn = helper.getView(R.id.deleteImgBtn);
        // In the placeholder branch the image view is INVISIBLE rather than GONE, so it still
        // takes up its space in the cell's layout.
        if ("add".equals(s)) {
            addImg.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            ImageLoader.load(getContext(), s, imageView, R.drawable.bg_loading_square, new RoundedCorners(8));
            deleteImgBtn.setVisibility(View.GONE);
        } else {
            // The delete button is hidden for the placeholder in every case and shown for real
            // images only when the flag allows it.
            deleteImgBtn.setVisibility(showDeleteButton ? View.VISIBLE : View.GONE);
            addImg.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), s, imageView, R.drawable.bg_loading_rect, new RoundedCorners(8));
        }

    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }
}
