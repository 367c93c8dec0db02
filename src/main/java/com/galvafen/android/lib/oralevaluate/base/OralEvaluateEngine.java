package com.galvafen.android.lib.oralevaluate.base;

import com.galvafen.android.lib.base.model.InitSDKParam;

import app.core.oral.evaluate.api.OralEngineInitListener;
import app.core.oral.evaluate.api.OralEvaluateParams;
import app.core.oral.evaluate.api.OralRecordListener;

/**
 * One oral-evaluation engine as {@link com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager}
 * drives it. An engine may call the listeners from any thread.
 */
public interface OralEvaluateEngine {

    /** Prepares the engine; ends with onSuccess or onFailure on the listener. */
    void init(InitSDKParam sdkParam, OralEngineInitListener listener);

    /** Records the voice for params and evaluates it under the given request id. */
    void start(String requestId, OralEvaluateParams params, OralRecordListener listener);

    /** Ends the recording; the evaluation of what was recorded follows. */
    void stop();

    /** Ends the recording without an evaluation. */
    void cancel();

    /** Frees what the engine holds; it needs init again before the next evaluation. */
    void release();
}
