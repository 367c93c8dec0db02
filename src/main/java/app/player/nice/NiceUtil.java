/*
 * Small helpers for the video player. They format millisecond durations, walk context wrappers to
 * the hosting activity, store playback positions per URL in shared preferences, and toggle
 * full-screen mode on the activity window and action bar. The full-screen pair depends on both
 * context lookups finding an activity.
 */
package app.player.nice;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import java.util.Formatter;
import java.util.Locale;

public class NiceUtil {
	/**
	 * 格式化视频播放时间
	 * 
	 * @param timeMs 毫秒
	 */
	public static String formatTime(long timeMs) {
		// Non-positive values, and anything of a full day or more, display as "00:00".
		if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
			return "00:00";
		}
		long totalSeconds = timeMs / 1000;
		int seconds = (int) (totalSeconds % 60);
		int minutes = (int) ((totalSeconds / 60) % 60);
		int hours   = (int) (totalSeconds / 3600);
		StringBuilder stringBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
		// Hours appear only when non-zero. 3,725,000 ms is 3725 s and gives "1:02:05", while
		// 65,000 ms gives "01:05".
		if (hours > 0) {
			return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
		} else {
			return mFormatter.format("%02d:%02d", minutes, seconds).toString();
		}
	}

	/**
	 * Unwraps ContextThemeWrapper wrappers until an AppCompatActivity is found; any other context gives
	 * null.
	 */
	public static AppCompatActivity getAppCompatActivity(Context context) {
		if (context == null) return null;
		if (context instanceof AppCompatActivity) {
			return (AppCompatActivity) context;
		} else if (context instanceof ContextThemeWrapper) {
			return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
		}
		return null;
	}

	public static Activity getActivity(Context context) {
		if (context == null) return null;
		if (context instanceof Activity) {
			return (Activity) context;
		} else if (context instanceof ContextWrapper) {
			// Unlike getAppCompatActivity, this unwraps any ContextWrapper, so it also reaches
			// plain activities.
			return getActivity(((ContextWrapper) context).getBaseContext());
		}
		return null;
	}

	public static long getSavedPosition(Context context, String url) {
		// Positions live in one private preferences file keyed by video URL; an unknown URL reads
		// back as 0.
		SharedPreferences sp = context.getSharedPreferences("NICE_VIDEO_PALYER_PLAY_POSITION",
				Context.MODE_PRIVATE);
		return sp.getLong(url, 0);
	}
	
	public static void savePosition(Context context, String url, long position) {
		SharedPreferences sp = context.getSharedPreferences("NICE_VIDEO_PALYER_PLAY_POSITION",
				Context.MODE_PRIVATE);
		// apply updates the in-memory value at once and writes to disk in the background.
		sp.edit().putLong(url, position).apply();
		
	}
	
	public static void setFullScreen(Context context) {
		// Requires a context that resolves to an AppCompatActivity; otherwise activity is null
		// here.
		AppCompatActivity activity = getAppCompatActivity(context);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			// With the show/hide animation disabled, the bar disappears at once, in step with the
			// immediate window flag change.
			actionBar.setShowHideAnimationEnabled(false);
			actionBar.hide();
		}
		NiceUtil.getActivity(context).getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public static void exitFullScreen(Context context) {
		AppCompatActivity activity = getAppCompatActivity(context);
		ActionBar actionBar = activity.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setShowHideAnimationEnabled(false);
			actionBar.show();
		}
		// Clearing FLAG_FULLSCREEN undoes the flag that setFullScreen sets.
		NiceUtil.getActivity(context).getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}

}
