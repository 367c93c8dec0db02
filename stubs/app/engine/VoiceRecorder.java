// Stand-in for the recording part of the oral-evaluation SDKs (SingSound, Zhiyan), which are
// native-only and not served: records the microphone through Android's AudioRecord into a WAV file.
package app.engine;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Records 16 kHz mono 16-bit PCM on its own thread until stopped, cancelled or the longest length
 * is reached, writing it to a WAV file.
 */
public class VoiceRecorder {

    public static final int SAMPLE_RATE = 16000;

    public interface Listener {
        void onBegin();

        /** Input volume 0 to 100, about ten times a second. */
        void onVolume(int volume);

        /** The recording ended; lengthOut tells that it hit the longest length. */
        void onFinished(File wav, short[] samples, boolean lengthOut);

        void onCanceled();

        void onFailure(String msg);
    }

    private final File wavFile;
    private final int maxMillis;
    private final Listener listener;
    private volatile boolean stopped;
    private volatile boolean canceled;

    public VoiceRecorder(File wavFile, int maxMillis, Listener listener) {
        this.wavFile = wavFile;
        this.maxMillis = maxMillis;
        this.listener = listener;
    }

    public void start() {
        new Thread(this::record, "voice-recorder").start();
    }

    public void stop() {
        stopped = true;
    }

    public void cancel() {
        canceled = true;
        stopped = true;
    }

    @SuppressLint("MissingPermission")
    private void record() {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 10 * 2);
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            listener.onFailure("cannot open the microphone: " + e.getMessage());
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            listener.onFailure("cannot open the microphone");
            return;
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        boolean lengthOut = false;
        String failure = null;
        try {
            audioRecord.startRecording();
            listener.onBegin();
            long begin = System.nanoTime();
            byte[] buffer = new byte[SAMPLE_RATE / 10 * 2];
            long volumeBytes = 0;
            while (!stopped) {
                long elapsed = (System.nanoTime() - begin) / 1_000_000L;
                if (maxMillis > 0 && elapsed >= maxMillis) {
                    lengthOut = true;
                    break;
                }
                // Never keep more audio than the time that passed: a read that returns at once
                // must not fill the file faster than the microphone could.
                if (pcm.size() >= elapsed * SAMPLE_RATE / 1000 * 2) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read < 0) {
                    failure = "recording failed: " + read;
                    break;
                }
                pcm.write(buffer, 0, read);
                volumeBytes += read;
                if (volumeBytes >= SAMPLE_RATE / 10 * 2) {
                    volumeBytes = 0;
                    listener.onVolume(volume(buffer, read));
                }
            }
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
        }
        if (canceled) {
            listener.onCanceled();
            return;
        }
        byte[] bytes = pcm.toByteArray();
        if (failure != null) {
            // what was heard before the failure stays in the file
            try {
                writeWav(wavFile, bytes);
            } catch (IOException ignored) {
            }
            listener.onFailure(failure);
            return;
        }
        try {
            writeWav(wavFile, bytes);
        } catch (IOException e) {
            listener.onFailure("cannot write the recording: " + e.getMessage());
            return;
        }
        listener.onFinished(wavFile, toSamples(bytes), lengthOut);
    }

    private static int volume(byte[] buffer, int length) {
        double sum = 0;
        int n = length / 2;
        for (int i = 0; i < n; i++) {
            short s = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = n == 0 ? 0 : Math.sqrt(sum / n) / 32768d;
        return (int) Math.min(100, Math.round(rms * 200));
    }

    /** The samples of a WAV file this class wrote. */
    public static short[] readSamples(File wav) throws IOException {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        return toSamples(Arrays.copyOfRange(bytes, Math.min(44, bytes.length), bytes.length));
    }

    static short[] toSamples(byte[] bytes) {
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    /** Writes 16 kHz mono 16-bit PCM as a WAV file. */
    public static void writeWav(File file, byte[] pcm) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(wavHeader(pcm.length, SAMPLE_RATE, 1));
            out.write(pcm);
        }
    }

    static byte[] wavHeader(int dataLength, int sampleRate, int channels) {
        int byteRate = sampleRate * channels * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        putInt(h, 4, 36 + dataLength);
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * 2);
        putShort(h, 34, 16);
        put(h, 36, "data");
        putInt(h, 40, dataLength);
        return h;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) s.charAt(i);
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >> (8 * i));
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
