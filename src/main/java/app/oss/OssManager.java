/*
 * Keeps one shared manager that builds ossClient on demand and runs uploads, copies and text reads
 * through it, handing results to the main thread. uploadContentAsync, uploadFileAsync,
 * getAnswerAsync and multipartUploadAsync wrap their work in an InitCallback and pass it to
 * subscribeInit. subscribeInit runs that work at once when ossClient is set and state is
 * STATE_READY; otherwise it starts initInternal on a new thread through initAsync. initInternal,
 * under lock, builds the client from the stored refreshUrl and endPoint or from configProvider's
 * OssConfig. It parks callers in initListeners until initOssClient sets the state and
 * notifyAllListeners answers them. getInstance yields null until an application context is held,
 * as Builder.setContext arranges.
 */
package app.oss;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvinia.flutter_xyalioss_plugin.model.BucketPathBean;
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;

import app.rx.BaseObserver;
import app.common.util.MainThread;
import g.b.a.a.a.b;
import g.b.a.a.a.c;
import g.b.a.a.a.l.e_2;
import g.b.a.a.a.l.f_2;
import g.b.a.a.a.l.g_2;
import g.b.a.a.a.l.k_2;
import g.b.a.a.a.l.p_2;
import app.core.log.ErrorReporter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

public class OssManager {
    /**
     * Application context handed to the client constructor in initOssClient; it is set once, by
     * the first init call.
     */
    public Context context;
    /**
     * refreshUrl and endPoint are written only through setEndpointConfig, which initOssClient
     * calls after building a client. Once both are non-empty, initInternal reuses them instead of
     * asking configProvider.
     */
    public String refreshUrl;
    public String endPoint;
    /**
     * Null until initOssClient succeeds, and null again after reset(). copyFile, getAnswer,
     * uploadFile and uploadContent check it first and report onNotReady or onNoAnswer when it is
     * null.
     */
    public c ossClient;
    /**
     * Set true when uploadFile or uploadContent submits a request. It is cleared when an upload
     * finishes or fails, on a copyFile failure, and on init errors in subscribeInit; it is exposed
     * through isUploading.
     */
    public boolean uploading;

    /**
     * Owned map, refilled in place by setBucketConfigs; initInternal passes it back into
     * initOssClient when it reinitializes from stored params.
     */
    public Map<String, OssConfig.BucketConfigsData> bucketConfigs = new HashMap<>();

    //oss未初始化
    public final int STATE_IDLE = 0;
    //oss正在初始化
    public final int STATE_INITIALIZING = 1;
    //oss就绪
    public final int STATE_READY = 2;

    /**
     * Holds one of the STATE_ constants and is compared against them by unboxing. setState writes
     * it under lock, while isReady, checkReady and the first test in initInternal read it without
     * locking.
     */
    public Integer state;

    public OssConfigProvider configProvider;

    /**
     * Monitor guarding state changes, refreshUrl/endPoint and initListeners. It is reentrant, so
     * initInternal can call setState, addInitListener and notifyAllListeners while already holding
     * it.
     */
    public final Object lock = new Object();

    /**
     * Callbacks waiting on the current initialization, keyed by a caller-chosen string;
     * notifyAllListeners answers them and clears the map.
     */
    public final Map<String, InitCallback> initListeners = new HashMap<>();

    /**
     * volatile so that the double-checked creation in init and getInstance publishes a fully built
     * manager.
     */
    public static volatile OssManager instance;

    /**
     * Set up at application start: the context the manager is created from and the provider of
     * its config.
     */
    public static final Builder builder = new Builder();

    /**
     * setContext records the context in AppContextHolder and creates the instance, so call it
     * before setConfigSupplier. setConfigSupplier attaches the provider only if getInstance
     * returns a manager; otherwise the provider is dropped without an exception.
     */
    public static class Builder {
        public Builder setContext(Context context) {
            AppContextHolder.Companion.setApplicationContext(context);
            init(context);
            return this;
        }

