/*
 * Decodes an audio file into one buffer of mono 16-bit samples and gives one root-mean-square gain
 * per fixed-size frame. It can also cut a range of frames back out of the source file with ffmpeg.
 * create picks a decoder by file extension and calls readFile. readFile tries the platform
 * MediaExtractor/MediaCodec path first and falls back to an ffmpeg conversion to raw PCM. Both
 * paths end in setSamples, after which computeFrameGains fills numFrames and frameGains; writeFile
 * and frameToByteOffset rely on the sampleRate, samplesPerFrame and inputFile that a finished
 * readFile leaves behind.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Locale;

/**
 * An audio file decoded to mono 16-bit samples, seen as a row of frames (samplesPerFrame samples
 * each) with one loudness value per frame for the waveform. Decoding uses the platform's
 * MediaExtractor and MediaCodec; where they give no audio (no such codec), ffmpeg turns the file
 * into raw samples instead. writeFile cuts a range of frames out of the original file with ffmpeg.
 */
public class SoundFile {

    /** Told how far decoding has come (0 to 1); returning false stops the decoding. */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    /** Makes the decoder for the file extensions it names (lower case, no dot). */
    public interface DecoderFactory {
        SoundFile create();

        String[] getSupportedExtensions();
    }

    /** Decoded by the base class itself. */
    public static final String[] EXTENSIONS = new String[]{"mp3", "wav", "3gpp", "3gp", "amr", "ogg", "aac", "m4a"};
    public static final DecoderFactory[] FACTORIES = new DecoderFactory[]{new AudioDecoderFactory()};
    /** Sample rate ffmpeg is asked for when it decodes. */
    public static final int FALLBACK_SAMPLE_RATE = 44100;

    /**
     * Set by readFile before either decode path runs; both paths read from it, and writeFile and
     * frameToByteOffset reuse it as the source.
     */
    public File inputFile;
    public ProgressListener progressListener;
    /**
     * Frame size in mono samples. computeFrameGains groups samples by it and writeFile converts
     * frames to seconds with it, so changing it after decoding makes the gains and the cut times
     * disagree.
     */
    public int samplesPerFrame = 1152;
    /**
     * Comes from the codec's output format, which can replace the container's value, or is
     * FALLBACK_SAMPLE_RATE on the ffmpeg path; writeFile divides by it.
     */
    public int sampleRate;
    public int channels;
    public int numSamples;
    /**
     * Mono samples from index 0 up to limit numSamples; set back to null when the listener stops
     * decoding, which readFile reports as false.
     */
    public ShortBuffer samples;
    public int numFrames;
    /**
     * Root-mean-square loudness of each frame, filled by computeFrameGains; one entry per frame,
     * numFrames long.
     */
    public int[] frameGains;

