// Stand-in: media3-exoplayer-rtsp is not served here, so this replaces androidx.media3.exoplayer.rtsp.RtspMediaSource
// with only the members MediaPlayerController calls. It plays nothing: preparing it reports that RTSP is unavailable.
package androidx.media3.exoplayer.rtsp;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import java.io.IOException;

/**
 * Creating a period throws an IllegalStateException in this stub, while media3's RtspMediaSource
 * returns a period that streams over an RTSP session.
 */
public final class RtspMediaSource extends BaseMediaSource {

    public static final class Factory {
        private boolean forceUseRtpTcp;

        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            this.forceUseRtpTcp = forceUseRtpTcp;
            return this;
        }

        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem, forceUseRtpTcp);
        }
    }

    private final MediaItem mediaItem;
    public final boolean forceUseRtpTcp;

    private RtspMediaSource(MediaItem mediaItem, boolean forceUseRtpTcp) {
        this.mediaItem = mediaItem;
        this.forceUseRtpTcp = forceUseRtpTcp;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        throw new IOException("RTSP is not available in this build");
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        throw new IllegalStateException("RTSP is not available in this build");
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    @Override
    protected void releaseSourceInternal() {
    }
}
