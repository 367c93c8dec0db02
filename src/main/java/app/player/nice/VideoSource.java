/*
 * Plain holder for a video URL, with no behaviour.
 */
package app.player.nice;

public class VideoSource {

    public String url;

}
