package unnamed;

import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;
import androidx.media3.common.util.Util;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Delays the audio by {@link #delay} µs: that much silence goes out ahead of the sound. A changed
 * delay takes effect on the next input: more delay inserts the difference, less drops it.
 */
public final class AudioDelayProcessor extends BaseAudioProcessor {
    public volatile long delay;
    public volatile boolean delayChanged;
    /** Zeroed bytes the silence is copied from. */
    public byte[] buffer = new byte[0];
    private long insertedBytes;

    @Override
    protected AudioProcessor.AudioFormat onConfigure(AudioProcessor.AudioFormat inputAudioFormat) throws AudioProcessor.UnhandledAudioFormatException {
        if (!Util.isEncodingLinearPcm(inputAudioFormat.encoding)) {
            throw new AudioProcessor.UnhandledAudioFormatException(inputAudioFormat);
        }
        // A new format can change the sample rate and frame size, so the delay in bytes is
        // recomputed on the next input.
        delayChanged = true;
        return inputAudioFormat;
    }

    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        long pending = 0;
        if (delayChanged) {
            delayChanged = false;
            // Dividing before multiplying by bytesPerFrame keeps the count to whole frames. For
            // example, 100000 µs at 48000 Hz is 4800 frames, or 19200 bytes at 4 bytes per frame.
            long target = delay * inputAudioFormat.sampleRate / 1_000_000 * inputAudioFormat.bytesPerFrame;
            // A positive pending means that many bytes of silence are inserted. A negative one
            // means that many input bytes are dropped.
            pending = target - insertedBytes;
            insertedBytes = target;
        }
        // Less delay than before: the difference is dropped from the input.
        while (pending < 0 && inputBuffer.hasRemaining()) {
            int skip = (int) Math.min(-pending, inputBuffer.remaining());
            inputBuffer.position(inputBuffer.position() + skip);
            pending += skip;
        }
        // The input ran out before the whole drop. The undropped part is added back, so
        // insertedBytes shows the delay actually in place for the next change to measure from.
        if (pending < 0) {
            insertedBytes -= pending;
            pending = 0;
        }
        int silence = (int) pending;
        ByteBuffer output = replaceOutputBuffer(silence + inputBuffer.remaining());
        if (silence > 0) {
            // A new array is already zero, and a reused one is zeroed again over the span about to
            // be copied.
            if (buffer.length < silence) {
                buffer = new byte[silence];
            } else {
                Arrays.fill(buffer, 0, silence, (byte) 0);
            }
            output.put(buffer, 0, silence);
        }
        output.put(inputBuffer);
        // Makes the output readable from its start.
        output.flip();
    }

    @Override
    protected void onFlush() {
        // After a flush the sink starts over, so the whole delay is inserted again.
        insertedBytes = 0;
        delayChanged = true;
    }
}
