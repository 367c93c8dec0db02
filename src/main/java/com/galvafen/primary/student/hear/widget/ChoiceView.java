/*
 * Shows one answer option as a checkbox with text and an optional image inflated from view_choice,
 * and reports changes through two listeners. Every checkbox change goes to handleCheckChanged:
 * while the select flag is set, the box is forced back to checked; otherwise the new state goes to
 * the OnCheckedListener. Once enableRowClick(true) is called, row clicks toggle the box, and the
 * choice string goes to the OnSelectListener only when the box is turned on.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.widget.CustomImageView;

import framework.widget.image.ImageLoader;
import framework.helper.ScoreColorHelper;
import androidx.core.content.ContextCompat;

public class ChoiceView extends LinearLayout {

    public CheckBox checkBox;
    public CustomImageView imageView;
    public TextView textView;
    /**
     * Set through setChoice and passed unchanged to getChoice callers and to the select listener.
     */
    public String choice;
    public OnSelectListener selectListener;
    public boolean select;
    public Context context;
    public LinearLayout choiceLayout;
    public OnCheckedListener checkedListener;

    public ChoiceView(Context context) {
        this(context, null);
    }

    public ChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_choice, this);
        checkBox = findViewById(R.id.cb_choice);
        imageView = findViewById(R.id.iv_choice);
        textView = findViewById(R.id.tv_content);
        choiceLayout = findViewById(R.id.ll_choice);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> handleCheckChanged(buttonView, isChecked));
    }

    public void clearPadding() {
        choiceLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Sets the flag before checking the box, so the change callback already sees the locked state.
     */
    public void applySelect(boolean isChecked) {
        this.setSelect(isChecked);
        checkBox.setChecked(isChecked);
    }

    public void enableRowClick(boolean enable) {
        // Only true adds a click listener; false leaves any listener set earlier.
        if (enable) {
            choiceLayout.setOnClickListener(v -> handleClick(v));
        }
    }

    private void handleClick(View view) {
        // Example with select set: a click on a checked box unchecks it, and the change callback
        // calls applySelect(true), which checks it again, so the box stays on. Re-checking fires
        // the callback once more, but setChecked on an already checked box fires nothing, so the
        // chain stops there.
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
          } else {
            checkBox.setChecked(true);
            if (selectListener != null) {
                selectListener.onSelect(choice);
            }
        }
    }

    private void handleCheckChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.select) {
            applySelect(true);
        } else {
            if (checkedListener != null) {
                // Passes the box's current state, which is the state just set.
                checkedListener.onChecked(checkBox.isChecked());
            }
        }
    }

    public String getChoice() {
        return choice;
    }

    public void loadImage(Context context, String path) {
        // A null or empty path leaves the image view as the layout set it.
        if (!TextUtils.isEmpty(path)) {
            imageView.setVisibility(VISIBLE);
            ImageLoader.load(context, path, imageView);
        }
    }

    public void setChoice(String letter) {
        this.choice = letter;
    }

    public void setDrawable(int res) {
        checkBox.setButtonDrawable(res);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public void setSelect(boolean isSelect) {
        select = isSelect;
    }

    /**
     * Overrides the View selection method to enable or disable the checkbox and switch the text to
     * a dark or gray color.
     */
    @Override
    public void setSelected(boolean isSelected) {
        checkBox.setEnabled(isSelected);
        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
        }
    }

    public void setText(String text) {
        textView.setText(ScoreColorHelper.formatText(text));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public interface OnCheckedListener {
        void onChecked(boolean isChecked);
    }

    public interface OnSelectListener {
        void onSelect(String choice);
    }
}
