package framework.base;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle3.components.support.RxDialogFragment;

/**
 * Base of the app's dialogs: a DialogFragment bound to the RxLifecycle fragment events
 * (bindToLifecycle / bindUntilEvent), with a dismiss listener that callers outside the dialog can set.
 */
public class BaseDialog extends RxDialogFragment {
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * The activity the dialog is attached to, or null before attach / after detach.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
