/*
 * Asks the user to confirm leaving a practice session, using a layout with close, cancel and
 * confirm buttons. Close and cancel both run the optional cancel listener and then dismiss the
 * dialog. Confirm only runs the optional confirm callback and leaves the dialog open, so that
 * callback or its caller has to dismiss it. onViewCreated wires all three buttons to the same
 * onClick handler, which branches on the view id.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvafen.primary.student.hear.R;

import app.listener.DoneCallback;
import framework.base.BaseDialog;

public class ExitPracticeDialog extends BaseDialog implements View.OnClickListener {
    public DoneCallback confirmListener;
    /**
     * Receives getDialog() as its argument when the user closes or cancels.
     */
    public DialogInterface.OnCancelListener cancelListener;

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnConfirmListener(DoneCallback listener) {
        this.confirmListener = listener;
    }

    /**
     * Does nothing when no confirm callback is set.
     */
    public final void notifyConfirm() {
        if (confirmListener != null) {
            confirmListener.onComplete();
        }
    }

    public final void notifyCancel() {
        if (cancelListener != null) {
            cancelListener.onCancel(getDialog());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and cancel are handled the same way: the listener runs first, and then dismiss.
        if (id == R.id.btn_close) {
            notifyCancel();
            dismiss();
        } else if (id == R.id.btn_cancel) {
            notifyCancel();
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // No dismiss here, so the dialog stays visible after confirm unless the callback
            // closes it.
            notifyConfirm();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppCommonDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_exit_practice, container, false);

    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp;
        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
            // Only the width is changed, to 85% of the screen width (1080px gives 918px); gravity
            // stays at the style's default.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids looked up here must match the ones onClick compares against; any other id is
        // ignored there.
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }
}
