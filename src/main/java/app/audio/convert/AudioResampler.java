package app.audio.convert;

import java.io.File;
import java.io.IOException;

import app.audio.PcmConverter;

/**
 * Changes the sample rate of raw mono 16-bit PCM to 16 kHz by linear interpolation.
 */
public class AudioResampler {

    /**
     * Reads the PCM at inPath, recorded at fromRate, and writes it at 16 kHz to outPath. A failed
     * read or write leaves outPath as it was.
     */
    public static void resample(String inPath, String outPath, int fromRate) {
        try {
            short[] samples = PcmConverter.readSamples(new File(inPath));
            PcmConverter.writeSamples(new File(outPath), resample(samples, fromRate, PcmConverter.SAMPLE_RATE));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static short[] resample(short[] in, int fromRate, int toRate) {
        if (fromRate == toRate || in.length == 0) {
            return in;
        }
        int length = (int) ((long) in.length * toRate / fromRate);
        short[] out = new short[length];
        double step = fromRate / (double) toRate;
        for (int i = 0; i < length; i++) {
            double pos = i * step;
            int left = (int) pos;
            int right = Math.min(left + 1, in.length - 1);
            double frac = pos - left;
            out[i] = (short) Math.round(in[left] * (1 - frac) + in[right] * frac);
        }
        return out;
    }
}
