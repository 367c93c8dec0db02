/*
 * Helpers for word-study screens. They extract English-style tokens from text, locate each token's
 * character range, attach click spans that forward the tapped word, style an add-to-word-book
 * button, and provide a global click throttle. setWordClickSpans relies on splitWordPositions,
 * which relies on extractWords, so all three share one token pattern and one exclusion check.
 */
package app.error.report;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvafen.primary.student.common.R;
import com.galvafen.primary.student.common.model.WordPositionBean;

import app.listener.ForwardingCallback;
import app.school.framework.util.ResourceUtils;
import framework.widget.span.ClickableTextSpan;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.core.content.ContextCompat;

public class WordUtils {

    /**
     * Shared by every caller of canClick in the process, so a click on one screen can block
     * another within the same second.
     */
    public static long lastClickTime;

    // 两次点击间隔不少于1秒
    public static boolean canClick() {
        // For example, a click at 10,000 ms after one at 9,200 ms is refused and leaves the stored
        // time unchanged. One at 10,300 ms passes and becomes the new reference.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public static List<WordPositionBean> splitWordPositions(CharSequence sequence) {
        List<String> words = extractWords(sequence);
        List<WordPositionBean> wordPositionBeans = new ArrayList<>();
        String curLine = sequence.toString();
        int wordStartIndex = 0;
        int wordEndIndex;
        for (int i = 0; i < words.size(); i++) {
            String word = words.get(i);
            // Searching from the end of the previous word gives repeated words their own ranges.
            // In "go to go" the tokens map to 0–2, 3–5 and 6–8, instead of both "go" tokens
            // pointing at 0.
            wordStartIndex = curLine.indexOf(word, wordStartIndex);
            wordEndIndex = wordStartIndex + word.length();
            WordPositionBean wordPositionBean = new WordPositionBean();
            wordPositionBean.setStart(wordStartIndex);
            wordPositionBean.setEnd(wordEndIndex);
            wordPositionBean.setWord(word);
            wordPositionBeans.add(wordPositionBean);
            wordStartIndex = wordEndIndex;
        }
        return wordPositionBeans;
    }

    public static void setWordClickSpans(SpannableStringBuilder result, ForwardingCallback callback) {
        // One timestamp per call is shared by every span created here, so a tap on any word of
        // this text blocks taps on the others for the next second. The strict greater-than test
        // differs from canClick's greater-or-equal.
        final long[] lastClick = {0};
        List<WordPositionBean> wordPositionBeans = splitWordPositions(result.toString());
        for (int i = 0; i < wordPositionBeans.size(); i++) {
            WordPositionBean positionBean = wordPositionBeans.get(i);
            int start = positionBean.getStart();
            int end = positionBean.getEnd();
            result.setSpan(new ClickableTextSpan() {
                @Override
                public void onClick(View widget) {
                    long now = Calendar.getInstance().getTimeInMillis();
                    if (now - lastClick[0] > 1000) {
                        lastClick[0] = now;
                        if (callback != null) {
                            callback.forward(positionBean.getWord());
                        }
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void updateAddButton(Context context, TextView button, String isMastered) {
        // Only the exact string "1" selects the added state; null or any other value shows the add
        // label.
        if ("1".equals(isMastered)) {
            button.setText("已加入");
            button.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            button.setBackgroundResource(R.drawable.bg_stroke_orange_radius_15);
            button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_word_master), null, null, null);
        } else {
            button.setText(R.string.add_word_book);
            button.setBackgroundResource(R.drawable.bg_stroke_c8c8c8_radius_15);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
            button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_add_word_book), null, null, null);
        }

    }

    public static List<String> extractWords(CharSequence inputSequence) {
        if (TextUtils.isEmpty(inputSequence.toString())) {
            return new ArrayList<>();
        }
        // Tokens are runs of ASCII letters, digits, hyphens and apostrophes. For example, "don't
        // re-use 2x!" yields don't, re-use and 2x, while spaces, other punctuation and non-ASCII
        // characters split tokens.
        String WORD_PATTERN = "[a-zA-Z0-9-']+";
        Pattern pattern = Pattern.compile(WORD_PATTERN);

        Matcher matcher = pattern.matcher(inputSequence);

        List<String> wordList = new ArrayList<>();
        while (matcher.find()) {
            String word = matcher.group(0);
            // Tokens for which ResourceUtils.isExcluded returns true are left out, so they get no
            // position and no click span.
            if (!ResourceUtils.isExcluded(word)) {
                wordList.add(word);
            }
        }
        return wordList;
    }
}
