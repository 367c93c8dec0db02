// Stand-in for the scoring part of the oral-evaluation SDKs (SingSound, Zhiyan), which score on
// their servers: scores a recording from its loudness over time against the reference text.
package app.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores how completely and evenly a recording voices a reference text. The recording is cut into
 * 20 ms frames; frames at least {@code threshold} of the loudest frame are speech. The text is
 * expected to take about half a second a word (times the time factor). Integrity is the speech
 * time against that, fluency the share of speech between the first and last spoken frame, and
 * each word is scored by the speech share of its slice of that span.
 */
public class SpeechScorer {

    private static final int FRAME = VoiceRecorder.SAMPLE_RATE / 50;
    private static final double SECONDS_PER_WORD = 0.5;
    /** Below this level (about -40 dBFS) the loudest frame is taken for silence. */
    private static final double SILENCE = 0.01;

    private final List<String> words;
    private final double[] wordScores;
    private final List<double[]> letterScores = new ArrayList<>();
    private final double overall;
    private final double integrity;
    private final double fluency;
    private final double pron;
    private final double seconds;

    public SpeechScorer(short[] samples, String refText, double threshold, float timeFactor, int rank, double precision) {
        words = tokens(refText);
        int frames = samples.length / FRAME;
        seconds = samples.length / (double) VoiceRecorder.SAMPLE_RATE;
        double[] rms = new double[frames];
        double peak = 0;
        for (int f = 0; f < frames; f++) {
            double sum = 0;
            for (int i = f * FRAME; i < (f + 1) * FRAME; i++) {
                sum += (double) samples[i] * samples[i];
            }
            rms[f] = Math.sqrt(sum / FRAME) / 32768d;
            peak = Math.max(peak, rms[f]);
        }
        boolean[] voiced = new boolean[frames];
        int first = -1, last = -1, count = 0;
        if (peak >= SILENCE) {
            double level = Math.max(threshold, 0) * peak;
            for (int f = 0; f < frames; f++) {
                voiced[f] = rms[f] >= level;
                if (voiced[f]) {
                    if (first < 0) first = f;
                    last = f;
                    count++;
                }
            }
        }
        wordScores = new double[words.size()];
        if (count == 0) {
            integrity = fluency = pron = overall = 0;
            for (String w : words) letterScores.add(new double[letters(w).length()]);
            return;
        }
        double expected = Math.max(1, words.size()) * SECONDS_PER_WORD * (timeFactor > 0 ? timeFactor : 1);
        integrity = Math.min(1, count * 0.02 / expected);
        int span = last - first + 1;
        fluency = Math.min(1, count / (double) span / 0.8);
        double sum = 0;
        for (int w = 0; w < words.size(); w++) {
            int from = first + span * w / words.size();
            int to = first + span * (w + 1) / words.size();
            wordScores[w] = share(voiced, from, to);
            sum += wordScores[w];
            String letters = letters(words.get(w));
            double[] ls = new double[letters.length()];
            for (int l = 0; l < ls.length; l++) {
                ls[l] = share(voiced, from + (to - from) * l / ls.length, from + (to - from) * (l + 1) / ls.length);
            }
            letterScores.add(ls);
        }
        pron = words.isEmpty() ? fluency : sum / words.size();
        overall = round(rank * (0.4 * pron + 0.3 * fluency + 0.3 * integrity), precision);
        for (int w = 0; w < wordScores.length; w++) {
            wordScores[w] = round(rank * wordScores[w], precision);
        }
    }

    private static double share(boolean[] voiced, int from, int to) {
        if (to <= from) {
            return from < voiced.length && from >= 0 && voiced[from] ? 1 : 0;
        }
        int n = 0;
        for (int f = from; f < to; f++) if (voiced[f]) n++;
        return n / (double) (to - from);
    }

    private static double round(double v, double precision) {
        if (precision > 0) {
            return Math.round(v / precision) * precision;
        }
        return Math.round(v * 10) / 10d;
    }

    /** Words of the text; each Chinese character counts as a word. */
    static List<String> tokens(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                if (word.length() > 0) out.add(word.toString());
                word.setLength(0);
                out.add(String.valueOf(c));
            } else if (Character.isLetterOrDigit(c) || c == '\'') {
                word.append(c);
            } else if (word.length() > 0) {
                out.add(word.toString());
                word.setLength(0);
            }
        }
        if (word.length() > 0) out.add(word.toString());
        return out;
    }

    private static String letters(String word) {
        return word.replace("'", "").toLowerCase();
    }

    /**
     * The result in the engines' result layout: the request it answers under params.request and
     * the scores under result, with one detail per word and one phone per letter.
     */
    public JSONObject toJson(String requestId, JSONObject request, String userId, int rank, String engine) throws JSONException {
        JSONArray details = new JSONArray();
        for (int w = 0; w < words.size(); w++) {
            JSONArray phones = new JSONArray();
            String letters = letters(words.get(w));
            double[] ls = letterScores.get(w);
            for (int l = 0; l < letters.length(); l++) {
                phones.put(new JSONObject().put("char", String.valueOf(letters.charAt(l))).put("score", Math.round(rank * ls[l])));
            }
            details.put(new JSONObject().put("char", words.get(w)).put("score", wordScores[w]).put("phone", phones));
        }
        JSONObject result = new JSONObject()
                .put("overall", overall)
                .put("pron", Math.round(rank * pron))
                .put("fluency", Math.round(rank * fluency))
                .put("integrity", Math.round(rank * integrity))
                .put("rank", rank)
                .put("duration", String.valueOf(Math.round(seconds * 1000) / 1000d))
                .put("details", details);
        return new JSONObject()
                .put("recordId", requestId)
                .put("engine", engine)
                .put("params", new JSONObject().put("request", request).put("app", new JSONObject().put("userId", userId)))
                .put("result", result);
    }
}
