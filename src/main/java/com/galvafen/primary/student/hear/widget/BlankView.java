/*
 * Provides an editable blank with a number label. The constructor inflates view_blank, sets the
 * input type and hooks a TextWatcher that passes each trimmed, normalized edit to the registered
 * listener.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.primary.student.hear.R;
import com.galvafen.xyframework.widget.ClearEditText;

import framework.helper.ScoreColorHelper;
import app.school.framework.util.ResourceUtils;

public class BlankView extends LinearLayout {
    public final TextView noView;
    public final ClearEditText contentEdit;
    public OnTextChangeListener listener;

    public BlankView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_blank, this);
        noView = findViewById(R.id.tv_no);
        contentEdit = findViewById(R.id.et_content);
        // The visible-password variation shows the typed characters, and keyboards commonly treat
        // it as a field without word suggestions.
        contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The listener may be set after construction, so it is read on each change; with
                // none set, edits are not reported.
                if (listener != null) {
                    // Sends the trimmed text after ResourceUtils.normalizeText, so what the
                    // listener sees can differ from getText, which only trims.
                    listener.onTextChange(ResourceUtils.normalizeText(charSequence.toString().trim()));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public String getText() {
        return contentEdit.getText().toString().trim();
    }

    /**
     * setText fires the TextWatcher, so filling content here also reports it to the listener if
     * one is set.
     */
    public void setContent(String content) {
        contentEdit.setText(content);
    }

    public void setNo(String content) {
        noView.setText(ScoreColorHelper.formatText(content));
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Colors only the number label, while setTextSize below applies to both views.
     */
    public void setTextColor(int color) {
        noView.setTextColor(color);
    }

    public void setTextSize(int size) {
        noView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public interface OnTextChangeListener {
        void onTextChange(String content);
    }

}
