package framework.util;

/**
 * App-wide switch that pauses the loader while the feedback logs are read and packed; the
 * feedback flow turns it off before packing and on again when the submit call ends.
 */
public class LoadingHelper {

    private static final LoadingHelper INSTANCE = new LoadingHelper();

    private volatile boolean enabled = true;

    public static LoadingHelper getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
