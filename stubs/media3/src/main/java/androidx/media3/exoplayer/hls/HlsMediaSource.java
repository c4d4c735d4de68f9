// Stand-in: media3-exoplayer-hls is not served here, so this replaces androidx.media3.exoplayer.hls.HlsMediaSource
// with only the members MediaPlayerController calls. It reads the media playlist (the first variant of a master
// playlist) through the given DataSource.Factory and plays its segments, one ProgressiveMediaSource each, in a
// ConcatenatingMediaSource2. A live playlist is read once: its segments at that time are played.
package androidx.media3.exoplayer.hls;

import android.net.Uri;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the playlist on a background thread, then plays its segments as one concatenated source,
 * so the timeline it reports is that concatenation's, where media3's HlsMediaSource attaches the
 * parsed HLS playlist as the timeline's manifest and switches between variants as bandwidth
 * changes.
 */
public final class HlsMediaSource extends CompositeMediaSource<Void> {

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private LoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        /**
         * The flag is stored but never read in this stub, while in media3 it lets the source
         * prepare from playlist information alone without loading segments first.
         */
        private boolean allowChunklessPreparation = true;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setAllowChunklessPreparation(boolean allowChunklessPreparation) {
            this.allowChunklessPreparation = allowChunklessPreparation;
            return this;
        }

        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
            return this;
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory, loadErrorHandlingPolicy);
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final LoadErrorHandlingPolicy loadErrorHandlingPolicy;
    @Nullable private volatile IOException loadError;
    @Nullable private MediaSource segments;
    @Nullable private Thread loader;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        Handler handler = Util.createHandlerForCurrentLooper();
        Uri uri = mediaItem.localConfiguration.uri;
        loader = new Thread(() -> {
            try {
                MediaSource source = buildSegments(uri);
                handler.post(() -> {
                    // A source released while its playlist loaded (the player moved on) prepares nothing.
                    if (loader == null) {
                        return;
                    }
                    segments = source;
                    prepareChildSource(null, source);
                });
            } catch (IOException e) {
                loadError = e;
            }
        }, "HlsPlaylistLoader");
        loader.start();
    }

    /** Loads the playlist, following the first variant of a master playlist, into one concatenated source. */
    private MediaSource buildSegments(Uri uri) throws IOException {
        ProgressiveMediaSource.Factory segmentFactory =
                new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                        .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        ConcatenatingMediaSource2.Builder builder = new ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem);
        String[] lines = read(uri).split("\n");
        int count = 0;
        long durationMs = 0;
        boolean variant = false;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                int comma = value.indexOf(',');
                durationMs = (long) (Double.parseDouble(comma >= 0 ? value.substring(0, comma) : value) * 1000);
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                Uri resolved = UriUtil.resolveToUri(uri.toString(), line);
                if (variant) {
                    return buildSegments(resolved);
                }
                builder.add(segmentFactory.createMediaSource(MediaItem.fromUri(resolved)), durationMs);
                count++;
            }
        }
        if (count == 0) {
            throw new IOException("No segments in " + uri);
        }
        return builder.build();
    }

    private String read(Uri uri) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            // The playlist is fetched in a single attempt, and the error policy applies only to
            // segment loads, whereas media3 also retries playlist loads under the load error
            // handling policy.
            dataSource.open(new DataSpec(uri));
            return new String(DataSourceUtil.readToEnd(dataSource), StandardCharsets.UTF_8);
        } finally {
            dataSource.close();
        }
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        IOException error = loadError;
        if (error != null) {
            throw error;
        }
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline newTimeline) {
        refreshSourceInfo(newTimeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return segments.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        segments.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        super.releaseSourceInternal();
        segments = null;
        loader = null;
    }
}