        public Builder setConfigSupplier(OssConfigProvider provider) {
            OssManager manager = getInstance();
            if (manager != null) {
                manager.setConfigProvider(provider);
            }
            return this;
        }
    }

    /**
     * onNotReady is used when ossClient is missing or initialization fails; onUploadFailure is
     * used when a submitted request or its setup fails.
     */
    public interface UploadCallback {
        void onUploadSuccess(String url);

        void onUploadFailure(String message);

        void onNotReady();
    }

    public interface InitCallback {
        void onReady();

        void onError(String message);
    }

    /**
     * onNoAnswer covers a missing client, a failed init or a failure to start the read;
     * onAnswerError covers a read that starts and then fails.
     */
    public interface AnswerCallback {
        void onAnswer(String content);

        void onAnswerError(String errorMsg);

        void onNoAnswer();
    }

    /**
     * Starts in STATE_IDLE with no client; in this class, only init creates instances.
     */
    public OssManager() {
        this.state = STATE_IDLE;
    }

    /**
     * Returns the existing instance, or creates it through init when AppContextHolder already has
     * an application context; without one it logs an error and returns null. init takes the same
     * class monitor again, which Java allows on the same thread.
     */
    public static OssManager getInstance() {
        //双重校验锁，先判断，再加锁，再判断
        if (instance == null) {
            AppContextHolder.Companion holder = AppContextHolder.Companion;
            if (holder.getApplicationContext() != null) {
                synchronized (OssManager.class) {
                    if (instance == null) {
                        init(holder.getApplicationContext());
                    }
                }
            } else {
                ErrorReporter.logError("OSS","init(): applicationContext is null");
            }
        }
        return instance;
    }

    /**
     * The first call's context wins: later calls, whatever context they pass, return the existing
     * manager unchanged. Every call is logged, even when nothing is created.
     */
    public static OssManager init(Context context) {
        ErrorReporter.log("OSS","init()");
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    OssManager manager = new OssManager();
                    manager.context = context;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Drops the client and returns to idle, so the next subscribeInit builds a new one.
     * refreshUrl, endPoint and bucketConfigs are kept, so that rebuild uses them without asking
     * configProvider.
     */
    public void reset() {
        this.ossClient = null;
        this.state = STATE_IDLE;
    }

    public void setState(int state) {
        synchronized (lock) {
            this.state = state;
        }
    }

    public void setEndpointConfig(String refreshUrl, String endPoint) {
        synchronized (lock) {
            this.refreshUrl = refreshUrl;
            this.endPoint = endPoint;
        }
    }

    /**
     * Copies configs into the owned map. The identity guard matters because initInternal passes
     * this map itself back in when reinitializing from stored params; without the guard, clear()
     * would empty the source before putAll. Null or empty input leaves the map empty.
     */
    public void setBucketConfigs(Map<String, OssConfig.BucketConfigsData> configs) {
        if (configs == bucketConfigs) {
            return;
        }
        bucketConfigs.clear();
        if (configs!=null&&!configs.isEmpty()){
            bucketConfigs.putAll(configs);
        }
    }

    public void setConfigProvider(OssConfigProvider configProvider) {
        this.configProvider = configProvider;
    }

    public OssConfigProvider getConfigProvider() {
        return this.configProvider;
    }

    public boolean hasConfigProvider() {
        return this.configProvider != null;
    }

    public boolean isReady() {
        return state == STATE_READY;
    }

    public boolean isUploading() {
        return uploading;
    }

    public static String buildUrl(String bucketName, String ossDomain, String fileName, String suffix) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://")
                .append(bucketName)
                .append(".")
                .append(ossDomain)
                .append("/")
                .append(fileName)
                .append(suffix == null ? "" : "." + suffix);
        return builder.toString();
    }

