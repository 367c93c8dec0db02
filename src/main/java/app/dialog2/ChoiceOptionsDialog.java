/*
 * Shows a list of choice options as tappable rows in a bottom-anchored dialog and reports the
 * tapped option's text to a listener. The caller passes the options and a context through
 * setOptions before the dialog's view is built, because onViewCreated creates one TextView per
 * option from them. Tapping a row marks only that option as chosen across the shared list,
 * notifies the listener with the option text, and closes the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.model.ChoiceDateBean;

import lib.common.device.ApkInstaller;
import framework.base.BaseDialog;
import framework.util.CollectionUtils;

import java.util.List;

public class ChoiceOptionsDialog extends BaseDialog {
    /**
     * Receives the text of the tapped option; it is called without a null check, so it must be set
     * before any row can be tapped.
     */
    public ChoiceCheckedListener checkedListener;
    /**
     * Shared with the caller: onOptionClicked rewrites the choice flag of every entry, so the
     * caller's list shows the new selection after the dialog closes.
     */
    public List<ChoiceDateBean.OptionsTypeBean> options;
    public Context context;

    /**
     * Must run before the view is created, since onViewCreated reads both fields; the list is
     * stored as given, not copied.
     */
    public void setOptions(List<ChoiceDateBean.OptionsTypeBean> options,
                           Context context) {
        this.options = options;
        this.context = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ScoreTipsDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_choice, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing runs in onStart because the dialog window exists by then; a null window
        // leaves the default layout.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp;
        if (dialogWindow != null) {
            // The transparent background lets the layout's own drawable show as the visible panel
            // instead of the platform dialog frame.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Lifts the bottom-gravity dialog 30dp off the screen edge.
            lp.y = ApkInstaller.dp2px(30);
            // Width is 85% of the screen, truncated to an int: on a 1080px-wide screen this gives
            // 918px.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            dialogWindow.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout choiceLayout = view.findViewById(R.id.ll_choice);
        // A null or empty list leaves the inflated layout with no rows.
        if (CollectionUtils.isNotEmpty(options)) {
            for (ChoiceDateBean.OptionsTypeBean bean : options) {

                TextView textView=new TextView(context);
                textView.setText(bean.getText());
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(context,R.color.color_040F17));
                textView.setBackgroundResource(R.drawable.bg_solid_gray_radius_5);
                // Rows fill the width and get 20px (not dp) margins above and below.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(0,20,0,20);
                choiceLayout.addView(textView,textParams);
                // Each lambda captures its own bean, so the click reports the option on that row.
                textView.setOnClickListener(v -> onOptionClicked(bean, v));

            }
        }


    }

    /**
     * Clears every option's flag before setting the tapped one, so at most one option in the list
     * is marked chosen at a time.
     */
    private void onOptionClicked(ChoiceDateBean.OptionsTypeBean bean, View v) {
        for (ChoiceDateBean.OptionsTypeBean option : options) {
            option.setChoice(false);
        }

        bean.setChoice(true);
        // The listener runs before dismiss, so it can read the updated flags while the dialog is
        // still attached.
        checkedListener.onChecked(bean.getText());
        dismiss();

    }

    public void setOnCheckedListener(ChoiceCheckedListener listener) {
        this.checkedListener = listener;
    }

    public interface ChoiceCheckedListener {
        void onChecked(String text);
    }
}
