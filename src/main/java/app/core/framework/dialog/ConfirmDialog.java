/*
 * A confirm dialog fragment whose text, labels and button mode are set through setters before it
 * is shown. onCreateDialog reads those fields once to build an AlertDialog, and each button
 * funnels into onButton, which tells the listener and then dismisses.
 */
package app.core.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import framework.base.BaseDialog;

/**
 * Confirm dialog shown with show(FragmentManager, tag). Button mode 1 (the default) has only the
 * confirm button; mode 2 adds a cancel button. The agree listener gets true for confirm and false
 * for cancel; the dialog closes either way.
 */
public class ConfirmDialog extends BaseDialog {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_DOUBLE = 2;

    private CharSequence content;
    private String confirmText;
    private String cancelText;
    private int buttonMode = MODE_SINGLE;
    private OnAgreeListener listener;

    public interface OnAgreeListener {
        void onAgree(boolean agree);
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessage(String message) {
        this.content = message;
    }

    public void setSpannableContent(CharSequence content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Shares confirmText with setConfirmText and setLeftButtonText, so the last of them called
     * wins.
     */
    public void setRetryText(String retryText) {
        this.confirmText = retryText;
    }

    /**
     * The left button is the one that agrees (true).
     */
    public void setLeftButtonText(String text) {
        this.confirmText = text;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setRightButtonText(String text) {
        this.cancelText = text;
    }

    /**
     * setButtonStyle, setButtonMode, setButtonType, setDialogType and setStyle all write
     * buttonMode, so the last call wins. Only MODE_DOUBLE adds a cancel button; any other value
     * gives one button.
     */
    public void setButtonStyle(int mode) {
        this.buttonMode = mode;
    }

    public void setButtonMode(int mode) {
        this.buttonMode = mode;
    }

    public void setButtonType(int mode) {
        this.buttonMode = mode;
    }

    public void setDialogType(int mode) {
        this.buttonMode = mode;
    }

    public void setStyle(int mode) {
        this.buttonMode = mode;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A null or empty confirm label falls back to the system OK text; the cancel label below
        // does the same with the system Cancel text.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? getString(android.R.string.ok) : confirmText,
                        (dialog, which) -> onButton(true));
        if (buttonMode == MODE_DOUBLE) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? getString(android.R.string.cancel) : cancelText,
                    (dialog, which) -> onButton(false));
        }
        AlertDialog dialog = builder.create();
        // Outside taps close the dialog only when the fragment is cancelable, and closing that way
        // never reaches the listener.
        dialog.setCanceledOnTouchOutside(isCancelable());
        return dialog;
    }

    private void onButton(boolean agree) {
        if (listener != null) {
            listener.onAgree(agree);
        }
        // dismissAllowingStateLoss lets a click that arrives after the activity saved its state
        // still close the dialog without throwing.
        dismissAllowingStateLoss();
    }
}
