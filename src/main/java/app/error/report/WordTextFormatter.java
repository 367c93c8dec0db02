/*
 * Builds display text for a word: phonetic lines with their sound icons, and a definition as a
 * SpannableStringBuilder whose part-of-speech labels are italic. buildDefinition picks the source.
 * buildDefinitionSpans works on free text by finding fixed abbreviations such as " adj.".
 * buildTranslateSpans parses a JSON array of translations and labels each entry through
 * posToLabel, and every abbreviation posToLabel produces is also among those the free-text scan
 * looks for. bindWordTextsStyled writes straight into the given views and leaves a view untouched
 * when its text is empty.
 */
package app.error.report;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvafen.primary.student.common.model.WordBean;
import com.galvafen.xyframework.model.LabelStyle;

import app.core.kit.view.helper.TextViewLayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WordTextFormatter {

    /**
     * Codes "0" through "19" map to an abbreviation with one trailing space, so "19" gives "vt. &
     * vi. ". Any other code gives "", and null or empty input is returned as is.
     */
    public static String posToLabel(String pos) {
        if (TextUtils.isEmpty(pos)) return pos;
        switch (pos) {
            case "0": return "n. ";
            case "1": return "v. ";
            case "2": return "vt. ";
            case "3": return "vi. ";
            case "4": return "adj. ";
            case "5": return "adv. ";
            case "6": return "prep. ";
            case "7": return "pron. ";
            case "8": return "conj. ";
            case "9": return "art. ";
            case "10": return "num. ";
            case "11": return "pl. ";
            case "12": return "modal v. ";
            case "13": return "aux.v. ";
            case "14": return "interj. ";
            case "15": return "det. ";
            case "16": return "abbr. ";
            case "17": return "pt. ";
            case "18": return "pp. ";
            case "19": return "vt. & vi. ";
            default: return "";
        }
    }

    /**
     * Always uses the US-first order; the English sign view lands in the UK-sign slot and the
     * American one in the US-sign slot.
     */
    public static void bindWordTexts(TextView americanView, TextView englishView, LinearLayout wordLayout, ImageView englishSignView, ImageView americanSignView, String americanText, String englishText, String americanSomeUrl, String englishSomeUrl) {
        bindWordTextsStyled(americanView, englishView, wordLayout, englishSignView, americanSignView, americanText, englishText, americanSomeUrl, englishSomeUrl, false);
    }

    /**
     * With isUKFirst only one line is written: the UK one when ukText is non-empty, else the US
     * one, so the other view keeps its earlier text. Otherwise each side is written independently.
     * A sign icon is shown only when its URL is non-empty. Null sign views are skipped, and a text
     * view is touched only when its text is non-empty.
     */
    public static void bindWordTextsStyled(TextView tv_usText, TextView tv_ukText, LinearLayout wordLayout, ImageView iv_ukSign, ImageView iv_usSign, String usText, String ukText, String usSomeUrl, String ukSomeUrl, boolean isUKFirst) {
        if (isUKFirst) {
            if (!TextUtils.isEmpty(ukText)) {
                // Text is trimmed and prefixed, so " abc" becomes "英  abc".
                tv_ukText.setText(String.format("英  %s", ukText.trim()));
                if (iv_ukSign != null) {
                    if (!TextUtils.isEmpty(ukSomeUrl)) {
                        iv_ukSign.setVisibility(View.VISIBLE);
                    } else {
                        iv_ukSign.setVisibility(View.GONE);
                    }
                }
            } else {
                // Reached only when ukText is empty; the US sign is set here even if usText is
                // empty too.
                if (iv_usSign != null) {
                    if (!TextUtils.isEmpty(usSomeUrl)) {
                        iv_usSign.setVisibility(View.VISIBLE);
                    } else {
                        iv_usSign.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(usText)) {
                    tv_usText.setText(String.format("美  %s", usText.trim()));
                }
            }
        } else {
            if (!TextUtils.isEmpty(usText)) {
                tv_usText.setText(String.format("美  %s", usText.trim()));
                if (iv_usSign != null) {
                    if (!TextUtils.isEmpty(usSomeUrl)) {
                        iv_usSign.setVisibility(View.VISIBLE);
                    } else {
                        iv_usSign.setVisibility(View.GONE);
                    }
                }
            }
            if (!TextUtils.isEmpty(ukText)) {
                tv_ukText.setText(String.format("英  %s", ukText.trim()));
                if (iv_ukSign != null) {
                    if (!TextUtils.isEmpty(ukSomeUrl)) {
                        iv_ukSign.setVisibility(View.VISIBLE);
                    } else {
                        iv_ukSign.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (wordLayout != null) {
            // Only the US text view is passed, in both orders.
            TextViewLayoutHelper.adjustLayout(tv_usText, wordLayout);
        }
    }

    /**
     * Returns an empty builder for null or empty input. Each label span covers its leading space,
     * so " adj." at offset 0 spans [0, 5).
     */
    public static SpannableStringBuilder buildDefinitionSpans(String analytical) {
        SpannableStringBuilder styledAnalytical = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(analytical)) {
            // Full-width semicolons and commas become ASCII ones before the scan.
            analytical = analytical.trim().replace("；", ";").replace("，", ",");
            // Leading space lets a label at the very start match the " xx." patterns
            analytical = " " + analytical;

            // Only " n." is collected at every occurrence; each later pattern records just its
            // first match.
            List<LabelStyle> labelList = new ArrayList<>();
            int start = analytical.indexOf(" n.", 0);
            while (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 3);
                labelList.add(labelStyle);
                start = analytical.indexOf(" n.", start + 1);
            }

            // " v." cannot match inside " vt." or " vi." because a dot must follow the v. It can
            // match inside " modal v.", six characters into that label.
            start = analytical.indexOf(" v.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 3);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" vt.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 4);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" vi.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 4);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" adj.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" adv.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" prep.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 6);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" conj.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 6);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" pron.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 6);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" art.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" num.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" pl.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 4);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" modal v.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 9);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" aux.v.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 7);
                labelList.add(labelStyle);
            }

            // " aux." also matches the start of " aux.v."; the shorter span is dropped below.
            start = analytical.indexOf(" aux.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" interj.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 8);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" det.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" abbr.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 6);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" pt.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 4);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" pp.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 4);
                labelList.add(labelStyle);
            }

            start = analytical.indexOf(" int.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 5);
                labelList.add(labelStyle);
            }

            // This label contains matches for " vt." at its start and " vi." six characters in. At
            // offset 10 it spans [10, 20), while those give [10, 14) and [16, 20).
            start = analytical.indexOf(" vt. & vi.");
            if (start != -1) {
                LabelStyle labelStyle = new LabelStyle();
                labelStyle.setStart(start);
                labelStyle.setEnd(start + 10);
                labelList.add(labelStyle);
            }

            // A label that lies inside a longer compound label is dropped.
            for (int i = labelList.size() - 1; i >= 0; i--) {
                // Walking i downward means that removing entry i leaves the unvisited lower
                // indices in place. The break leaves the for-each as soon as an entry is removed.
                // Only a strictly longer span can swallow another.
                LabelStyle inner = labelList.get(i);
                for (LabelStyle outer : labelList) {
                    if (outer != inner && outer.getStart() <= inner.getStart() && inner.getEnd() <= outer.getEnd()
                            && outer.getEnd() - outer.getStart() > inner.getEnd() - inner.getStart()) {
                        labelList.remove(i);
                        break;
                    }
                }
            }

            Collections.sort(labelList);

            // The text must be present before setSpan can attach styles to its ranges.
            styledAnalytical.append(analytical);

            for (LabelStyle labelStyle : labelList) {
                styledAnalytical.setSpan(new StyleSpan(Typeface.ITALIC), labelStyle.getStart(), labelStyle.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Every label except one at offset 0 gets a blank line inserted before it, so " n.
            // book; v. to reserve" becomes " n. book;\n\n v. to reserve".
            for (LabelStyle labelStyle : labelList) {
                if (labelStyle.getStart() != 0) {
                    styledAnalytical.insert(labelStyle.getStart(), "\n\n");
                }
            }
        }
        return styledAnalytical;
    }

    /**
     * Expects a JSON array of WordBean.Translate; each entry becomes one line of label plus
     * translation, and the label range is made italic. Entries with pos "0" / "book" and pos "1" /
     * "to reserve" give "n. book\nv. to reserve" with spans [0, 3) and [8, 11).
     */
    public static SpannableStringBuilder buildTranslateSpans(String trans) {
        SpannableStringBuilder styleTrans = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(trans)) {
            try {
                List<WordBean.Translate> translates = Arrays.asList(new Gson().fromJson(trans, WordBean.Translate[].class));

                int start = 0;
                List<LabelStyle> list = new ArrayList<>();
                for (WordBean.Translate translate : translates) {

                    String pos = translate.getPos();
                    pos = posToLabel(pos);
                    String value = translate.getTranslate();
                    styleTrans.append(pos);
                    styleTrans.append(value).append("\n");
                    LabelStyle style = new LabelStyle();
                    style.setStart(start);
                    style.setEnd(start + pos.length());
                    // start moves to the current length, past the newline, so the next label
                    // begins its own line.
                    start = styleTrans.length();
                    list.add(style);
                }
                // Drops the final newline; the guard skips an empty array, which appends nothing.
                if (styleTrans.length() > 0) {
                    styleTrans.delete(styleTrans.length() - 1, styleTrans.length());
                }
                // Spans are applied after the trim. Each label ends before its own translation, so
                // no range passes the new end.
                for (LabelStyle ls : list) {
                    styleTrans.setSpan(new StyleSpan(Typeface.ITALIC), ls.getStart(), ls.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            } catch (Exception e) {
                // A parse failure is only printed. Text already appended stays, without spans,
                // because spans are added after the loop.
                e.printStackTrace();
            }

        }
        return styleTrans;
    }

    /**
     * analytical wins whenever it is non-empty, and trans is used only otherwise. Both fallback
     * calls pass an empty analytical, which yields an empty builder, so the result is empty when
     * neither source gives text.
     */
    public static SpannableStringBuilder buildDefinition(String trans, String analytical) {
        SpannableStringBuilder definition;
        if (!TextUtils.isEmpty(analytical)) {
            definition = buildDefinitionSpans(analytical);
        } else if (!TextUtils.isEmpty(trans)) {
            definition = buildTranslateSpans(trans);
            if (TextUtils.isEmpty(definition.toString())) {
                definition = buildDefinitionSpans(analytical);
            }
        } else {
            definition = buildDefinitionSpans(analytical);
        }

        return definition;
    }
}
