/*
 * Builds and shows app dialogs through one private builder, build, which the confirm, tip and
 * notice methods wrap with different messages, labels and cancelability. The list and loading
 * dialogs are created and shown directly under the same rule: nothing is shown over an activity
 * that is finishing, and the dialog is returned either way so callers can dismiss it. Loading
 * dialogs are closed through dismiss, which its two aliases call.
 */
package app.core.framework.widget.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.core.framework.dialog.ConfirmDialog;
import app.main.framework.dialog.LoadingDialog;
import g.a.a.f_2;

/**
 * Plain dialogs used across the app: confirm (two buttons), tip/message/notice (one button) and
 * loading. The result listener gets true for the confirm button and false for cancel.
 * String arguments go (message, confirm, cancel); resource ids go (message, cancel, confirm).
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Shows the dialog unless the context is a finishing activity; returns it either way.
     */
    private static AlertDialog build(Context context, CharSequence message, String confirmText, String cancelText,
                                     boolean cancelable, final ConfirmDialog.OnAgreeListener listener) {
        // A null or empty confirm label falls back to the system OK text. The listener is told
        // true, and the AlertDialog closes itself after any button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText,
                        (dialog, which) -> {
                            if (listener != null) {
                                listener.onAgree(true);
                            }
                        });
        // A null cancelText is how the one-button methods ask for no cancel button; the cancel
        // button reports false.
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (listener != null) {
                    listener.onAgree(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        // Outside taps never close the dialog; the back key closes it only when cancelable, and
        // then the listener hears nothing.
        dialog.setCanceledOnTouchOutside(false);
        // Showing over a finishing activity risks a window error, so the dialog is built but left
        // hidden; a non-activity context is shown regardless.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private static String text(Context context, int resId) {
        // getString throws Resources.NotFoundException for an id that is not a string resource.
        return context.getString(resId);
    }

    // ---- confirm: two buttons ----

    public static void showConfirmDialog(Context context, int message, int cancel, int confirm,
                                         ConfirmDialog.OnAgreeListener listener) {
        // Resource arguments arrive as cancel then confirm but go to build as confirm then cancel,
        // so the confirm id labels the positive button.
        build(context, text(context, message), text(context, confirm), text(context, cancel), true, listener);
    }

    public static void showConfirmDialog(Context context, int message, int cancel, int confirm, boolean cancelable,
                                         ConfirmDialog.OnAgreeListener listener) {
        build(context, text(context, message), text(context, confirm), text(context, cancel), cancelable, listener);
    }

    public static void showConfirmDialog(Context context, String message, String confirm, String cancel, boolean cancelable,
                                         ConfirmDialog.OnAgreeListener listener) {
        // This overload and showChoiceDialog behave the same, passing the strings straight through
        // in build's order.
        build(context, message, confirm, cancel, cancelable, listener);
    }

    public static void showChoiceDialog(Context context, String message, String confirm, String cancel, boolean cancelable,
                                        ConfirmDialog.OnAgreeListener listener) {
        build(context, message, confirm, cancel, cancelable, listener);
    }

    public static void showConfirm(Context context, int message, int cancel, int confirm,
                                   ConfirmDialog.OnAgreeListener listener) {
        build(context, text(context, message), text(context, confirm), text(context, cancel), true, listener);
    }

    // ---- one button ----

    public static void showConfirmDialog(Context context, String message, String confirm, boolean cancelable,
                                         ConfirmDialog.OnAgreeListener listener) {
        // Passing null as cancel leaves only the confirm button, so the listener only ever hears
        // true.
        build(context, message, confirm, null, cancelable, listener);
    }

    public static void showTipDialog(Context context, String message, String confirm, boolean cancelable,
                                     ConfirmDialog.OnAgreeListener listener) {
        build(context, message, confirm, null, cancelable, listener);
    }

    public static void showMessage(Context context, String message, String confirm, boolean cancelable,
                                   ConfirmDialog.OnAgreeListener listener) {
        build(context, message, confirm, null, cancelable, listener);
    }

    public static void showTipsDialog(Context context, String message) {
        // No listener and a null label give a lone system OK button that just closes the dialog.
        build(context, message, null, null, true, null);
    }

    public static void showAlert(Context context, String message) {
        build(context, message, null, null, true, null);
    }

    /**
     * buttonCount 1 shows only the confirm button, 2 adds a cancel button.
     */
    public static void showNoticeDialog(Context context, String message, String confirm, int buttonCount,
                                        ConfirmDialog.OnAgreeListener listener) {
        // Only buttonCount 2 adds a cancel button, labelled with the system Cancel text; any other
        // count gives one button. These dialogs are never cancelable, so a button is the only way
        // out.
        build(context, message, confirm, buttonCount == ConfirmDialog.MODE_DOUBLE ? context.getString(android.R.string.cancel) : null,
                false, listener);
    }

    public static void showMessageDialog(Context context, String message, String confirm, int buttonCount,
                                         ConfirmDialog.OnAgreeListener listener) {
        showNoticeDialog(context, message, confirm, buttonCount, listener);
    }

    public static void showTip(Context context, String message, String confirm, int buttonCount,
                               ConfirmDialog.OnAgreeListener listener) {
        showNoticeDialog(context, message, confirm, buttonCount, listener);
    }

    // ---- list of choices ----

    /**
     * A message above the choices of the string array itemsRes; the callback hears the tapped one.
     */
    public static f_2 showListDialog(Context context, String message, f_2.ListCallback callback, int itemsRes) {
        // getTextArray loads the items of itemsRes; the result is shown under the same
        // finishing-activity check as build and returned either way.
        f_2 dialog = new f_2(context, message, context.getResources().getTextArray(itemsRes), callback);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    // ---- loading ----

    public static LoadingDialog showLoading(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable) {
        return showLoading(context, message, cancelable);
    }

    /**
     * Loading dialog with a title and a cancel button handled by cancelListener.
     */
    public static LoadingDialog showLoading(Context context, String title, String message, String cancelText,
                                            boolean cancelable, DialogInterface.OnClickListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // cancelText labels the button in the negative slot, and cancelListener handles its click.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static void dismiss(LoadingDialog dialog) {
        // Null and already hidden dialogs are skipped, so dismissing twice, or before the dialog
        // was shown, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissLoading(LoadingDialog dialog) {
        dismiss(dialog);
    }

    public static void dismissLoadingDialog(LoadingDialog dialog) {
        dismiss(dialog);
    }
}
