package core.app.framework.widget.picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Picks up to maxCount photos. PhotoPickerActivity lets the user choose them in the system
 * picker and hands the caller's onActivityResult the local file paths under
 * EXTRA_SELECTED_PHOTOS.
 */
public final class PhotoPicker {
    public static final String EXTRA_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";

    private PhotoPicker() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int maxCount = 9;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
