package app.school.framework.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.common.device.ApkInstaller;

/**
 * String resources and the text clean-up used for question, answer and review texts.
 *
 * <p>The review colouring prepares a text in a fixed chain (see AnswerReviewPresenter):
 * {@link #encodeTokens} turns every line break into a line token, {@link #formatText(String,
 * boolean, boolean)} normalizes the characters, {@link #wrapText} joins the text onto one line,
 * {@link #cleanText} and {@link #escapeText} clean it, and {@link #decodeTokens} puts the line
 * breaks back and records where each line starts.
 */
public class ResourceUtils {

    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern IMAGE_TAG = Pattern.compile("(?i)<img\\b[^>]*>");
    private static final Pattern LINE_BREAK_TAG = Pattern.compile("(?i)<br\\s*/?>|</p>|</div>");
    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(x?[0-9a-fA-F]+);");
    private static final Pattern LINE_TOKEN = Pattern.compile(" ?\u0001(\\d+)\u0001 ?");
    private static final Pattern CJK = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    public static String getString(int resId) {
        return ApkInstaller.getContext().getString(resId);
    }

    public static String concat(String first, String second) {
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /**
     * "3/" and 10 give "3/10".
     */
    public static String formatProgress(String prefix, int total) {
        return prefix + total;
    }

    /**
     * A phoneme between slashes, e.g. "æ" gives "/æ/".
     */
    public static String formatPhonetic(String phoneme) {
        return "/" + (phoneme == null ? "" : phoneme) + "/";
    }

    /**
     * Size of the file in bytes; 0 when it doesn't exist.
     */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static File openFile(String path) {
        return new File(path == null ? "" : path);
    }

    /**
     * The file's text (UTF-8); "" when it can't be read.
     */
    public static String readContent(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * File text with unified line ends (\n) and without a byte-order mark or surrounding blanks.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        if (content.startsWith("\uFEFF")) {
            content = content.substring(1);
        }
        return content.replace("\r\n", "\n").replace('\r', '\n').trim();
    }

    public static int countOf(String text, String part) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return 0;
        }
        int count = 0;
        int index = text.indexOf(part);
        while (index >= 0) {
            count++;
            index = text.indexOf(part, index + part.length());
        }
        return count;
    }

    /**
     * Every match of regex in text, in order.
     */
    public static List<String> findAll(String text, String regex) {
        List<String> matches = new ArrayList<>();
        if (text == null) {
            return matches;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            matches.add(matcher.group());
        }
        return matches;
    }

    /**
     * Tokens that are not words: those without any letter (numbers, lone hyphens or apostrophes).
     */
    public static boolean isExcluded(String word) {
        if (TextUtils.isEmpty(word)) {
            return true;
        }
        for (int i = 0; i < word.length(); i++) {
            if (Character.isLetter(word.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNumericId(String value) {
        return !TextUtils.isEmpty(value) && DIGITS.matcher(value).matches();
    }

    /**
     * Decodes HTML character references: the named ones (&amp;nbsp; &amp;lt; &amp;gt; &amp;amp;
     * &amp;quot; &amp;apos; &amp;#39;), numeric ones (&amp;#8217; &amp;#x2019;) and any extra
     * name → text pairs given.
     */
    public static String unescapeHtml(String text, Map<String, String> extra) {
        if (text == null) {
            return "";
        }
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                text = text.replace(entry.getKey(), entry.getValue());
            }
        }
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&#39;", "'");
        Matcher matcher = NUMERIC_ENTITY.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String code = matcher.group(1);
            String replacement = matcher.group();
            try {
                int codePoint = code.startsWith("x") ? Integer.parseInt(code.substring(1), 16) : Integer.parseInt(code);
                replacement = new String(Character.toChars(codePoint));
            } catch (IllegalArgumentException e) {
                // not a valid character reference: the text stays as it is
            }
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        // &amp; last, so "&amp;lt;" becomes "&lt;" and not "<"
        return buffer.toString().replace("&amp;", "&");
    }

    /**
     * Line-break tags (&lt;br&gt;, &lt;/p&gt;, &lt;/div&gt;) become line breaks, every other tag
     * becomes replacement (nothing when null).
     */
    public static String removeHtmlTags(String text, String replacement) {
        if (text == null) {
            return "";
        }
        text = LINE_BREAK_TAG.matcher(text).replaceAll("\n");
        return TAG.matcher(text).replaceAll(replacement == null ? "" : Matcher.quoteReplacement(replacement));
    }

    public static String stripTags(String text) {
        return removeHtmlTags(text, null);
    }

    public static String removeImageTags(String text) {
        if (text == null) {
            return "";
        }
        return IMAGE_TAG.matcher(text).replaceAll("");
    }

    /**
     * Collapses runs of spaces and tabs into one space and trims each line; line breaks stay.
     */
    public static String removeWhitespace(String text) {
        if (text == null) {
            return "";
        }
        text = text.replaceAll("[ \\t\\x0B\\f]+", " ");
        return text.replaceAll(" *\n *", "\n").trim();
    }

    /**
     * Typed and stored answers in one form: full-width letters, digits and ASCII punctuation become
     * their ASCII forms, curly quotes straight quotes, non-breaking and full-width spaces plain
     * spaces; line breaks stay. normalizeText(" Ｉ’ｍ ") gives " I'm ".
     */
    public static String normalizeText(String text) {
        return normalizeText(text, false, true);
    }

    /**
     * As {@link #normalizeText(String)}; lowerCase also lower-cases the text, and without
     * keepLineBreaks every line break becomes a space.
     */
    public static String normalizeText(String text, boolean lowerCase, boolean keepLineBreaks) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\uFF01' && c <= '\uFF5E') {
                c = (char) (c - 0xFEE0);
            } else if (c == '\u3000' || c == '\u00A0') {
                c = ' ';
            } else if (c == '\u2018' || c == '\u2019' || c == '\u2032') {
                c = '\'';
            } else if (c == '\u201C' || c == '\u201D') {
                c = '"';
            } else if (!keepLineBreaks && (c == '\n' || c == '\r')) {
                c = ' ';
            }
            builder.append(c);
        }
        String result = builder.toString();
        return lowerCase ? result.toLowerCase(Locale.ROOT) : result;
    }

    public static String normalize(String text) {
        return normalizeText(text);
    }

    /**
     * Display form of a text: character references decoded, blanks cleaned (see
     * {@link #cleanText}).
     */
    public static String formatText(String text) {
        return cleanText(unescapeHtml(text, null));
    }

    public static String formatText(String text, boolean lowerCase, boolean keepLineBreaks) {
        return normalizeText(text, lowerCase, keepLineBreaks);
    }

    /**
     * A question or answer text from the server as plain text: character references decoded,
     * line-break tags turned into line breaks and, unless keepTags, all other tags removed.
     */
    public static String processText(String text, boolean keepTags) {
        text = unescapeHtml(text, null);
        return keepTags ? text : removeHtmlTags(text, null);
    }

    /**
     * Unified line ends, runs of spaces collapsed, lines trimmed and at most one empty line in a
     * row.
     */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        text = text.replace("\r\n", "\n").replace('\r', '\n').replace('\u00A0', ' ').replace('\u3000', ' ');
        text = removeWhitespace(text);
        return text.replaceAll("\n{3,}", "\n\n");
    }

    /**
     * Typographic characters the evaluation text must not hold, as ASCII: curly quotes, dashes
     * and the ellipsis.
     */
    public static String escapeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace('\u2018', '\'').replace('\u2019', '\'').replace('\u201C', '"').replace('\u201D', '"')
                .replace('\u2013', '-').replace('\u2014', '-').replace("\u2026", "...");
    }

    /**
     * A server text cleaned for display: {@link #processText}, {@link #cleanText}, trimmed; null
     * gives "".
     */
    public static String clean(String text) {
        if (text == null) {
            return "";
        }
        return cleanText(processText(text, false)).trim();
    }

    /**
     * Replaces each line break by a numbered line token and remembers token → break in tokens,
     * so the following steps can work on one line.
     */
    public static String encodeTokens(String text, Map<String, String> tokens) {
        if (text == null) {
            return "";
        }
        text = text.replace("\r\n", "\n").replace('\r', '\n');
        StringBuilder builder = new StringBuilder();
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                String token = "\u0001" + n++ + "\u0001";
                tokens.put(token, "\n");
                builder.append(' ').append(token).append(' ');
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The text on one line: every run of blanks becomes one space, the ends are trimmed.
     */
    public static String wrapText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }

    /**
     * Turns the line tokens back into line breaks and records each line in lines (offset of the
     * line's first character in the result → line text).
     */
    public static String decodeTokens(String text, TreeMap<Integer, String> lines) {
        if (text == null) {
            return "";
        }
        String decoded = LINE_TOKEN.matcher(text).replaceAll("\n");
        int start = 0;
        while (start <= decoded.length()) {
            int end = decoded.indexOf('\n', start);
            if (end < 0) {
                end = decoded.length();
            }
            lines.put(start, decoded.substring(start, end));
            start = end + 1;
        }
        return decoded;
    }

    /**
     * Splits a text into its first line and the rest, at the first line break (blank lines
     * between them are dropped). A text without a line break gives a one-item list.
     */
    public static List<String> splitText(String text) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        int index = text.indexOf('\n');
        if (index < 0) {
            parts.add(text);
            return parts;
        }
        parts.add(text.substring(0, index).trim());
        parts.add(text.substring(index + 1).replaceFirst("^\\s+", ""));
        return parts;
    }

    /**
     * The pieces of text between separators, without empty pieces.
     */
    public static List<String> splitBy(String text, String separator) {
        List<String> parts = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return parts;
        }
        for (String part : text.split(Pattern.quote(separator))) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    /**
     * A scene line is the Chinese situation text placed before an English dialogue, so a line
     * holding Chinese characters is a scene.
     */
    public static boolean isScene(String line) {
        return line != null && CJK.matcher(line).find();
    }

    /**
     * The prompt read out and the reference text, one per line; an empty one is left out.
     */
    public static String combineText(String audioText, String refText) {
        if (TextUtils.isEmpty(audioText)) {
            return refText == null ? "" : refText;
        }
        if (TextUtils.isEmpty(refText)) {
            return audioText;
        }
        return audioText + "\n" + refText;
    }

    /**
     * The array without null or empty entries.
     */
    public static String[] removeBlanks(String[] values) {
        List<String> kept = new ArrayList<>();
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    kept.add(value);
                }
            }
        }
        return kept.toArray(new String[0]);
    }
}
