/*
 * Wraps one MediaPlayer held in static fields, so every caller shares the same player, listener,
 * tag and current path. initPlayer creates the player lazily and wires its completion, error and
 * prepared events to whichever MediaPlayListener was set last; later calls reset the player
 * instead. playFromUrl and playFromDescriptor go through initPlayer, setDataSource and
 * prepareAsync, and start belongs after onPrepared. release drops the player, so the next play
 * builds a fresh one.
 */
package app.error.report;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import base.core.report.log.ExamLogger;
import app.core.log.ErrorReporter;

import java.io.FileDescriptor;
import java.io.IOException;

public class MediaPlayerUtils {

    /**
     * Passed to ExamLogger when playback fails; it is set through setTag.
     */
    public static String tag;
    /**
     * Only playFromUrl updates this, after prepareAsync returns. An error during descriptor
     * playback therefore logs whatever URL was played before, or null.
     */
    public static String currentPath;

    public interface MediaPlayListener {

        void onCompletion();

        void onPrepared();

        void onError(String msg);
    }

    /**
     * Volatile so that the unsynchronized null check in initPlayer's double-checked locking sees a
     * fully built player.
     */
    public static volatile MediaPlayer player;

    public static MediaPlayListener listener;

    public static void initPlayer() {
        if (player == null) {
            synchronized (MediaPlayerUtils.class) {
                if (player == null) {
                    player = new MediaPlayer();
                    player.setOnCompletionListener(mp -> {
                        if (listener != null) {
                            listener.onCompletion();
                        }
                    });
                    player.setOnErrorListener((mp, what, extra) -> {
                        // Resets first so the player is back in the idle state before the listener
                        // reacts, for example by calling playFromUrl again.
                        resetPlayer();
                        if (listener != null) {
                            listener.onError("播放失败，请重试");
                        }
                        final String gradeKey = "MediaPlayerUtils";
                        String errorMessage = "音频播放失败：what：" + what + "extra:" + extra + "\n" + "url:" + currentPath;
                        Logger.e(errorMessage);
                        ExamLogger.Companion.getInstance().logError(tag, "97000", errorMessage, currentPath);
                        ErrorReporter.report(gradeKey, errorMessage);
                        return false;
                    });
                    player.setOnPreparedListener(mp -> {
                        if (listener != null) {
                            listener.onPrepared();
                        }
                    });
                } else {
                    // Another thread created the player between the two null checks, so this call
                    // only resets it.
                    resetPlayer();
                }
            }
        } else {
            // Reset brings an existing player back to the idle state that setDataSource requires.
            resetPlayer();
        }
    }

    public static int getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public static int getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void release() {
        if (player != null) {
            // The field is set to null after release, so the other methods do nothing and
            // initPlayer builds a new player with fresh listeners.
            player.reset();
            player.release();
            player = null;
        }
    }

    public static void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public static void resetPlayer() {
        // Exceptions from reset are printed and swallowed so that callers such as the error
        // listener keep going.
        try {
            if (player != null) {
                player.reset();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void setTag(String tag) {
        MediaPlayerUtils.tag = tag;
    }

    /**
     * 设置播放速度
     * <p>
     * 注意：当前默认只设置了AndroidM（即Android6）之后生效。
     *
     * @param speed 1为原速，0.5为半速，2为2倍数。
     */
    public static void setPlaybackSpeed(float speed) {
        // Below Android 6 (API 23) this does nothing. The speed is only written when it differs
        // from the current one, and any exception from the player is printed and ignored.
        if (player != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PlaybackParams playbackParams = player.getPlaybackParams();
                if (playbackParams.getSpeed() != speed) {
                    player.setPlaybackParams(playbackParams.setSpeed(speed));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void setVolume(int adjustSystemVolume) {
        if (player != null) {
            // The same int, widened to float, is used for both the left and the right channel.
            player.setVolume(adjustSystemVolume, adjustSystemVolume);
        }
    }

    public static void playFromDescriptor(FileDescriptor descriptor, long offset, long size) {
        try {
            initPlayer();
            player.setDataSource(descriptor, offset, size);
            player.prepareAsync();
        } catch (IOException e) {
            if (listener != null) {
                listener.onError(e.toString());
            }
            e.printStackTrace();
        }
    }

    public static void playFromUrl(String url) {
        try {
            // An empty or null URL reports the missing-file message without creating or resetting
            // the player.
            if (TextUtils.isEmpty(url)) {
                if (listener != null){
                    listener.onError("文件丢失");
                }
            }else {
                initPlayer();
                player.setDataSource(url);
                player.prepareAsync();
                currentPath = url;
            }
        } catch (IOException e) {
            // An IOException from setDataSource is reported with the URL joined to the exception
            // text. The listener then receives a not-found message.
            ErrorReporter.report("播放错误：mUrl=", url+e.toString());
            if (listener != null){
                listener.onError("播放错误:找不到对应的音频文件");
            }
            e.printStackTrace();
        }
    }

    public static void start() {
        // Skipped while already playing. MediaPlayer cannot start before preparation finishes, so
        // call this from onPrepared or later.
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void setMediaPlayListener(MediaPlayListener listener) {
        MediaPlayerUtils.listener = listener;
    }

}