    /**
     * Runs without subscribeInit, so a null ossClient is reported synchronously on the caller's
     * thread; results from ossClient.c are posted to the main thread. The success URL joins
     * destBean's bucket and domain with destKey as given, with no suffix added.
     */
    public void copyFile(final BucketPathBean srcBean, String srcKey, final BucketPathBean destBean, final String destKey, final UploadCallback callback) {
        if (ossClient == null) {
            callback.onNotReady();
            return;
        }
        e_2 copyObjectRequest = new e_2(srcBean.getBucketName(), srcKey, destBean.getBucketName(), destKey);

        ossClient.c(copyObjectRequest, new g.b.a.a.a.h.a<e_2, f_2>() {
            @Override
            public void b(e_2 request, f_2 copyResult) {
                final String destUrl = "https://" + destBean.getBucketName() + "." + destBean.getOssDomain() + "/" + destKey;
                MainThread.post(() -> callback.onUploadSuccess(destUrl));
            }

            @Override
            public void a(e_2 request, b clientException, g.b.a.a.a.f_2 serviceException) {
                // Either part may be null, so the message holds whichever of the two was reported;
                // each part is also logged separately.
                String msg = "";
                if (clientException != null) {
                    msg = "clientException:" + clientException + "\n";
                }
                if (serviceException != null) {
                    msg += "serviceException:" + serviceException;
                }
                if (clientException != null) {
                    ErrorReporter.logException("OSS","copyFile失败", clientException);
                }
                if (serviceException != null) {
                    ErrorReporter.logException("OSS","copyFile失败", serviceException);
                }

                OssManager.this.uploading = false;
                final String errorMsg = msg;
                MainThread.post(() -> callback.onUploadFailure(errorMsg));
            }
        });

    }

