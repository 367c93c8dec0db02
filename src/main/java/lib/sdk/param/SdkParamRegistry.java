package lib.sdk.param;

/**
 * Holds the {@link ParamSource} registered after consent (SdkInitializer), for the SDKs that
 * need their start parameters later.
 */
public class SdkParamRegistry {
    public static final SdkParamRegistry instance = new SdkParamRegistry();

    private volatile ParamSource source;

    public void register(ParamSource source) {
        this.source = source;
    }

    /** The registered source, or null before consent. */
    public ParamSource getSource() {
        return source;
    }
}
