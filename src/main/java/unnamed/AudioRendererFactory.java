package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.common.audio.AudioProcessor;

/**
 * Audio renderers factory whose sink can mix channels down to stereo ahead of a custom processor.
 */
public final class AudioRendererFactory extends RenderersFactoryBase {

    public final boolean useAudioProcessors;
    public final CustomAudioProcessor fallbackProcessor;
    public final MediaPlayerController sinkHolder;

    public AudioRendererFactory(boolean z, CustomAudioProcessor processor, MediaPlayerController mediaPlayerController, Context context) {
        super(context);
        this.useAudioProcessors = z;
        this.fallbackProcessor = processor;
        this.sinkHolder = mediaPlayerController;
    }

    @Override
    public final AudioSink buildAudioSink(Context context) {
        context.getClass();
        boolean z = this.useAudioProcessors;
        CustomAudioProcessor processor = this.fallbackProcessor;

        BaseAudioProcessor[] processors;
        if (z) {
            ChannelMixingProcessor audioProcessor = new ChannelMixingProcessor();

            SparseArray sparseArray = audioProcessor.matrices;
            // Matrices are keyed by input channel count for 1 to 8 inputs. Each holds inputs × 2
            // coefficients, so every layout mixes to two outputs, e.g. 3 inputs give 6 values.
            // Mono is copied to both outputs and stereo passes through unchanged.
            ChannelMixingMatrix PcmAudioFormat1 = new ChannelMixingMatrix(1, new float[]{1.0F, 1.0F});
            sparseArray.put(PcmAudioFormat1.inputChannelCount, PcmAudioFormat1);

            ChannelMixingMatrix PcmAudioFormat2 = new ChannelMixingMatrix(2, new float[]{1.0F, 0.0F, 0.0F, 1.0F});
            sparseArray.put(PcmAudioFormat2.inputChannelCount, PcmAudioFormat2);

            ChannelMixingMatrix PcmAudioFormat3 = new ChannelMixingMatrix(3, new float[]{0.58582306F, 0.0F, 0.4141769F, 0.0F, 0.58582306F, 0.4141769F});
            sparseArray.put(PcmAudioFormat3.inputChannelCount, PcmAudioFormat3);

            ChannelMixingMatrix PcmAudioFormat4 = new ChannelMixingMatrix(4, new float[]{0.58582306F, 0.0F, 0.4141769F, 0.0F, 0.0F, 0.58582306F, 0.0F, 0.4141769F});
            sparseArray.put(PcmAudioFormat4.inputChannelCount, PcmAudioFormat4);

            ChannelMixingMatrix PcmAudioFormat5 = new ChannelMixingMatrix(5, new float[]{0.4142502F, 0.0F, 0.2928749F, 0.2928749F, 0.0F, 0.0F, 0.4142502F, 0.2928749F, 0.0F, 0.2928749F});
            sparseArray.put(PcmAudioFormat5.inputChannelCount, PcmAudioFormat5);

            ChannelMixingMatrix PcmAudioFormat6 = new ChannelMixingMatrix(6, new float[]{0.4142502F, 0.0F, 0.2928749F, 0.0F, 0.2928749F, 0.0F, 0.0F, 0.4142502F, 0.2928749F, 0.0F, 0.0F, 0.2928749F});
            sparseArray.put(PcmAudioFormat6.inputChannelCount, PcmAudioFormat6);

            ChannelMixingMatrix PcmAudioFormat7 = new ChannelMixingMatrix(7, new float[]{0.32041013F, 0.0F, 0.22652996F, 0.0F, 0.22652996F, 0.0F, 0.22652996F, 0.0F, 0.32041013F, 0.22652996F, 0.0F, 0.0F, 0.22652996F, 0.22652996F});
            sparseArray.put(PcmAudioFormat7.inputChannelCount, PcmAudioFormat7);

            ChannelMixingMatrix PcmAudioFormat8 = new ChannelMixingMatrix(8, new float[]{0.32041013F, 0.0F, 0.22652996F, 0.0F, 0.22652996F, 0.0F, 0.22652996F, 0.0F, 0.0F, 0.32041013F, 0.22652996F, 0.0F, 0.0F, 0.22652996F, 0.0F, 0.22652996F});
            sparseArray.put(PcmAudioFormat8.inputChannelCount, PcmAudioFormat8);

            processors = new BaseAudioProcessor[]{audioProcessor, processor};
        } else {
            processors = new CustomAudioProcessor[]{processor};
        }

        JobKey2 trackProvider = new JobKey2(6);
        AudioSinkBuilder builder = new AudioSinkBuilder(context);
        AudioProcessor[] chain = (AudioProcessor[]) processors;
        builder.processorChain = new PanelViews(chain);
        builder.trackProvider = trackProvider;
        return builder.build();
    }

    @Override
    public final void buildAudioRenderers(Context context, int mimeType, boolean z, Handler handler, PlayerSurfaceCallback surfaceCallback, ArrayList list) {
        context.getClass();
        RendererBuilder mainRendererBuilder = new RendererBuilder(context);
        mainRendererBuilder.allowedJoiningTimeMs = 5000L;
        mainRendererBuilder.enableDecoderFallback = z;
        mainRendererBuilder.eventHandler = handler;
        mainRendererBuilder.eventListener = surfaceCallback;
        mainRendererBuilder.maxDroppedFramesToNotify = 50;
        CodecRenderer aacDecoderHelper = new CodecRenderer(mainRendererBuilder);
        this.sinkHolder.sinkConfig = aacDecoderHelper;
        list.add(aacDecoderHelper);
    }

}