    /**
     * The key passed to subscribeInit is the target URL, so concurrent uploads to the same target
     * share one initListeners slot while an init is pending. An init failure is reported as
     * onNotReady. On success, uploadContent runs on whichever thread delivered readiness.
     */
    public void uploadContentAsync(final String content, final String fileName, final String bucketName, final String ossDomain, final String suffix, final UploadCallback callback) {
        String key = buildUrl(bucketName, ossDomain, fileName, suffix);
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onReady() {
                uploadContent(content, fileName, bucketName, ossDomain, suffix, callback);
            }

            @Override
            public void onError(String message) {
                if (callback!=null){
                    callback.onNotReady();
                }
            }


        };
        subscribeInit(key, initCallback);
    }

    /**
     * Same flow as uploadContentAsync, with uploadFile as the work and the target URL again as the
     * listener key.
     */
    public void uploadFileAsync(final String filePath, final String fileName, final String bucketName, final String ossDomain, final String suffix, final UploadCallback callback) {
        String key = buildUrl(bucketName, ossDomain, fileName, suffix);
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onReady() {
                uploadFile(filePath, fileName, bucketName, ossDomain, suffix, callback);
            }

            @Override
            public void onError(String message) {
                if (callback!=null){
                    callback.onNotReady();
                }
            }


        };
        subscribeInit(key, initCallback);
    }


    /**
     * The listener key joins objectKey and bucketName with an underscore, e.g. "a/b.json_bkt", and
     * an init failure becomes onNoAnswer.
     */
    public void getAnswerAsync(String objectKey, String bucketName, AnswerCallback callback) {
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onReady() {
                getAnswer(objectKey, bucketName, callback);
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onNoAnswer();
                }
            }
        };

        subscribeInit(objectKey + "_" + bucketName, initCallback);
    }

    /**
     * With no client, onNoAnswer is scheduled on the main thread. A null or empty objectKey
     * returns with no callback at all. Otherwise readObjectContent runs on the io scheduler, and
     * the text reaches onAnswer on the main thread.
     */
    public final void getAnswer(String objectKey, String bucketName, final AnswerCallback callback) {
        if (ossClient == null) {
           AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null){
                    callback.onNoAnswer();
                }
            });
            return;
        }

        if (!TextUtils.isEmpty(objectKey)) {
            try {
                Observable.<String>create(emitter -> readObjectContent(objectKey, bucketName, emitter))
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                String errorMsg = "获取答案失败，请重试";
                                // Only a service exception whose f() is 404 and whose a() is
                                // "NoSuchKey" gets the expired-data message. Every other error,
                                // client exceptions included, gets the generic retry message.
                                if (e instanceof g.b.a.a.a.f_2) {
                                    g.b.a.a.a.f_2 serviceException = (g.b.a.a.a.f_2) e;
                                    String errorCode = serviceException.a();
                                    if (404 == serviceException.f() && "NoSuchKey".equals(errorCode)) {
                                        errorMsg = "作答数据失效。请重新作答";
                                    }
                                }
                                if (callback != null) {
                                    final String message = errorMsg;
                                    MainThread.post(() -> callback.onAnswerError(message));
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            public void onNext(String s) {
                                if (callback != null) {
                                    callback.onAnswer(s);
                                }
                            }
                        });

            } catch (Exception e) {
                ErrorReporter.logException("OSS","下载评测答案失败：objectKey=" + objectKey, e);
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (callback != null) {
                        callback.onNoAnswer();
                    }
                });
                e.printStackTrace();
            }
        }

    }


    /**
     * Each call starts a fresh thread, so initInternal, including configProvider.getOssConfig and
     * client construction, runs off the caller's thread.
     */
    public void initAsync(String key, InitCallback callback) {
        Schedulers.newThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                initInternal(callback, key);
            }
        });
    }

    /**
     * No scheduler is set, so callback.onReady runs on the caller's thread when the client is
     * already ready, and on the init thread once an initialization completes. On error, uploading
     * is cleared and callback.onError receives the message with the init-failure prefix.
     */
    public final void subscribeInit(final String objectKey, final InitCallback callback) {
        Observable.<Boolean>create(emitter -> checkReady(emitter))
                .concatMap(ready -> createInitObservable(objectKey, ready))
                .subscribe(new BaseObserver<c>() {
                    @Override
                    public void onNext(c ossClient) {
                        if (callback != null) {
                            callback.onReady();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        uploading = false;
                        if (callback != null) {
                            ErrorReporter.logException("OSS","oss init error", e);
                            callback.onError("OSS初始化失败: " + e.getMessage());
                        }
                    }
                });
    }

    private ObservableSource<c> createInitObservable(final String objectKey, final Boolean ready) throws Exception {
        return Observable.<c>create(emitter -> initAndEmit(ready, objectKey, emitter));
    }

    /**
     * Emits a single readiness flag, which concatMap turns into the client source.
     */
    private void checkReady(ObservableEmitter<Boolean> emitter) throws Exception {
        emitter.onNext(ossClient != null && state == STATE_READY);
    }

    /**
     * Adapts the callback-based initAsync to an Observable. When ready, it emits the current
     * client at once; otherwise emission waits for initInternal's verdict. tryOnError drops a
     * failure that arrives after the subscriber is disposed, rather than routing it to RxJava's
     * global handler.
     */
    private void initAndEmit(Boolean ready, String objectKey, ObservableEmitter<c> emitter) throws Exception {
        if (ready) {
            emitter.onNext(ossClient);
            emitter.onComplete();
        } else {
            this.initAsync(objectKey,new InitCallback() {
                @Override
                public void onReady() {
                    emitter.onNext(ossClient);
                    emitter.onComplete();
                }

                @Override
                public void onError(String message) {
                    emitter.tryOnError(new Exception("oss初始化失败"));
                }

            });
        }
    }

    /**
     * The unlocked fast path answers at once when a client exists; everything else is rechecked
     * under lock. The locked branch can queue the callback while an init is marked running, answer
     * now if ready, build from the stored refreshUrl/endPoint, build from configProvider's
     * OssConfig, or fail every queued callback. The build runs while lock is held, so listeners
     * are notified on this thread inside the monitor.
     */
    private void initInternal(InitCallback callback, String key) {
        if (state == STATE_READY && ossClient != null) {
            notifyListener(callback, true, null);
        } else {
            synchronized (lock) {
                if (state == STATE_INITIALIZING) {
                    if (callback != null) {
                        addInitListener(key, callback);
                    }
                } else if (state == STATE_READY && ossClient != null) {
                    notifyListener(callback, true, null);
                } else {
                    //已有refreshUrl和endPoint时直接初始化
                    if (!TextUtils.isEmpty(refreshUrl) && !TextUtils.isEmpty(endPoint)) {
                        //更新状态,登记回调
                        setState(STATE_INITIALIZING);
                        // Registering before initOssClient matters: the listener must already be
                        // in the map when notifyAllListeners flushes it at the end of the build.
                        if (callback != null) {
                            addInitListener(key, callback);
                        }
                        initOssClient(refreshUrl, endPoint, bucketConfigs);
                    } else {
                        if (configProvider != null) {
                            setState(STATE_INITIALIZING);
                            if (callback != null) {
                                addInitListener(key, callback);
                            }
                            //从configProvider获取参数
                            OssConfig ossConfig = configProvider.getOssConfig();
                            if (ossConfig != null) {
                                ErrorReporter.log("OSS","requestParams success: refreshURL=" + ossConfig.getOssRefreshUrl() + ", endpoint=" + ossConfig.getEndPoint() + ", bucketConfigs=" + new Gson().toJson(ossConfig.getBucketConfigs()));
                                initOssClient(ossConfig.getOssRefreshUrl(), ossConfig.getEndPoint(), ossConfig.getBucketConfigs());
                            } else {
                                // A null config returns state to idle and fails every queued
                                // callback, this one included.
                                setState(STATE_IDLE);
                                notifyAllListeners(false, "oss初始化失败:OssConfig为空 ");
                            }
                        } else {
                            // With neither stored params nor a provider, the callback is queued
                            // only so the following notifyAllListeners reaches it; state is left
                            // unchanged.
                            ErrorReporter.logError("OSS", "Error: OSS params is null!");
                            if (callback != null) {
                                addInitListener(key, callback);
                            }
                            notifyAllListeners(false, "oss初始化失败: 数据错误");
                        }
                    }
                }
            }
        }
    }


    /**
     * Null callbacks are ignored, and error is passed only on the failure path.
     */
    public final void notifyListener(InitCallback callback, boolean isReady, String error) {
        if (callback != null) {
            if (isReady) {
                callback.onReady();
            } else {
                callback.onError(error);
            }
        }
    }


    /**
     * Answers each queued callback once with the same outcome, then empties the map so the next
     * init starts with no waiters. Callbacks run on the notifying thread while lock is held.
     */
    public final void notifyAllListeners(boolean isReady, String error) {
        synchronized (lock) {
            for (InitCallback callback : initListeners.values()) {
                notifyListener(callback, isReady, error);
            }
            initListeners.clear();

        }
    }

    /**
     * A callback put under an existing key replaces the earlier one in the map. The log line
     * serializes the current map with Gson before the put.
     */
    public final void addInitListener(String key, InitCallback callback) {
        synchronized (lock) {
            ErrorReporter.log("OSS","addListener: key=" + key + ", initListenerMap=" + new Gson().toJson(initListeners));
            initListeners.put(key, callback);
        }
    }


    /**
     * Order matters: the client is assigned, then the params and bucket configs are stored, then
     * STATE_READY is set, and only then are listeners told. That way, their onReady sees isReady()
     * true and a non-null ossClient. Empty params or any exception return state to idle and fail
     * all queued listeners, including the exception's message.
     */
    public final void initOssClient(String fullRefreshUrl, String endPoint, Map<String, OssConfig.BucketConfigsData> configs) {
        try {
            if (!TextUtils.isEmpty(fullRefreshUrl) && !TextUtils.isEmpty(endPoint)) {
                g.b.a.a.a.i.f.b credentialProvider = new g.b.a.a.a.i.f.b(fullRefreshUrl);

                g.b.a.a.a.a conf = new g.b.a.a.a.a();
                conf.n(15 * 1000);
                conf.p(15 * 1000);
                conf.o(5);
                ossClient = new g.b.a.a.a.d_2(context, endPoint, credentialProvider, conf);
                g.b.a.a.a.i.d_2.a();
                setEndpointConfig(fullRefreshUrl, endPoint);
                setBucketConfigs(configs);
                setState(STATE_READY);
                ErrorReporter.log("OSS", "oss初始化成功...");
                notifyAllListeners(true, null);
            } else {
                ErrorReporter.logError("OSS","OSS初始化失败: Invalided params!  RefreshUrl=" + fullRefreshUrl + ", endPoint=" + endPoint);
                setState(STATE_IDLE);
                notifyAllListeners(false, "oss初始化失败: 数据错误");
            }
        } catch (Exception e) {
            setState(STATE_IDLE);
            ErrorReporter.logException("OSS","oss初始化失败", e);
            notifyAllListeners(false, "oss初始化失败: " + e.getMessage());
        }

    }

    /**
     * Runs on the io scheduler from getAnswer. The stream is copied into memory in 2048-byte
     * chunks and decoded with the platform default charset. finally closes the stream even when a
     * read throws, and that exception then reaches doOnError through the emitter.
     */
    private void readObjectContent(String key, String bucketName, ObservableEmitter<String> emitter) throws Exception {
        ErrorReporter.log("OSS","objectKey:" + key);
        g_2 object = new g_2(bucketName, key);
        InputStream inputStream = ossClient.a(object).j();
        StringBuilder sb = new StringBuilder();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = inputStream.read(buffer);
            while (len != -1) {
                bytes.write(buffer, 0, len);
                len = inputStream.read(buffer);
            }
            sb.append(new String(bytes.toByteArray()));
        } finally {
            inputStream.close();
        }
        ErrorReporter.log("OSS","contentLength:" + sb.length());
        emitter.onNext(sb.toString());
    }

    public final void uploadFile(final String filePath, String fileName, final String bucketName, String ossDomain, String suffix, final UploadCallback callback) {
        if (ossClient == null) {
            ErrorReporter.logError("OSS","uploadFile：oss为null");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) {
                    callback.onNotReady();
                }
            });
            return;
        }
        this.uploading = true;
        final String url = buildUrl(bucketName, ossDomain, fileName, suffix);
        final String objectKey = fileName + "." + suffix;

        p_2 putObjectRequest = new p_2(bucketName, objectKey, filePath);
        ossClient.d(putObjectRequest, new g.b.a.a.a.h.a<p_2, g.b.a.a.a.l.q_2>() {

            @Override
            public void b(p_2 request, g.b.a.a.a.l.q_2 result) {
                ErrorReporter.log("OSS","上传成功：" + url);
                OssManager.this.uploading = false;
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (callback != null) {
                        callback.onUploadSuccess(url);
                    }
                });
            }

            @Override
            public void a(p_2 request, b clientException, g.b.a.a.a.f_2 serviceException) {
                // 请求异常
                String msg = "";
                if (clientException != null) {
                    msg = "clientException:" + clientException + "\n";
                }
                if (serviceException != null) {
                    msg += "serviceException:" + serviceException;
                }

                if (clientException != null) {
                    ErrorReporter.logException("OSS","UploadFile失败", clientException);
                }
                if (serviceException != null) {
                    ErrorReporter.logException("OSS","UploadFile失败", serviceException);
                }
                // 普通上传失败后改用分片上传
                multipartUploadAsync(filePath, objectKey, bucketName, ossDomain, callback);
            }
        });

    }

    /**
     * Goes through subscribeInit again, so the client is rechecked or rebuilt before the part
     * upload. The URL is the listener key, and an init failure becomes onNotReady.
     */
    public final void multipartUploadAsync(final String filePath, final String fileName, final String bucketName, String ossDomain, final UploadCallback callback) {
        String downloadUrl = buildUrl(bucketName, ossDomain, fileName, null);
        InitCallback initCallback = new InitCallback() {
            @Override
            public void onReady() {
                doMultipartUpload(filePath, fileName, bucketName, ossDomain, callback);
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onNotReady();
                }
            }
        };
        subscribeInit(downloadUrl, initCallback);
    }

    /**
     * On success, it reports buildUrl's URL when ossDomain is non-empty and falls back to
     * result.j() otherwise. Failures, and exceptions while building or submitting the request,
     * clear uploading and reach onUploadFailure on the main thread.
     */
    public final void doMultipartUpload(final String filePath, final String fileName, final String bucketName, final String ossDomain, final UploadCallback callback) {
        try {
            // 创建分片上传请求
            k_2 request = new k_2<>(bucketName, fileName, filePath);
            // 设置分片大小为2MB
            request.p(2097152L);
            ossClient.b(request, new g.b.a.a.a.h.a<k_2, g.b.a.a.a.l.d_2>() {

                @Override
                public void b(k_2 request, g.b.a.a.a.l.d_2 result) {
                    String url;
                    if (!TextUtils.isEmpty(ossDomain)) {
                        url = buildUrl(bucketName, ossDomain, fileName, null);
                    } else {
                        url = result.j();
                    }

                    ErrorReporter.log("OSS","uploadFile：上传成功" + url);
                    OssManager.this.uploading = false;
                    final String callbackUrl = url;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) {
                            callback.onUploadSuccess(callbackUrl);
                        }
                    });
                }

                @Override
                public void a(k_2 request, b clientException, g.b.a.a.a.f_2 serviceException) {
                    // 请求异常
                    String msg = "";
                    if (clientException != null) {
                        msg = "clientException:" + clientException + "\n";
                    }
                    if (serviceException != null) {
                        msg += "serviceException:" + serviceException;
                    }

                    if (clientException != null) {
                        ErrorReporter.logException("OSS","MultipartUploadFile失败", clientException);
                    }
                    if (serviceException != null) {
                        ErrorReporter.logException("OSS","MultipartUploadFile失败", serviceException);
                    }
                    OssManager.this.uploading = false;
                    final String errorMsg = msg;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) {
                            callback.onUploadFailure(errorMsg);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            uploading = false;
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) {
                    callback.onUploadFailure("上次失败，请重试");
                }
            });
        }
    }

    /**
     * Unlike uploadFile, a failed put is not retried, and the caller gets a fixed message instead
     * of the exception text. The body is content.getBytes(), encoded with the platform default
     * charset. uploading is cleared on success, on failure and when setup throws.
     */
    public final void uploadContent(final String content, String fileName, final String bucketName, String ossDomain, String suffix, final UploadCallback callback) {
        if (ossClient == null) {
            ErrorReporter.logError("OSS","uploadContent: oss为null");
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) {
                    callback.onNotReady();
                }
            });
            return;
        }
        uploading = true;

        try {
            final String url = buildUrl(bucketName, ossDomain, fileName, suffix);
            final String objectKey = fileName + "." + suffix;
            p_2 putObjectRequest = new p_2(bucketName, objectKey, content.getBytes());
            ossClient.d(putObjectRequest, new g.b.a.a.a.h.a<p_2, g.b.a.a.a.l.q_2>() {

                @Override
                public void b(p_2 request, g.b.a.a.a.l.q_2 result) {
                    OssManager.this.uploading = false;
                    ErrorReporter.log("OSS","上传成功：" + url);
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) {
                            callback.onUploadSuccess(url);
                        }
                    });

                }

                @Override
                public void a(p_2 request, b clientException, g.b.a.a.a.f_2 serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        ErrorReporter.logException("OSS","作答结果上传失败：bucketName=" + bucketName, clientException);
                    }
                    if (serviceException != null) {
                        ErrorReporter.logException("OSS","作答结果上传失败：bucketName=" + bucketName, serviceException);
                    }
                    OssManager.this.uploading = false;
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        if (callback != null) {
                            callback.onUploadFailure("上传失败。请重试");
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            uploading = false;

            ErrorReporter.logException("OSS","上传失败", e);

            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                if (callback != null) {
                    callback.onUploadFailure("上传失败。请重试");
                }
            });
        }
    }

}
