/*
 * Converts HTML strings to Spanned text, picking the Html.fromHtml form the running API level
 * offers.
 */
package app.lib.framework.text;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;

public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * HTML text as styled text; null gives an empty text.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableString("");
        }
        // API 24 and up take the flagged form; legacy mode matches the older call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
