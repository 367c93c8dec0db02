// Stand-in for the oral-evaluation SDKs behind SingSoundEngine and ZhiyanEngine (native-only,
// not served): starts, as they do, only with the user's warrant (user id and warrant id, not
// expired), records through Android's AudioRecord and scores the recording with SpeechScorer.
package app.engine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.galvafen.android.lib.base.model.InitSDKParam;
import com.galvafen.android.lib.oralevaluate.base.OralEvaluateEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.EngineParams;
import app.core.oral.evaluate.api.OralEngineInitListener;
import app.core.oral.evaluate.api.OralEvaluateParams;
import app.core.oral.evaluate.api.OralRecordListener;

/**
 * An engine that records one answer at a time and scores it on the device.
 */
public abstract class RecordingEngine implements OralEvaluateEngine {

    /** Longest recording when the page sets none. */
    private static final int DEFAULT_MAX_MILLIS = 120_000;

    /** The code of a failed recording; callers look for it in the message (e.g. ExaminationActivity). */
    private static final String RECORD_FAILED = "16385";

    protected final Context context;
    protected final EngineParams params;
    private final String name;
    private VoiceRecorder recorder;

    protected RecordingEngine(Context context, EngineParams params, String name) {
        this.context = context;
        this.params = params;
        this.name = name;
    }

    /** The engine's own parameter names that must be set to reach it, e.g. the app key. */
    protected abstract String[] requiredParams(String refText);

    @Override
    public void init(InitSDKParam sdkParam, OralEngineInitListener listener) {
        if (!params.isEnabled()) {
            listener.onFailure("-2", name + " engine is disabled");
            return;
        }
        for (String key : requiredParams(null)) {
            if (TextUtils.isEmpty(params.getParam(key))) {
                listener.onFailure("-3", name + " engine parameter missing: " + key);
                return;
            }
        }
        InitSDKParam.SingSoundAuthInfo warrant = sdkParam == null ? null : sdkParam.getSingSoundAuthInfo();
        if (warrant == null || TextUtils.isEmpty(sdkParam.getUserId()) || TextUtils.isEmpty(warrant.getWarrantId()) || warrant.isExpired()) {
            listener.onFailure("-5", name + " engine warrant missing or expired");
            return;
        }
        listener.onSuccess();
    }

    @Override
    public synchronized void start(String requestId, OralEvaluateParams evalParams, OralRecordListener listener) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            listener.onError(requestId, "90000", "录音权限未开启，请允许使用麦克风");
            return;
        }
        for (String key : requiredParams(evalParams.getRefText())) {
            if (TextUtils.isEmpty(params.getParam(key))) {
                listener.onError(requestId, "-3", name + " engine parameter missing: " + key);
                return;
            }
        }
        // A retry after a failure (the page sets the recording flag) evaluates the recording kept
        // at the fail path again instead of recording anew.
        File kept = TextUtils.isEmpty(evalParams.getFailAudioPath()) ? null : new File(evalParams.getFailAudioPath());
        if (evalParams.isRecordingFlag() && kept != null && kept.isFile()) {
            listener.onReady();
            try {
                score(requestId, evalParams, VoiceRecorder.readSamples(kept), kept, listener);
            } catch (IOException e) {
                listener.onError(requestId, "-4", "evaluation failed: " + e.getMessage());
            }
            return;
        }
        File wav = new File(new File(context.getCacheDir(), "oral-evaluate"), requestId + ".wav");
        int maxMillis = evalParams.getMaxDuration() > 0 ? evalParams.getMaxDuration() * 1000 : DEFAULT_MAX_MILLIS;
        listener.onReady();
        recorder = new VoiceRecorder(wav, maxMillis, new VoiceRecorder.Listener() {
            @Override
            public void onBegin() {
                listener.onRecordBegin();
            }

            @Override
            public void onVolume(int volume) {
                listener.onRecordProgress(String.valueOf(volume));
            }

            @Override
            public void onFinished(File file, short[] samples, boolean lengthOut) {
                if (lengthOut) {
                    listener.onRecordLengthOut();
                }
                listener.onRecordStop();
                // The page uploads the answer's audio from the path it gave (evaluatingFailWav).
                keepFailedRecording(file, evalParams.getFailAudioPath());
                score(requestId, evalParams, samples, file, listener);
            }

            @Override
            public void onCanceled() {
                listener.onRecordCanceled();
            }

            @Override
            public void onFailure(String msg) {
                // what was recorded before the failure is kept for the retry
                keepFailedRecording(wav, evalParams.getFailAudioPath());
                listener.onError(requestId, RECORD_FAILED, msg + " (" + RECORD_FAILED + ")");
            }
        });
        recorder.start();
    }

    private void score(String requestId, OralEvaluateParams evalParams, short[] samples, File file, OralRecordListener listener) {
        try {
            SpeechScorer scorer = new SpeechScorer(samples, evalParams.getRefText(), evalParams.getThreshold(),
                    evalParams.getEvalTime(), evalParams.getRank(), evalParams.getScoreLimit());
            listener.onResult(requestId, scorer.toJson(requestId, request(evalParams), params.getUserId(), evalParams.getRank(), name),
                    file.getAbsolutePath());
        } catch (Exception e) {
            listener.onError(requestId, "-4", "evaluation failed: " + e.getMessage());
        }
    }

    /** The request as the result repeats it under params.request. */
    private static JSONObject request(OralEvaluateParams p) throws JSONException {
        return new JSONObject()
                .put("coreType", p.getType() == null ? null : p.getType().getScoreType())
                .put("refText", p.getRefText())
                .put("rank", p.getRank())
                .put("precision", p.getScoreLimit())
                .put("evalTime", p.getEvalTime())
                .put("answer", p.getAnswer())
                .put("keywords", p.getKeywords())
                .put("refAudio", p.getRefAudio())
                .put("dictType", p.getDictType())
                .put("mode", p.getMode())
                .put("recording", p.isRecordingFlag());
    }

    private static void keepFailedRecording(File file, String failPath) {
        if (TextUtils.isEmpty(failPath) || !file.exists()) {
            return;
        }
        File target = new File(failPath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void stop() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    @Override
    public synchronized void cancel() {
        if (recorder != null) {
            recorder.cancel();
            recorder = null;
        }
    }

    @Override
    public void release() {
        cancel();
    }
}
