/*
 * Puts a clear icon in an EditText's right compound-drawable slot and re-checks whether to show it
 * whenever the text or the focus changes. updateClearIcon leaves the other three drawables as they
 * are and swaps only the right one. When a touch is released over that icon's area, the field is
 * emptied.
 */
package com.galvafen.xyframework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearIcon != null) {
            // setCompoundDrawables draws at the drawable's own bounds, so they are set here to 1.2
            // × the text size: 40 px text gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            clearIcon.setBounds(0, 0, size, size);
        }
        // Runs once at construction so a field that already has text and focus starts out right.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This takes the view's only focus-change listener slot; setting another listener replaces
        // it, and the icon then stops following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable, which is non-null only while the icon is shown.
        Drawable end = getCompoundDrawables()[2];
        // Hit test: with width 600, right padding 20 and a 48 px icon, a release at x ≥ 532 clears
        // the field. Only ACTION_UP is consumed; the earlier DOWN still goes to the superclass.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - end.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
