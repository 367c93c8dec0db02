package com.galvafen.android.lib.oralevaluate;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.galvafen.android.lib.base.model.InitSDKParam;
import com.galvafen.android.lib.oralevaluate.base.OralEvaluateEngine;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.oral.evaluate.api.OralEngineInitListener;
import app.core.oral.evaluate.api.OralEvaluateParams;
import app.core.oral.evaluate.api.OralRecordListener;
import kotlin.Unit;
import kotlinx.coroutines.Deferred;
import lib.sdk.param.ParamSource;
import lib.sdk.param.SdkParamRegistry;

/**
 * Holds the oral-evaluation engines by name, keeps one current, and runs one evaluation at a time
 * on it. Engine events are handed to every registered listener on the main thread.
 */
public class OralEvaluateEngineManager {

    private static volatile OralEvaluateEngineManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, OralEvaluateEngine> engines = new LinkedHashMap<>();
    private final List<OralEngineInitListener> initListeners = new CopyOnWriteArrayList<>();
    private final List<OralRecordListener> recordListeners = new CopyOnWriteArrayList<>();

    private String currentEngine;
    private InitSDKParam initSdkParam;
    private boolean initialized;
    private boolean initializing;
    private boolean evaluating;
    private boolean recording;
    private String requestId;

    /**
     * Creates the manager as the app starts. The engines added later bring their own context.
     */
    public static void init(Application application) {
        getInstance();
    }

