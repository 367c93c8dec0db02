/*
 * Chooses a playback rate. A positive rate cached under the key derived from playback wins;
 * otherwise the given rate is used if positive, else 1.
 */
package app.error.report;

import app.dbcache.RetaScaleCache;

import app.main.framework.helper.OralTypeHelper;

public class PlaybackRateUtils {

    public static float getPlaybackRate(String playback, float playbackRate) {
        String fileName = OralTypeHelper.toKey(playback);
        float readSpeed = RetaScaleCache.getRetaScale(fileName);
        boolean hasPracticeSpeed = readSpeed > 0;
        if (hasPracticeSpeed) {
            playbackRate = readSpeed;
        } else {
            // For example, a cached 0 and a given -1 yield 1.0.
            playbackRate = playbackRate > 0 ? playbackRate : 1;
        }
        return playbackRate;
    }
}
