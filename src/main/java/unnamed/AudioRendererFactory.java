/*
 * Builds the player's audio sink and swaps in one custom renderer where the base class would build
 * its video renderers. When useAudioProcessors is set, buildAudioSink puts a channel mixer that
 * downmixes 1 to 8 input channels to stereo ahead of the shared AudioDelayProcessor; otherwise
 * that processor is the whole chain. buildVideoRenderers creates an AudioDelayTarget, stores it in
 * the MediaPlayerController's sinkConfig field and adds it to the renderer list, so the controller
 * and the player hold the same instance.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import androidx.media3.common.audio.ChannelMixingAudioProcessor;
import androidx.media3.common.audio.ChannelMixingMatrix;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.audio.BaseAudioProcessor;

public final class AudioRendererFactory extends DefaultRenderersFactory {

    /**
     * When true the sink gets the channel mixer in front of fallbackProcessor; when false
     * fallbackProcessor runs alone.
     */
    public final boolean useAudioProcessors;
    /**
     * The same instance is the last stage of the processor chain in both modes.
     */
    public final AudioDelayProcessor fallbackProcessor;
    /**
     * Receives each renderer built in buildVideoRenderers; it must be non-null by then.
     */
    public final MediaPlayerController sinkHolder;

    public AudioRendererFactory(boolean z, AudioDelayProcessor processor, MediaPlayerController mediaPlayerController, Context context) {
        super(context);
        this.useAudioProcessors = z;
        this.fallbackProcessor = processor;
        this.sinkHolder = mediaPlayerController;
    }

    @Override
    protected final AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        // Dereferences context so a null argument fails here with a NullPointerException.
        context.getClass();
        boolean z = this.useAudioProcessors;
        AudioDelayProcessor processor = this.fallbackProcessor;

        BaseAudioProcessor[] processors;
        if (z) {
            ChannelMixingAudioProcessor audioProcessor = new ChannelMixingAudioProcessor();

            // Each matrix is keyed by its input channel count and has 2 outputs. Coefficients run
            // one input channel at a time, left output then right, so mono {1, 1} copies the
            // single channel at full level to both sides.
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(1, 2, new float[]{1.0F, 1.0F}));
            // Stereo input passes through unchanged under the identity matrix.
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(2, 2, new float[]{1.0F, 0.0F, 0.0F, 1.0F}));
            // From three channels up, the first two inputs feed only their own side and the rest
            // are spread over the two outputs at smaller weights.
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(3, 2, new float[]{0.58582306F, 0.0F, 0.0F, 0.58582306F, 0.4141769F, 0.4141769F}));
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(4, 2, new float[]{0.58582306F, 0.0F, 0.0F, 0.58582306F, 0.4141769F, 0.0F, 0.0F, 0.4141769F}));
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(5, 2, new float[]{0.4142502F, 0.0F, 0.0F, 0.4142502F, 0.2928749F, 0.2928749F, 0.2928749F, 0.0F, 0.0F, 0.2928749F}));
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(6, 2, new float[]{0.4142502F, 0.0F, 0.0F, 0.4142502F, 0.2928749F, 0.2928749F, 0.0F, 0.0F, 0.2928749F, 0.0F, 0.0F, 0.2928749F}));
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(7, 2, new float[]{0.32041013F, 0.0F, 0.0F, 0.32041013F, 0.22652996F, 0.22652996F, 0.0F, 0.0F, 0.22652996F, 0.0F, 0.0F, 0.22652996F, 0.22652996F, 0.22652996F}));
            audioProcessor.putChannelMixingMatrix(new ChannelMixingMatrix(8, 2, new float[]{0.32041013F, 0.0F, 0.0F, 0.32041013F, 0.22652996F, 0.22652996F, 0.0F, 0.0F, 0.22652996F, 0.0F, 0.0F, 0.22652996F, 0.22652996F, 0.0F, 0.0F, 0.22652996F}));

            // Order matters: the mixer runs first, so the delay processor always receives stereo
            // for inputs of 1 to 8 channels.
            processors = new BaseAudioProcessor[]{audioProcessor, processor};
        } else {
            processors = new AudioDelayProcessor[]{processor};
        }

        DefaultAudioSink.Builder builder = new DefaultAudioSink.Builder(context);
        // The array's runtime type is BaseAudioProcessor[] or AudioDelayProcessor[], both subtypes
        // of AudioProcessor[], so the cast succeeds.
        AudioProcessor[] chain = (AudioProcessor[]) processors;
        builder.setAudioProcessors(chain);
        return builder.build();
    }

    @Override
    protected final void buildVideoRenderers(Context context, int mimeType, MediaCodecSelector selector, boolean z, Handler handler, VideoRendererEventListener surfaceCallback, long joiningTimeMs, ArrayList<Renderer> list) {
        context.getClass();
        // The selector, the flag z, the handler and the listener are passed through unchanged.
        AudioDelayTarget aacDecoderHelper = new AudioDelayTarget(context, selector, 5000L, z, handler, surfaceCallback, 50);
        // Stored before the list is filled, and each call replaces the controller's earlier
        // reference.
        this.sinkHolder.sinkConfig = aacDecoderHelper;
        list.add(aacDecoderHelper);
    }

}
