package app.network.callback;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Receives the result of one API request. As an Observer it sorts what the request brings: a body
 * goes to onSuccess, an error status from the server to onFailure (with the server's message and
 * no body), a failed connection to onNetworkError, any other error (e.g. an unreadable body) to
 * onError(code, observable, error); onComplete ends each request, also a failed one.
 *
 * <p>The screens name some of these steps differently; each other name is called by the default
 * body of the step it stands for, so overriding either one works: onFailure -> onFail ->
 * onError(code, msg, data); onNetworkError -> onNetworkUnavailable -> onNoNetwork -> onHttpError
 * -> onErrorCode -> onFailed; onError(code, observable, error) -> onException -> onRequestFailed.
 * A screen that handles only onError(code, observable, error) gets every failure there: the
 * default bodies of onError(code, msg, data) and onFailed hand the failure on to it.
 */
public abstract class ApiCallback<T> implements Observer<T> {
    /** Code given when no connection could be made, so no server code exists. */
    public static final int CODE_NETWORK = -1;

    private Observable<T> observable;
    private Disposable disposable;
    private Throwable error;

    /** The request this callback listens to, handed back in onError. */
    public void setObservable(Observable<T> observable) {
        this.observable = observable;
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(200, t);
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        if (e instanceof HttpException) {
            HttpException httpError = (HttpException) e;
            onFailure(httpError.code(), serverMessage(httpError), null);
        } else if (e instanceof IOException) {
            onNetworkError(CODE_NETWORK);
        } else {
            onError(CODE_NETWORK, observable, e);
        }
        onComplete();
    }

    /** The "message" of the server's JSON error body, else the status line's message. */
    private static String serverMessage(HttpException error) {
        try {
            ResponseBody body = error.response() == null ? null : error.response().errorBody();
            if (body != null) {
                JsonElement json = JsonParser.parseString(body.string());
                if (json.isJsonObject() && json.getAsJsonObject().has("message")) {
                    return json.getAsJsonObject().get("message").getAsString();
                }
            }
        } catch (Exception ignored) {
            // an unreadable body leaves the status message
        }
        return error.message();
    }

    @Override
    public void onComplete() {
    }

    public void onStart() {
    }

    // Never given null: RxJava emits no null items.
    public abstract void onSuccess(int code, @androidx.annotation.NonNull T data);

    public void onFailure(int code, String message, T data) {
        onFail(code, message, data);
    }

    public void onFail(int code, String message, T data) {
        onError(code, message, data);
    }

    public void onError(int code, String message, T data) {
        onError(code, observable, error);
    }

    public void onNetworkError(int code) {
        onNetworkUnavailable(code);
    }

    public void onNetworkUnavailable(int code) {
        onNoNetwork(code);
    }

    public void onNoNetwork(int code) {
        onHttpError(code);
    }

    public void onHttpError(int code) {
        onErrorCode(code);
    }

    public void onErrorCode(int code) {
        onFailed(code);
    }

    public void onFailed(int code) {
        onError(code, observable, error);
    }

    public void onError(int code, Observable<?> observable, Throwable error) {
        onException(code, observable, error);
    }

    public void onException(int code, Observable<?> observable, Throwable error) {
        onRequestFailed(code, observable, error);
    }

    public void onRequestFailed(int code, Observable<?> observable, Throwable error) {
        error.printStackTrace();
    }
}
