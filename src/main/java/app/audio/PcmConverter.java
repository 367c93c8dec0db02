/*
 * Converts a 16-bit PCM WAV file into raw little-endian mono 16-bit samples at SAMPLE_RATE, and
 * reads and writes such raw files. convertToPcm walks the RIFF chunks and takes the channel count,
 * sample rate and bit depth from "fmt ". It stops at the first "data" chunk, so a "data" chunk
 * placed before "fmt " is read with the defaults of mono, 16 kHz and 16 bits. The samples then go
 * through toMono, then AudioResampler when the rate differs, then writeSamples.
 */
package app.audio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.audio.convert.AudioResampler;

/**
 * Turns a 16-bit PCM WAV file into raw 16 kHz mono 16-bit PCM, the format the composer mixes.
 */
public class PcmConverter {

    public static final int SAMPLE_RATE = 16000;

    /**
     * Reads the WAV at wavPath and writes its samples to pcmPath: stereo is averaged to mono and
     * another sample rate is resampled to 16 kHz.
     */
    public static void convertToPcm(String wavPath, String pcmPath) throws IOException {
        int channels = 1;
        int sampleRate = SAMPLE_RATE;
        int bits = 16;
        byte[] data = null;
        try (DataInputStream in = new DataInputStream(new FileInputStream(wavPath))) {
            byte[] id = new byte[4];
            in.readFully(id);
            if (!"RIFF".equals(new String(id, "US-ASCII"))) {
                throw new IOException("not a WAV file: " + wavPath);
            }
            // Skips the RIFF size field; the next readFully consumes the form type, which is not
            // checked.
            readIntLE(in);
            in.readFully(id);
            // A file with no "data" chunk reaches end of stream here, and readFully throws an
            // IOException.
            while (data == null) {
                in.readFully(id);
                String chunk = new String(id, "US-ASCII");
                int size = readIntLE(in);
                if ("fmt ".equals(chunk)) {
                    byte[] fmt = new byte[size];
                    in.readFully(fmt);
                    // Standard fmt layout: channels at offset 2, sample rate at 4, bits per sample
                    // at 14, all little-endian.
                    channels = (fmt[2] & 0xff) | (fmt[3] & 0xff) << 8;
                    sampleRate = (fmt[4] & 0xff) | (fmt[5] & 0xff) << 8 | (fmt[6] & 0xff) << 16 | (fmt[7] & 0xff) << 24;
                    bits = (fmt[14] & 0xff) | (fmt[15] & 0xff) << 8;
                } else if ("data".equals(chunk)) {
                    data = readUpTo(in, size);
                } else {
                    // RIFF pads odd-sized chunks to an even length, so a 5-byte chunk skips 6
                    // bytes.
                    in.skipBytes(size + (size & 1));
                }
            }
        }
        // The bit depth is checked only after the data is read, because "fmt " may come in any
        // order before "data".
        if (bits != 16) {
            throw new IOException("only 16-bit WAV is supported: " + wavPath);
        }
        short[] samples = toMono(data, channels);
        if (sampleRate != SAMPLE_RATE) {
            samples = AudioResampler.resample(samples, sampleRate, SAMPLE_RATE);
        }
        writeSamples(new File(pcmPath), samples);
    }

    /**
     * Assembles four bytes low-first: 0x80 0x3E 0x00 0x00 gives 16000. End of stream throws rather
     * than returning a partial value.
     */
    private static int readIntLE(InputStream in) throws IOException {
        int v = 0;
        for (int i = 0; i < 4; i++) {
            int b = in.read();
            if (b < 0) throw new IOException("truncated WAV file");
            v |= b << (8 * i);
        }
        return v;
    }

    /** Reads the data chunk; a recording cut off early keeps what is there. */
    private static byte[] readUpTo(InputStream in, int size) throws IOException {
        // A negative size yields an empty buffer. The loop ends when the buffer is full or read
        // returns -1.
        byte[] buffer = new byte[Math.max(0, size)];
        int total = 0;
        int n;
        while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0) {
            total += n;
        }
        if (total == buffer.length) return buffer;
        byte[] cut = new byte[total];
        System.arraycopy(buffer, 0, cut, 0, total);
        return cut;
    }

    /** Little-endian 16-bit frames of the given channel count, averaged to one channel. */
    public static short[] toMono(byte[] data, int channels) {
        // A trailing partial frame is dropped: 10 bytes of stereo give 2 frames and leave 2 bytes
        // unused.
        int frames = data.length / (2 * channels);
        short[] out = new short[frames];
        for (int f = 0; f < frames; f++) {
            int sum = 0;
            for (int c = 0; c < channels; c++) {
                int i = (f * channels + c) * 2;
                // The low byte is masked and the high byte is sign-extended, so the bytes 0x00
                // 0xFF give -256.
                sum += (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            }
            // Integer division truncates toward zero: channel values 3 and -2 average to 0.
            out[f] = (short) (sum / channels);
        }
        return out;
    }

    /**
     * Treats the whole file as raw mono samples; an odd final byte is dropped by toMono.
     */
    public static short[] readSamples(File file) throws IOException {
        byte[] data;
        try (InputStream in = new FileInputStream(file)) {
            data = readUpTo(in, (int) file.length());
        }
        return toMono(data, 1);
    }

    public static void writeSamples(File file, short[] samples) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            // Writes the low byte first, matching the little-endian order that toMono reads.
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