    public static OralEvaluateEngineManager getInstance() {
        if (instance == null) {
            synchronized (OralEvaluateEngineManager.class) {
                if (instance == null) {
                    instance = new OralEvaluateEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds or replaces the engine of that name. The first engine added becomes current.
     */
    public synchronized void addEngine(String name, OralEvaluateEngine engine) {
        OralEvaluateEngine old = engines.put(name, engine);
        if (old != null && old != engine) {
            old.release();
            if (name.equals(currentEngine)) {
                initialized = false;
            }
        }
        if (currentEngine == null) {
            currentEngine = name;
        }
    }

    /**
     * Makes the named engine current. An unknown name leaves the current engine. Switching to
     * another engine needs a new init.
     */
    public synchronized void switchEngine(String name) {
        if (name == null || !engines.containsKey(name) || name.equals(currentEngine)) {
            return;
        }
        if (evaluating) {
            cancelEvaluate();
        }
        currentEngine = name;
        initialized = false;
    }

    /** The engine a page asks for; the same as {@link #switchEngine}. */
    public void setEngineType(String engineType) {
        switchEngine(engineType);
    }

    /** The name of the current engine, null while none was added. */
    public synchronized String getCurrentEngine() {
        return currentEngine;
    }

    public InitSDKParam getInitSdkParam() {
        return initSdkParam;
    }

    public void setInitSdkParam(InitSDKParam initSdkParam) {
        this.initSdkParam = initSdkParam;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized boolean isEvaluating() {
        return evaluating;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** The id of the running or last evaluation. */
    public synchronized String getRequestId() {
        return requestId;
    }

    public void addInitListener(OralEngineInitListener listener) {
        if (listener != null && !initListeners.contains(listener)) {
            initListeners.add(listener);
        }
    }

    public void removeInitListener(OralEngineInitListener listener) {
        initListeners.remove(listener);
    }

    public void addRecordListener(OralRecordListener listener) {
        if (listener != null && !recordListeners.contains(listener)) {
            recordListeners.add(listener);
        }
    }

    public void removeRecordListener(OralRecordListener listener) {
        recordListeners.remove(listener);
    }

    /**
     * Initialises the current engine. The listeners hear onStart, then onSuccess or onFailure. A
     * call while an init runs is dropped. Without a param (or with an expired warrant) one is
     * fetched first from the source registered in SdkParamRegistry, and kept.
     */
    public void initEngine() {
        final OralEvaluateEngine engine;
        final String name;
        synchronized (this) {
            if (initializing) {
                return;
            }
            name = currentEngine;
            engine = name == null ? null : engines.get(name);
            initializing = engine != null;
        }
        postInit(l -> l.onStart());
        if (engine == null) {
            postInit(l -> l.onFailure("-1", "no oral evaluation engine configured"));
            return;
        }
        ParamSource source = SdkParamRegistry.instance.getSource();
        if ((initSdkParam == null || initSdkParam.getSingSoundAuthInfo().isExpired()) && source != null) {
            Deferred<InitSDKParam> fetch = source.fetch();
            fetch.invokeOnCompletion(cause -> {
                if (cause == null) {
                    initSdkParam = fetch.getCompleted();
                }
                initWith(engine, name);
                return Unit.INSTANCE;
            });
            return;
        }
        initWith(engine, name);
    }

    private void initWith(OralEvaluateEngine engine, String name) {
        engine.init(initSdkParam, new OralEngineInitListener() {
            @Override
            public void onSuccess() {
                synchronized (OralEvaluateEngineManager.this) {
                    initializing = false;
                    initialized = name.equals(currentEngine);
                }
                postInit(OralEngineInitListener::onSuccess);
            }

            @Override
            public void onFailure(String code, String msg) {
                synchronized (OralEvaluateEngineManager.this) {
                    initializing = false;
                    initialized = false;
                }
                postInit(l -> l.onFailure(code, msg));
            }
        });
    }

    /**
     * Starts recording and evaluating on the current engine. Without an initialised engine, or
     * while another evaluation runs, the listeners hear onError.
     */
    public void startEvaluate(OralEvaluateParams params) {
        final OralEvaluateEngine engine;
        final String id;
        String error = null;
        synchronized (this) {
            engine = currentEngine == null ? null : engines.get(currentEngine);
            id = UUID.randomUUID().toString().replace("-", "");
            if (engine == null || !initialized) {
                error = "oral evaluation engine not initialized";
            } else if (evaluating) {
                error = "an evaluation is already running";
            } else {
                requestId = id;
                evaluating = true;
                recording = false;
            }
        }
        if (error != null) {
            final String msg = error;
            postRecord(l -> l.onError(id, "-1", msg));
            return;
        }
        postRecord(OralRecordListener::onStart);
        engine.start(id, params, new Dispatcher(id));
    }

    /** Ends the recording; its result follows. */
    public void stopEvaluate() {
        OralEvaluateEngine engine;
        String id;
        synchronized (this) {
            if (!evaluating) {
                return;
            }
            engine = engines.get(currentEngine);
            id = requestId;
        }
        postRecord(l -> l.onEvaluateStopped(id));
        if (engine != null) {
            engine.stop();
        }
    }

    public void stopRecord() {
        stopEvaluate();
    }

    /** Ends the recording and drops it; the listeners hear onRecordCanceled. */
    public void cancelEvaluate() {
        OralEvaluateEngine engine;
        synchronized (this) {
            if (!evaluating) {
                return;
            }
            engine = engines.get(currentEngine);
        }
        if (engine != null) {
            engine.cancel();
        }
    }

    public void cancelRecord() {
        cancelEvaluate();
    }

    /**
     * Cancels a running evaluation and frees the engines; the next evaluation needs initEngine
     * first.
     */
    public void release() {
        cancelEvaluate();
        boolean wasEvaluating;
        synchronized (this) {
            for (OralEvaluateEngine engine : engines.values()) {
                engine.release();
            }
            wasEvaluating = evaluating;
            initialized = false;
            initializing = false;
            evaluating = false;
            recording = false;
        }
        if (wasEvaluating) {
            postRecord(OralRecordListener::onRecordCanceled);
        }
    }

    private interface Call<T> {
        void on(T listener);
    }

    private void postInit(Call<OralEngineInitListener> call) {
        mainHandler.post(() -> {
            for (OralEngineInitListener l : initListeners) {
                call.on(l);
            }
        });
    }

    private void postRecord(Call<OralRecordListener> call) {
        mainHandler.post(() -> {
            for (OralRecordListener l : recordListeners) {
                call.on(l);
            }
        });
    }

    /**
     * Takes one evaluation's events from the engine, keeps the state and hands them on. Events of
     * an evaluation that is no longer the running one are dropped.
     */
    private final class Dispatcher implements OralRecordListener {
        private final String id;

        Dispatcher(String id) {
            this.id = id;
        }

        private boolean isCurrent() {
            synchronized (OralEvaluateEngineManager.this) {
                return evaluating && id.equals(requestId);
            }
        }

        private void finish() {
            synchronized (OralEvaluateEngineManager.this) {
                evaluating = false;
                recording = false;
            }
        }

        @Override
        public void onReady() {
            if (isCurrent()) postRecord(OralRecordListener::onReady);
        }

        @Override
        public void onRecordBegin() {
            if (!isCurrent()) return;
            synchronized (OralEvaluateEngineManager.this) {
                recording = true;
            }
            postRecord(OralRecordListener::onRecordBegin);
        }

        @Override
        public void onRecordProgress(String volume) {
            if (isCurrent()) postRecord(l -> l.onRecordProgress(volume));
        }

        @Override
        public void onRecordStop() {
            if (!isCurrent()) return;
            synchronized (OralEvaluateEngineManager.this) {
                recording = false;
            }
            postRecord(OralRecordListener::onRecordStop);
        }

        @Override
        public void onRecordLengthOut() {
            if (isCurrent()) postRecord(OralRecordListener::onRecordLengthOut);
        }

        @Override
        public void onRecordCanceled() {
            if (!isCurrent()) return;
            finish();
            postRecord(OralRecordListener::onRecordCanceled);
        }

        @Override
        public void onResult(String requestId, JSONObject result, String wavPath) {
            if (!isCurrent()) return;
            finish();
            postRecord(l -> l.onResult(id, result, wavPath));
        }

        @Override
        public void onError(String requestId, String code, String msg) {
            if (!isCurrent()) return;
            finish();
            postRecord(l -> l.onError(id, code, msg));
        }
    }
}
