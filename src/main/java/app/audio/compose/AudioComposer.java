package app.audio.compose;

import android.os.Handler;
import android.os.Looper;

import com.galvafen.primary.student.model.PartAudioPathsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import app.audio.PcmConverter;
import app.audio.callback.ComposeCallback;

/**
 * Stitches raw 16 kHz mono PCM recordings one after another and mixes them over a background
 * track of the same format.
 */
public class AudioComposer {

    /**
     * Runs on a background thread; the callbacks come on the main thread. The output lasts as long
     * as the longer of the stitched voice and the background. Each sample is voice * voiceGain +
     * background * bgGain, clipped to 16 bits. A part or background that cannot be read ends the
     * compose without a callback.
     *
     * @param rawPcm false writes a WAV file at savePath and calls onComplete; true writes the
     *               raw PCM there and calls onSuccess with the path
     */
    public static void compose(List<PartAudioPathsBean> parts, String bgPcmPath, String savePath, boolean rawPcm,
                               float voiceGain, float bgGain, ComposeCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                int voiceLength = 0;
                short[][] voices = new short[parts.size()][];
                for (int i = 0; i < parts.size(); i++) {
                    voices[i] = PcmConverter.readSamples(new File(parts.get(i).getPath()));
                    voiceLength += voices[i].length;
                }
                short[] bg = PcmConverter.readSamples(new File(bgPcmPath));
                short[] out = new short[Math.max(voiceLength, bg.length)];
                int at = 0;
                for (short[] voice : voices) {
                    for (short s : voice) {
                        out[at++] = s;
                    }
                }
                int lastPercent = -1;
                for (int i = 0; i < out.length; i++) {
                    float mixed = out[i] * voiceGain + (i < bg.length ? bg[i] * bgGain : 0);
                    out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(mixed)));
                    int percent = (int) ((i + 1L) * 100 / out.length);
                    if (percent != lastPercent && percent % 10 == 0) {
                        lastPercent = percent;
                        main.post(() -> callback.onProgress(percent));
                    }
                }
                if (rawPcm) {
                    PcmConverter.writeSamples(new File(savePath), out);
                    main.post(() -> callback.onSuccess(savePath));
                } else {
                    writeWav(new File(savePath), out);
                    main.post(callback::onComplete);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, "audio-compose").start();
    }

    private static void writeWav(File file, short[] samples) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        int dataLength = samples.length * 2;
        byte[] bytes = new byte[44 + dataLength];
        int rate = PcmConverter.SAMPLE_RATE;
        putAscii(bytes, 0, "RIFF");
        putInt(bytes, 4, 36 + dataLength);
        putAscii(bytes, 8, "WAVE");
        putAscii(bytes, 12, "fmt ");
        putInt(bytes, 16, 16);
        bytes[20] = 1;
        bytes[22] = 1;
        putInt(bytes, 24, rate);
        putInt(bytes, 28, rate * 2);
        bytes[32] = 2;
        bytes[34] = 16;
        putAscii(bytes, 36, "data");
        putInt(bytes, 40, dataLength);
        for (int i = 0; i < samples.length; i++) {
            bytes[44 + 2 * i] = (byte) samples[i];
            bytes[45 + 2 * i] = (byte) (samples[i] >> 8);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }
}
