package framework.widget.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * Clickable part of a text (links in the agreement and word texts): not underlined, and drawn in
 * the colour its text already has (the word texts' score colours); subclasses give the click and
 * may restyle it.
 */
public abstract class ClickableTextSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
