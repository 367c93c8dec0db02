/*
 * Shows full-width image pages in a bottom-anchored swipeable pager, with a "current/total" page
 * label. The caller sets the images, the starting index, a context and a callback before showing
 * the dialog. onViewCreated hands the stored list, context and callback to the pager adapter,
 * applies a page transformer, writes the first label and jumps to the start page. After that,
 * onPageSelected keeps the label in step with swiping.
 */
package app.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.galvafen.primary.student.hear.R;

import app.pager.PhotoPagerAdapter;
import app.player.ui.PlayerPageTransformer;
import framework.base.BaseDialog;
import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerDialog extends BaseDialog implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    /**
     * Owned by the dialog: setImages copies into it, so later changes to the caller's list do not
     * reach the pager.
     */
    public List<String> imageUrls = new ArrayList<>();
    public TextView pageIndicator;
    /**
     * Built in onViewCreated from the list, context and callback as they are at that moment, so
     * all setters must run before the dialog is shown.
     */
    public PhotoPagerAdapter pagerAdapter;
    public Context context;
    /**
     * Zero-based index of the page shown first; the label adds one to it.
     */
    public int startPosition;
    public PhotoViewerCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppBottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_photo, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp;
        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            // Animations are set here, together with the bottom, full-width layout, once the
            // window is available.
            dialogWindow.setWindowAnimations(R.style.DialogAnimations);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.view_pager);
        pageIndicator = view.findViewById(R.id.tv_page);
        pagerAdapter=new PhotoPagerAdapter(imageUrls,context,callback);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new PlayerPageTransformer());
        // Written explicitly because jumping to the start page is not relied on to set the label;
        // start position 2 of 5 images shows "3/5".
        pageIndicator.setText(String.format("%d/%d", startPosition + 1,
                imageUrls.size()));
        // The listener is registered before the jump, so later page changes, including the initial
        // setCurrentItem, go through onPageSelected.
        viewPager.addOnPageChangeListener(this);
        // The false argument makes the pager jump straight to the start page with no scroll
        // animation.
        viewPager.setCurrentItem(startPosition, false);
    }

    /**
     * Despite its name, this stores the callback that is passed to the pager adapter.
     */
    public void setOnClickListener(PhotoViewerCallback callback) {
        this.callback = callback;
    }

    public void setImages(List<String> images, Context context, int position) {
        this.startPosition = position;
        this.context = context;
        // A null or empty input leaves the previous images in place, while the position and
        // context are still updated.
        if (CollectionUtils.isNotEmpty(images)) {
            imageUrls.clear();
            imageUrls.addAll(images);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onPageSelected(int page) {
        // Converts the zero-based page to a one-based label: page 0 of 4 shows "1/4".
        pageIndicator.setText(String.format("%d/%d", page + 1, imageUrls.size()));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public  interface PhotoViewerCallback {
        void onAction();
    }
}
