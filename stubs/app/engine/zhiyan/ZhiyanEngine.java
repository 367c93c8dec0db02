// Stand-in for the Zhiyan oral-evaluation SDK adapter (the SDK is native-only and not served):
// records and scores on the device through RecordingEngine.
package app.engine.zhiyan;

import android.content.Context;

import app.core.EngineParams;
import app.engine.RecordingEngine;

/**
 * Zhiyan keeps separate app ids for English and Chinese: a text with Chinese characters needs the
 * ZH pair, any other the EN pair.
 */
public class ZhiyanEngine extends RecordingEngine {

    public ZhiyanEngine(Context context, EngineParams params) {
        super(context, params, "zhiyan");
    }

    @Override
    protected String[] requiredParams(String refText) {
        if (refText != null && refText.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
            return new String[]{"appIdZH", "appSecretZH"};
        }
        return new String[]{"appIdEN", "appSecretEN"};
    }
}
