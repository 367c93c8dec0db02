/*
 * Shows up to three answer slots. setText fills the titles and reveals one slot for each of the
 * first three ChoiceDateBean items, and a click on a slot opens a ChoiceOptionsDialog with that
 * item's options. The picked option comes back through the dialog's checked callback into
 * showChoice1, 2 or 3, which writes it into the slot and restyles it as white text on blue.
 * setFragmentManager must be called before any slot is clicked, since the dialog is shown through
 * it.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.model.ChoiceDateBean;

import androidx.core.content.ContextCompat;

import framework.util.CollectionUtils;
import app.dialog2.ChoiceOptionsDialog;

import java.util.List;

public class ChoiceMultipleView extends LinearLayout implements View.OnClickListener {
    public final Context context;
    public final TextView content1View;
    public final TextView content2View;
    public final TextView content3View;
    public final TextView title1View;
    public final TextView title2View;
    public final TextView title3View;

    /**
     * Set by setText and read by onClick; slot 1 uses item 0, slot 2 item 1 and slot 3 item 2.
     */
    public List<ChoiceDateBean> choiceList;
    public FragmentManager fragmentManager;

    public ChoiceMultipleView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_multiple_choice, this);
        content1View = findViewById(R.id.tv_content1);
        content2View = findViewById(R.id.tv_content2);
        content3View = findViewById(R.id.tv_content3);
        title1View = findViewById(R.id.tv_title1);
        title2View = findViewById(R.id.tv_title2);
        title3View = findViewById(R.id.tv_title3);
        LinearLayout layout = findViewById(R.id.ll_choice);
        content1View.setOnClickListener(this);
        content2View.setOnClickListener(this);
        content3View.setOnClickListener(this);
    }

    /**
     * Callback for slot 1: it shows the chosen text in the slot and switches it to white text on
     * the blue background, and later picks apply the same style again.
     */
    private void showChoice1(String content) {
        content1View.setText(content);
        content1View.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        content1View.setBackgroundResource(R.drawable.bg_solid_blue_radius_5);
    }

    private void showChoice2(String content) {
        content2View.setText(content);
        content2View.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        content2View.setBackgroundResource(R.drawable.bg_solid_blue_radius_5);
    }

    private void showChoice3(String content) {
        content3View.setText(content);
        content3View.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        content3View.setBackgroundResource(R.drawable.bg_solid_blue_radius_5);
    }

    @Override
    public void onClick(View v) {
        // With no choices there is nothing to offer, so the click is dropped before a dialog is
        // built.
        if (CollectionUtils.isEmpty(choiceList)) {
            return;
        }
        ChoiceOptionsDialog dialog = new ChoiceOptionsDialog();

        int id = v.getId();
        // Slot 1 only needs the list to be non-empty, which the check above already ensures.
        if (id == R.id.tv_content1) {
            dialog.setOptions(choiceList.get(0).getOptionsTypeList(), context);
            dialog.setOnCheckedListener(this::showChoice1);

        } else if (id == R.id.tv_content2) {
            // Slot 2 needs at least two items and slot 3 needs at least three. Without them, the
            // click does nothing.
            if (choiceList.size() >= 2) {
                dialog.setOptions(choiceList.get(1).getOptionsTypeList(), context);
                dialog.setOnCheckedListener(this::showChoice2);
            } else {
                return;
            }

        } else if (id == R.id.tv_content3) {
            if (choiceList.size() >= 3) {
                dialog.setOptions(choiceList.get(2).getOptionsTypeList(), context);
                dialog.setOnCheckedListener(this::showChoice3);
            } else {
                return;
            }
        }
        // Reached only for the three content views, since those are the only views given this
        // listener.
        dialog.show(fragmentManager, ChoiceOptionsDialog.class.getSimpleName());
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Expects a non-null list, because its size is read. Items past the third are kept in
     * choiceList but get no slot. For example, a list of two items shows slots 1 and 2 and leaves
     * slot 3 in its layout state.
     */
    public void setText(List<ChoiceDateBean> text) {
        choiceList = text;
        for (int i = 0; i < text.size(); i++) {
            String title = text.get(i).getText();
            switch (i) {
                case 0:
                    content1View.setVisibility(VISIBLE);
                    title1View.setVisibility(VISIBLE);
                    title1View.setText(title);
                    break;
                case 1:
                    content2View.setVisibility(VISIBLE);
                    title2View.setVisibility(VISIBLE);
                    title2View.setText(title);
                    break;
                case 2:
                    content3View.setVisibility(VISIBLE);
                    title3View.setVisibility(VISIBLE);
                    title3View.setText(title);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies one sp size to all six text views, titles and slots alike.
     */
    public void setTextSize(int size) {
        title1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        title2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        title3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        content3View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        content2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        content1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

}
