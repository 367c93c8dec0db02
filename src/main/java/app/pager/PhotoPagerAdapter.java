/*
 * Serves one zoomable PhotoView page per image path to a ViewPager. Each image is loaded through
 * ImageLoader, and any tap on a photo is forwarded to the callback's onAction.
 */
package app.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import app.dialog2.PhotoViewerDialog;
import framework.widget.image.ImageLoader;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    public List<String> paths;
    public Context context;
    public PhotoViewerDialog.PhotoViewerCallback listener;

    public PhotoPagerAdapter(List<String> list, Context context, PhotoViewerDialog.PhotoViewerCallback listener) {
        this.paths = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null path list gives zero pages rather than an exception.
        return paths != null ? paths.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager rebuild every page on notifyDataSetChanged,
        // so changes to paths are shown.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String path = paths.get(position);
        // The PhotoView is both the page's view and its key object, which is why isViewFromObject
        // compares identity and destroyItem removes it directly.
        PhotoView photoView = new PhotoView(context);
        ImageLoader.load(context, path, photoView);
        container.addView(photoView);
        photoView.setOnClickListener(this::onPhotoClick);
        return photoView;
    }

    private void onPhotoClick(View view) {
        listener.onAction();
    }
}
