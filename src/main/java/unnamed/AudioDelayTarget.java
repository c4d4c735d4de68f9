/*
 * Subtracts delay from the position handed to MediaCodecVideoRenderer's frame-release logic for
 * each output buffer and otherwise adds nothing; the constructor passes its arguments straight to
 * the superclass.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import java.nio.ByteBuffer;

/**
 * The video renderer MediaPlayerController's positive sync offset acts on: frames are shown
 * {@link #delay} µs later than the audio clock says, so the picture waits for the sound.
 */
public final class AudioDelayTarget extends MediaCodecVideoRenderer {
    /**
     * Microseconds; volatile so a value set on another thread is read by the next
     * processOutputBuffer call; 0 leaves timing unchanged.
     */
    public volatile long delay;

    public AudioDelayTarget(Context context, MediaCodecSelector selector, long allowedJoiningTimeMs, boolean enableDecoderFallback, Handler eventHandler, VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, selector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener, maxDroppedFramesToNotify);
    }

    @Override
    protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodecAdapter codec, ByteBuffer buffer, int bufferIndex, int bufferFlags, int sampleCount, long bufferPresentationTimeUs, boolean isDecodeOnlyBuffer, boolean isLastBuffer, Format format) throws ExoPlaybackException {
        // With delay 100000 and positionUs 5000000 the renderer sees 4900000, so a frame stamped
        // 5000000 waits about 100 ms more before release.
        return super.processOutputBuffer(positionUs - delay, elapsedRealtimeUs, codec, buffer, bufferIndex, bufferFlags, sampleCount, bufferPresentationTimeUs, isDecodeOnlyBuffer, isLastBuffer, format);
    }
}
