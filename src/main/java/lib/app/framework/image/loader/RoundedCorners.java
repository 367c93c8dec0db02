package lib.app.framework.image.loader;

/**
 * Corner radius, in px, applied to an image loaded by ImageLoader.
 */
public class RoundedCorners {
    private final int radius;

    public RoundedCorners(int radius) {
        this.radius = radius;
    }

    public int getRadius() {
        return radius;
    }
}
