package framework.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.app.framework.image.loader.RoundedCorners;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images into ImageViews: a local path (or file:// URI) is decoded with BitmapFactory, an
 * http(s) URL is fetched with OkHttp first. Decoding runs off the main thread; the result is set
 * on the main thread, unless the view was given another path in the meantime. Large images are
 * scaled down to about the screen width. While loading and on failure the placeholder is shown.
 */
public final class ImageLoader {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;
    /** Last path asked for each view, so a late result for an older path is dropped. */
    private static final Map<ImageView, String> REQUESTED = Collections.synchronizedMap(new WeakHashMap<>());

    private ImageLoader() {
    }

    public static void load(Context context, String path, ImageView imageView) {
        load(context, path, imageView, 0, null);
    }

    public static void load(Context context, String path, ImageView imageView, int placeholder) {
        load(context, path, imageView, placeholder, null);
    }

    public static void load(final Context context, final String path, final ImageView imageView, final int placeholder,
                            final RoundedCorners corners) {
        if (imageView == null) {
            return;
        }
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        REQUESTED.put(imageView, path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final int maxSize = Math.max(context.getResources().getDisplayMetrics().widthPixels, 1);
        EXECUTOR.execute(() -> {
            final Bitmap bitmap = decode(path, maxSize);
            MAIN.post(() -> {
                if (bitmap == null || !TextUtils.equals(path, REQUESTED.get(imageView))) {
                    return;
                }
                show(context, imageView, bitmap, corners == null ? 0 : corners.getRadius());
            });
        });
    }

    /**
     * A drawable resource with rounded corners of radius px.
     */
    public static void loadRoundImage(Context context, ImageView imageView, int resId, int radius) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            imageView.setImageResource(resId);
            return;
        }
        show(context, imageView, bitmap, radius);
    }

    private static void show(Context context, ImageView imageView, Bitmap bitmap, int radius) {
        if (radius > 0) {
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
            drawable.setCornerRadius(radius);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static Bitmap decode(String path, int maxSize) {
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                byte[] bytes = fetch(path);
                if (bytes == null) {
                    return null;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                options.inSampleSize = sampleSize(options, maxSize);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            }
            String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            options.inSampleSize = sampleSize(options, maxSize);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(file, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int sampleSize(BitmapFactory.Options options, int maxSize) {
        int sample = 1;
        int largest = Math.max(options.outWidth, options.outHeight);
        while (largest / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    private static byte[] fetch(String url) throws Exception {
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            try (InputStream in = body.byteStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }
    }
}
