package framework.base.view;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle3.LifecycleTransformer;

import core.app.framework.widget.helper.ToastUtils;

/**
 * The view side of the app's MVP: an activity or fragment that a presenter reports to.
 */
public interface BaseView {

    /**
     * A request or an action failed; msg is meant for the user.
     */
    void onFailed(String msg);

    /**
     * Ends an Rx chain when the view is destroyed.
     */
    LifecycleTransformer bindUntilDestroy();

    Activity getHostActivity();

    default Context getContext() {
        return getHostActivity();
    }

    /**
     * A short message for the user; shown as a toast unless the view has its own place for it.
     */
    default void showMessage(String msg) {
        ToastUtils.showText(msg);
    }

    /**
     * Views with a loading state override this; others have nothing to show.
     */
    default void showLoading() {
    }
}
