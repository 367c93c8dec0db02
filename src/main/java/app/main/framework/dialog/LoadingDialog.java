package app.main.framework.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Indeterminate progress dialog with a message, shown while the engine initialises, a feedback is
 * submitted or audio is prepared. Created and shown through DialogUtils.showLoading.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setCanceledOnTouchOutside(false);
    }
}
