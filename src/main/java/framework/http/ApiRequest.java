package framework.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import app.network.callback.ApiCallback;

import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs one API request off the main thread and hands its result to a callback on the main
 * thread, optionally with a loading dialog, a lifecycle bound and one retry.
 */
public class ApiRequest {
    private final Context context;
    private boolean showLoading;
    private boolean cancelable = true;
    private boolean debug;
    private boolean retry;
    private LifecycleTransformer<?> lifecycle;
    private ApiCallback<?> callback;

    private ApiRequest(Context context) {
        this.context = context;
    }

    public static ApiRequest create(Context context) {
        return new ApiRequest(context);
    }

    public static ApiRequest with(Context context) {
        return new ApiRequest(context);
    }

    public ApiRequest showLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public ApiRequest cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ApiRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public ApiRequest setRetry(boolean retry) {
        this.retry = retry;
        return this;
    }

    /** Ends the request when the lifecycle reaches the transformer's event. */
    public ApiRequest bindUntilEvent(LifecycleTransformer<?> lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }

    public ApiRequest callback(ApiCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void execute(Observable<T> observable) {
        final ApiCallback<T> target = (ApiCallback<T>) callback;
        target.setObservable(observable);
        final ProgressDialog dialog = showLoading && context instanceof Activity
                && !((Activity) context).isFinishing() ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(d -> target.cancel());
            dialog.show();
        }
        Observable<T> request = observable.subscribeOn(Schedulers.io());
        if (retry) {
            request = request.retry(1);
        }
        request = request.observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    if (debug) {
                        Log.d("ApiRequest", "request failed", e);
                    }
                })
                .doFinally(() -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                });
        if (lifecycle != null) {
            request = request.compose((LifecycleTransformer) lifecycle);
        }
        request.subscribe(target);
    }
}