    /**
     * Decodes the file at path. Returns null when the file has no extension this class knows, or
     * when the listener stopped the decoding.
     */
    public static SoundFile create(String path, ProgressListener progressListener) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        // Locale.US keeps the lower-casing independent of the device language, so "Song.MP3" gives
        // the extension "mp3"; for "a.tar.gz" only "gz" is matched.
        String name = file.getName().toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String extension = name.substring(dot + 1);
        SoundFile soundFile = null;
        // Factories are checked before EXTENSIONS and the loop does not stop at a match, so the
        // last factory that lists the extension is the one used.
        for (DecoderFactory factory : FACTORIES) {
            for (String supported : factory.getSupportedExtensions()) {
                if (supported.equals(extension)) {
                    soundFile = factory.create();
                }
            }
        }
        if (soundFile == null) {
            for (String supported : EXTENSIONS) {
                if (supported.equals(extension)) {
                    soundFile = new SoundFile();
                }
            }
        }
        if (soundFile == null) {
            return null;
        }
        soundFile.progressListener = progressListener;
        // A false here means the listener cancelled; a file that cannot be decoded throws
        // IOException from readFile instead.
        if (!soundFile.readFile(file)) {
            return null;
        }
        return soundFile;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * Where the frame starts in the original file, taken in proportion to the file's length (exact
     * for constant-bitrate files).
     */
    public int frameToByteOffset(int frame) {
        if (numFrames <= 0) {
            return -1;
        }
        // The clamped frame is scaled to the file length in long arithmetic; for example, with a
        // 1,000,000-byte file and 500 frames, frame 250 maps to byte 500,000, and frames past the
        // end map to the file length.
        return (int) (inputFile.length() * Math.max(0, Math.min(frame, numFrames)) / numFrames);
    }

    /** False when the listener asked to stop. */
    public boolean readFile(File file) throws IOException {
        inputFile = file;
        // ffmpeg runs only when the codec path returns false; a cancelled codec decode returns
        // true with samples null, so ffmpeg is not tried after a cancel.
        if (!decodeWithCodec() && !decodeWithFfmpeg()) {
            throw new IOException("Cannot decode " + file.getName());
        }
        // Both decoders signal cancellation by returning true with samples cleared, so frame gains
        // are skipped.
        if (samples == null) {
            return false;
        }
        computeFrameGains();
        return true;
    }

    /**
     * Decodes the first audio track with MediaCodec, mixing the channels down to one. Returns false
     * when the platform gives no audio track, codec or samples for the file.
     */
    public boolean decodeWithCodec() {
        MediaExtractor extractor = null;
        MediaCodec codec = null;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(inputFile.getPath());
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = trackFormat;
                    break;
                }
            }
            if (format == null) {
                return false;
            }
            // Initial values from the container; the decoder may report different ones through
            // INFO_OUTPUT_FORMAT_CHANGED before the first output buffer.
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // A duration of 0 means it is unknown, which turns off progress reports on this path.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            ShortGrowBuffer decoded = new ShortGrowBuffer();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            long lastSampleTime = 0;
            // Input and output are pumped in the same loop so the codec never stalls with full
            // output buffers while waiting for more input.
            while (!outputDone) {
                if (!inputDone) {
                    // Waits up to 10 ms (the timeout is in microseconds) for a free input buffer,
                    // then goes on to drain output.
                    int inputIndex = codec.dequeueInputBuffer(10000);
                    if (inputIndex >= 0) {
                        ByteBuffer input = codec.getInputBuffer(inputIndex);
                        int size = extractor.readSampleData(input, 0);
                        if (size < 0) {
                            // An empty buffer carrying the end-of-stream flag makes the codec
                            // flush and later mark its last output buffer with the same flag,
                            // which ends the loop.
                            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            lastSampleTime = extractor.getSampleTime();
                            codec.queueInputBuffer(inputIndex, 0, size, lastSampleTime, 0);
                            extractor.advance();
                            // Progress is the timestamp of the last queued sample over the track
                            // duration, capped at 1.0 because timestamps can run slightly past the
                            // reported duration.
                            if (progressListener != null && durationUs > 0
                                    && !progressListener.onProgress(Math.min(1.0, (double) lastSampleTime / durationUs))) {
                                samples = null;
                                return true;
                            }
                        }
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outputIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(outputIndex);
                    if (output != null && info.size > 0) {
                        // Only the range given by info.offset and info.size holds valid PCM; the
                        // slice is read in native byte order.
                        output.position(info.offset);
                        output.limit(info.offset + info.size);
                        decoded.addInterleaved(output.slice().order(ByteOrder.nativeOrder()).asShortBuffer(), channels);
                    }
                    // Each output buffer must be handed back so the codec can reuse it, even when
                    // it held no data.
                    codec.releaseOutputBuffer(outputIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outputFormat = codec.getOutputFormat();
                    channels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } else if (inputDone && outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER && decoded.size == 0) {
                    // Nothing comes out after the end of the input: the codec gave no audio.
                    return false;
                }
            }
            // Without samples or a usable sample rate, the ffmpeg path is tried instead.
            if (decoded.size == 0 || sampleRate <= 0) {
                return false;
            }
            setSamples(decoded.toShortBuffer());
            return true;
        } catch (Exception | LinkageError e) {
            return false;
        } finally {
            if (codec != null) {
                // stop is guarded so that release always runs and the codec's resources are freed.
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            if (extractor != null) {
                extractor.release();
            }
        }
    }

    /** Lets ffmpeg write the file as raw mono 16-bit little-endian samples, then reads them. */
    public boolean decodeWithFfmpeg() throws IOException {
        File raw = File.createTempFile("soundfile", ".pcm");
        try {
            // Asks ffmpeg to drop video, mix down to one channel, resample to FALLBACK_SAMPLE_RATE
            // and write headerless signed 16-bit little-endian samples, overwriting the temp file.
            int rc = FFmpeg.execute(new String[]{"-y", "-i", inputFile.getPath(), "-vn", "-ac", "1",
                    "-ar", String.valueOf(FALLBACK_SAMPLE_RATE), "-f", "s16le", "-acodec", "pcm_s16le", raw.getPath()});
            if (rc != Config.RETURN_CODE_SUCCESS) {
                throw new IOException("ffmpeg could not decode " + inputFile.getName() + ": " + Config.getLastCommandOutput());
            }
            channels = 1;
            sampleRate = FALLBACK_SAMPLE_RATE;
            int length = (int) raw.length();
            // An odd trailing byte is dropped so the short view holds only whole samples; for
            // example, 10,001 bytes become 10,000 bytes, or 5,000 samples.
            ByteBuffer bytes = ByteBuffer.allocate(length - length % 2).order(ByteOrder.LITTLE_ENDIAN);
            InputStream in = new BufferedInputStream(new FileInputStream(raw));
            try {
                byte[] chunk = new byte[65536];
                int read;
                // Each read is capped at the space left in the buffer, so a file that grows after
                // its length was taken cannot overflow it. Progress here covers only reading the
                // raw file, not the ffmpeg conversion.
                while (bytes.hasRemaining() && (read = in.read(chunk, 0, Math.min(chunk.length, bytes.remaining()))) > 0) {
                    bytes.put(chunk, 0, read);
                    if (progressListener != null && !progressListener.onProgress((double) bytes.position() / Math.max(1, bytes.capacity()))) {
                        samples = null;
                        return true;
                    }
                }
            } finally {
                in.close();
            }
            // flip sets the limit to the bytes actually read and the position to 0, so the short
            // view covers exactly the decoded data.
            bytes.flip();
            setSamples(bytes.asShortBuffer());
            return true;
        } finally {
            // The temp file is deleted on success, on cancel and on failure alike.
            raw.delete();
        }
    }

    public void setSamples(ShortBuffer mono) {
        samples = mono;
        // numSamples is taken from the limit, so callers must pass a buffer whose position is 0.
        numSamples = mono.limit();
    }

    /** One loudness value per frame: the root mean square of its samples. */
    public void computeFrameGains() {
        // Rounds up so that a last, partial frame still gets a gain; for example, 2,500 samples at
        // 1152 per frame give 3 frames, the last one holding 196 samples. No samples give no
        // frames.
        numFrames = (numSamples + samplesPerFrame - 1) / samplesPerFrame;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int start = frame * samplesPerFrame;
            int end = Math.min(numSamples, start + samplesPerFrame);
            double sum = 0;
            for (int i = start; i < end; i++) {
                double value = samples.get(i);
                sum += value * value;
            }
            // Dividing by the actual sample count keeps a short last frame from reading quieter; a
            // frame of constant value 1000 gets gain 1000.
            frameGains[frame] = (int) Math.sqrt(sum / Math.max(1, end - start));
        }
    }

    /**
     * Writes numFrames frames from startFrame of the original file to outFile, in the format its
     * extension names (for example .mp3).
     */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        // Frames become seconds through samplesPerFrame and sampleRate; for example, frame 100 at
        // 44,100 Hz starts at 115,200 / 44,100, about 2.612 s.
        double startSeconds = (double) startFrame * samplesPerFrame / sampleRate;
        double lengthSeconds = (double) numFrames * samplesPerFrame / sampleRate;
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // ffmpeg does not create missing output directories, so they are made here first.
            parent.mkdirs();
        }
        // Placing -ss and -t before -i makes ffmpeg seek in the input; Locale.US keeps the decimal
        // point a dot in the times.
        int rc = FFmpeg.execute(new String[]{"-y", "-ss", String.format(Locale.US, "%.3f", startSeconds),
                "-t", String.format(Locale.US, "%.3f", lengthSeconds), "-i", inputFile.getPath(), "-vn", outFile.getPath()});
        if (rc != Config.RETURN_CODE_SUCCESS) {
            String output = Config.getLastCommandOutput();
            // A full disk is reported with its own short message so callers can tell it apart from
            // other ffmpeg failures.
            if (output != null && output.contains("No space left on device")) {
                throw new IOException("No space left on device");
            }
            throw new IOException("ffmpeg could not write " + outFile.getName() + ": " + output);
        }
    }

    /** Collects decoded samples, mixed down to mono, in a growing array. */
    public static final class ShortGrowBuffer {
        /**
         * Starts at 65,536 samples and grows as decoded output arrives; only the first size
         * entries are valid.
         */
        public short[] data = new short[1 << 16];
        public int size;

        public void addInterleaved(ShortBuffer interleaved, int channelCount) {
            // Counts whole sample groups, one per channel; for example, 4,096 stereo shorts give
            // 2,048 mono samples.
            int frames = interleaved.remaining() / Math.max(1, channelCount);
            if (size + frames > data.length) {
                // Grows to double the length, or to exactly what is needed when that is larger, so
                // one large buffer never overruns the array.
                short[] bigger = new short[Math.max(data.length * 2, size + frames)];
                System.arraycopy(data, 0, bigger, 0, size);
                data = bigger;
            }
            for (int i = 0; i < frames; i++) {
                int sum = 0;
                for (int c = 0; c < channelCount; c++) {
                    // Summing in an int keeps two loud channels from overflowing a short before
                    // the average is taken.
                    sum += interleaved.get();
                }
                data[size++] = (short) (sum / Math.max(1, channelCount));
            }
        }

        public ShortBuffer toShortBuffer() {
            // slice gives a buffer with position 0 and limit size over the shared array, as
            // setSamples expects.
            return ShortBuffer.wrap(data, 0, size).slice();
        }
    }
}
