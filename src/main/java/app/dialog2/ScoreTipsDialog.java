/*
 * Shows a tip dialog near the bottom of the screen that closes when its "know" button is tapped.
 * The style is applied in onCreate, the view is inflated and wired in onViewCreated, and the
 * window is positioned in onStart, once the dialog window exists.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvafen.primary.student.hear.R;

import lib.common.device.ApkInstaller;
import framework.base.BaseDialog;

public class ScoreTipsDialog extends BaseDialog {

    public TextView knowButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is built; setStyle has no effect after
        // the dialog has been created.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ScoreTipsDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_score_tips, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        knowButton = view.findViewById(R.id.tv_know);
        knowButton.setOnClickListener(this::onKnowClick);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background and shape show in
            // place of the default dialog frame.
            Drawable bgDrawable = new ColorDrawable(Color.TRANSPARENT);
            getDialog().getWindow().setBackgroundDrawable(bgDrawable);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // With BOTTOM gravity, y is the distance from the bottom edge, so the dialog sits 30
            // dp (converted by ApkInstaller.dp2px) above the screen bottom.
            params.y = ApkInstaller.dp2px(30);
            // On a screen 1080 px wide this gives (int)(1080 * 0.85) = 918 px.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    private void onKnowClick(View view) {
        dismiss();
    }
}
