/*
 * Shows one fill-in answer read-only: a number label and content text inflated from
 * view_blank_answer, with an optional green background to mark the blank.
 */
package com.galvafen.primary.student.hear.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvafen.primary.student.hear.R;

public class BlankAnswerView extends LinearLayout {

    public ConstraintLayout blankLayout;
    public TextView noView;
    public TextView contentView;

    public BlankAnswerView(Context context) {
        super(context);
        // Inflates into this LinearLayout itself, so the three lookups below find their views in
        // the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_blank_answer, this);
        blankLayout = findViewById(R.id.ll_blank);
        noView = findViewById(R.id.tv_no);
        contentView = findViewById(R.id.et_content);

    }

    /**
     * Only true changes the background; false leaves whatever background the layout already has.
     */
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            blankLayout.setBackgroundResource(R.drawable.bg_solid_green_radius_3);
        }
   }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setNo(String content) {
        noView.setText(content);
    }
}
