/*
 * Decodes an MP3 file frame by frame with the JLayer decoder into raw little-endian mono 16-bit
 * samples at the file's own rate. decode averages the interleaved channels of each frame and
 * buffers the whole result in memory. It writes the output file only after every frame has been
 * read. convert runs decode on a new thread and reports the outcome through Callback on the main
 * looper.
 */
package app.audio.convert;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Decodes an MP3 file into raw mono 16-bit PCM at the MP3's own sample rate.
 */
public class AudioConverter {

    /**
     * Exactly one of the two methods is called per convert, on the main thread.
     */
    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Decodes mp3Path into pcmPath on a background thread; the callback comes on the main thread.
     */
    public static void convert(String mp3Path, String pcmPath, Callback callback) {
        // The handler is bound to the main looper, so convert may be called from any thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            try {
                decode(mp3Path, pcmPath);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
                ok = false;
            }
            // Copies the result into a final variable so the posted lambda can capture it.
            final boolean success = ok;
            main.post(() -> {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }, "audio-convert").start();
    }

    static void decode(String mp3Path, String pcmPath) throws Exception {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        int frames = 0;
        try (InputStream in = new BufferedInputStream(new FileInputStream(mp3Path))) {
            Bitstream bitstream = new Bitstream(in);
            Decoder decoder = new Decoder();
            Header header;
            while ((header = bitstream.readFrame()) != null) {
                SampleBuffer buffer = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                short[] samples = buffer.getBuffer();
                int channels = buffer.getChannelCount();
                int length = buffer.getBufferLength();
                // Steps over interleaved samples one frame at a time. The condition drops an
                // incomplete trailing group.
                for (int i = 0; i + channels - 1 < length; i += channels) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += samples[i + c];
                    }
                    // Truncating average, so left 3 and right -2 give 0.
                    short s = (short) (sum / channels);
                    pcm.write(s & 0xff);
                    pcm.write((s >> 8) & 0xff);
                }
                // Releases the current frame, which must be done before readFrame can return the
                // next one.
                bitstream.closeFrame();
                frames++;
            }
            bitstream.close();
        }
        // An input with no decodable frames fails here, before any output file is created.
        if (frames == 0) {
            throw new IllegalArgumentException("no MP3 frames in " + mp3Path);
        }
        File out = new File(pcmPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            pcm.writeTo(os);
        }
    }
}
