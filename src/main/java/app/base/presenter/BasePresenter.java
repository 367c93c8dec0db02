package app.base.presenter;

import android.content.Context;

import app.core.framework.widget.helper.DialogUtils;
import app.main.framework.dialog.LoadingDialog;
import app.network.callback.ApiCallback;
import framework.base.view.BaseView;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters: holds the view (as view and baseView) and runs API requests, off the
 * main thread, with the result delivered on the main thread to an ApiCallback. Requests of a
 * BaseView end when the view is destroyed.
 *
 * @param <V> the view this presenter reports to
 */
public class BasePresenter<V> {
    public V view;
    public V baseView;

    public int lastPosition = -1;
    public boolean finished;

    public BasePresenter(V view) {
        this.view = view;
        this.baseView = view;
    }

    /**
     * Runs the request. With showLoading a loading dialog stays up until the request ends;
     * cancelable lets the user close it, which cancels the request.
     */
    @SuppressWarnings("unchecked")
    public <T> void execute(boolean showLoading, boolean cancelable, Observable<T> observable, final ApiCallback<T> callback) {
        callback.setObservable(observable);
        Observable<T> request = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (view instanceof BaseView && ((BaseView) view).getHostActivity() != null) {
            request = request.compose(((BaseView) view).bindUntilDestroy());
        }
        if (showLoading && view instanceof BaseView && ((BaseView) view).getContext() != null) {
            Context context = ((BaseView) view).getContext();
            final LoadingDialog dialog = DialogUtils.showLoading(context, "", cancelable);
            if (cancelable) {
                dialog.setOnCancelListener(d -> callback.cancel());
            }
            request = request.doFinally(() -> DialogUtils.dismiss(dialog));
        }
        request.subscribe(callback);
    }

    public <T> void execute(Observable<T> observable, ApiCallback<T> callback) {
        execute(false, false, observable, callback);
    }

    public <T> void executeWithOptions(boolean showLoading, boolean cancelable, Observable<T> observable, ApiCallback<T> callback) {
        execute(showLoading, cancelable, observable, callback);
    }

    public <T> void request(boolean showLoading, boolean cancelable, Observable<T> observable, ApiCallback<T> callback) {
        execute(showLoading, cancelable, observable, callback);
    }

    public <T> void request(Observable<T> observable, ApiCallback<T> callback) {
        execute(false, false, observable, callback);
    }

    public <T> void requestWithOptions(boolean showLoading, boolean cancelable, Observable<T> observable, ApiCallback<T> callback) {
        execute(showLoading, cancelable, observable, callback);
    }
}
