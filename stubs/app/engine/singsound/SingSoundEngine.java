// Stand-in for the SingSound oral-evaluation SDK adapter (the SDK is native-only and not served):
// records and scores on the device through RecordingEngine.
package app.engine.singsound;

import android.content.Context;

import app.core.EngineParams;
import app.engine.RecordingEngine;

public class SingSoundEngine extends RecordingEngine {

    public SingSoundEngine(Context context, EngineParams params) {
        super(context, params, "singsound");
    }

    @Override
    protected String[] requiredParams(String refText) {
        return new String[]{"appKey", "appSecret"};
    }
}
