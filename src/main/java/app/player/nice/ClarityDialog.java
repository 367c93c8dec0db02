/*
 * A dialog that notifies a registered listener when the back key is pressed, before the default
 * back handling closes it.
 */
package app.player.nice;

import android.app.Dialog;
import android.content.Context;

/**
 * 切换清晰度Dialog
 */

public class ClarityDialog extends Dialog {

    public OnClarityCheckedListener clarityListener;

    public interface OnClarityCheckedListener {
        /**
         * 按返回键时的回调
         */
        void onClarityChecked();
    }

    /**
     * Protected, so only this package or subclasses can create it.
     */
    protected ClarityDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        if (clarityListener != null) {
            clarityListener.onClarityChecked();
        }
        super.onBackPressed();
    }

    public void setOnClarityCheckedListener(OnClarityCheckedListener l) {
        clarityListener = l;
    }

}
