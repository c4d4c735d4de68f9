/*
 * Chooses a track from a group using the bandwidth meter's estimate and how much media is queued,
 * and decides how many queued chunks to keep. determineIdealIndex scales the estimate by 0.7,
 * divides it by playback speed, optionally maps it through the bitrateEstimates checkpoints, and
 * returns the first allowed format that fits, or the last allowed one. updateSelectedTrack starts
 * from that ideal index but holds the current track when switching up lacks queued media or
 * switching down has plenty. evaluateQueueSize uses the ideal index to find queued chunks that may
 * be dropped. lastChosenTimeMs and lastChunk limit evaluateQueueSize to one full run per second
 * while the queue's last chunk is unchanged.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptive track selection that picks a track from the bandwidth estimate and the buffered duration.
 */
public final class AdaptiveSelection extends BaseTrackSelection {

    // ── Tuning values ─────────────────────────────────────────────────────────

    public final long minDurationForIncreaseUs;
    /**
     * Queued duration, in microseconds, at or above which updateSelectedTrack refuses to move to a
     * lower-bitrate ideal track.
     */
    public final long maxDurationForDecreaseUs;

    // Minimum duration of media to retain in the buffer before discarding older chunks.
    public final long minDurationToRetainUs;

    /**
     * Size caps used only by evaluateQueueSize: a queued chunk can be dropped only if its format
     * has a known height of at most 719 and a known width of at most 1279.
     */
    public final int maxHeightThreshold;
    public final int maxWidthThreshold;
    /**
     * Share of the bandwidth estimate treated as usable, so an estimate of 2,000,000 becomes
     * 1,400,000 before the playback speed divides it.
     */
    public final float bandwidthFraction;
    /**
     * Share of the buffered duration, after the next chunk is subtracted, that may lower the
     * queued-duration threshold for switching up.
     */
    public final float playbackSpeedFraction;

    /**
     * Only null-checked; times are read from SystemClock.elapsedRealtime in milliseconds.
     */
    public final Clock clock;

    /**
     * Its bitrateEstimate field is read while holding the meter's monitor.
     */
    public final BandwidthMeter bandwidthMeter;

    // Bandwidth checkpoints used to map the estimate onto the allocated bandwidth.
    public final ImmutableList bitrateEstimates;

    // ── Mutable state ─────────────────────────────────────────────────────────

    public int selectedIndex;
    /**
     * 0 until the first updateSelectedTrack call, which sets 1; after that it is 3 after a switch,
     * otherwise the reason carried by the last queued chunk or the previous value.
     */
    public int selectionReason;
    /**
     * Elapsed realtime in milliseconds of the last full evaluateQueueSize run, or Long.MIN_VALUE +
     * 1 when unset.
     */
    public long lastChosenTimeMs;
    /**
     * Last queued chunk seen by that run; an unchanged last chunk within one second lets
     * evaluateQueueSize return early.
     */
    public MediaChunk lastChunk;
    /**
     * Divides the usable bandwidth in determineIdealIndex, so higher speeds favour lower bitrates.
     */
    public float playbackSpeed;

    /**
     * The three millisecond arguments are stored in microseconds, multiplied by 1000.
     */
    public AdaptiveSelection(
            TrackGroupArray trackGroupArray,
            int[] tracks,
            BandwidthMeter bandwidthMeter,
            long minDurationForIncreaseMs,
            long maxDurationForDecreaseMs,
            long rewriteBufferWhenReselectionMs,
            ImmutableList bitrateEstimates) {
        super(trackGroupArray, tracks);
        // The retained duration may not be shorter than the increase threshold: with 10,000 ms and
        // 5,000 ms passed, a warning is logged and both are stored as 10,000,000 us.
        if (rewriteBufferWhenReselectionMs < minDurationForIncreaseMs) {
            ContinuationIntercepts.logWarning("Adjusting minDurationToRetainAfterDiscardMs to be at least minDurationForQualityIncreaseMs");
            rewriteBufferWhenReselectionMs = minDurationForIncreaseMs;
        }
        this.bandwidthMeter = bandwidthMeter;
        this.minDurationForIncreaseUs = 1000 * minDurationForIncreaseMs;
        this.maxDurationForDecreaseUs = 1000 * maxDurationForDecreaseMs;
        this.minDurationToRetainUs = 1000 * rewriteBufferWhenReselectionMs;
        this.maxWidthThreshold = 1279;
        this.maxHeightThreshold = 719;
        this.bandwidthFraction = 0.7f;
        this.playbackSpeedFraction = 0.75f;
        this.bitrateEstimates = ImmutableList.copyOf(bitrateEstimates);
        this.clock = Clocks.SYSTEM;
        this.playbackSpeed = 1.0f;
        this.selectionReason = 0;
        // Long.MIN_VALUE + 1 means no evaluation yet, which disables the one-second early return
        // until evaluateQueueSize runs once.
        this.lastChosenTimeMs = -9223372036854775807L;
    }

    @Override
    public final int getSelectionReason() {
        return this.selectionReason;
    }

    @Override
    public final Object getSelectionData() {
        return null;
    }

    @Override
    public final void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    @Override
    public final void resetState() {
        // Clearing only lastChunk makes the next evaluateQueueSize with a non-empty queue do a
        // full run, because a non-null last chunk does not equal null under the equals contract;
        // an empty queue within the second still returns early.
        this.lastChunk = null;
    }

    // Adds a sample with the summed bitrates and the per-listener bitrate to each non-null listener.
    public static void notifyBandwidthSamples(ArrayList arrayList, long[] bitrates) {
        long total = 0;
        for (long bitrate : bitrates) {
            total += bitrate;
        }
        int i = 0;
        // bitrates is indexed by listener position, so it needs at least as many entries as the
        // list; a null listener skips its sample but still uses its slot. Example: bitrates {300,
        // 500} give each listener a total of 800 and its own 300 or 500.
        while (i < arrayList.size()) {
            BandwidthListener bandwidthListener = (BandwidthListener) arrayList.get(i);
            if (bandwidthListener != null) {
                bandwidthListener.onSample(new BandwidthSample(total, bitrates[i]));
            }
            i++;
        }
    }

    // Duration of the last chunk, or the unset time when it is not known.
    public static long getChunkDurationUs(List list) {
        if (!list.isEmpty()) {
            MediaChunk mediaChunk = (MediaChunk) ResultKt.last(list);
            long start = mediaChunk.startTimeUs;
            // Either timestamp equal to Long.MIN_VALUE + 1 means unknown; a start of 2,000,000 and
            // an end of 6,000,000 return 4,000,000.
            if (start != -9223372036854775807L) {
                long end = mediaChunk.endTimeUs;
                if (end != -9223372036854775807L) {
                    return end - start;
                }
            }
        }
        return -9223372036854775807L;
    }

    @Override
    public final void reset() {
        // Clearing both fields forces the next evaluateQueueSize to do a full run whatever the
        // queue holds.
        this.lastChosenTimeMs = -9223372036854775807L;
        this.lastChunk = null;
    }

    @Override
    public final int evaluateQueueSize(long playbackPositionUs, List list) {
        int i;
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long lastChosen = this.lastChosenTimeMs;
        // Returns the whole queue size, keeping every chunk, when the last full run was under 1000
        // ms ago and the queue is empty or still ends with the same chunk.
        if (lastChosen != -9223372036854775807L && elapsedRealtime - lastChosen < 1000 && (list.isEmpty() || ((MediaChunk) ResultKt.last(list)).equals(this.lastChunk))) {
            return list.size();
        }
        // The time and last chunk are recorded before the empty check, so an empty queue also
        // starts a new one-second window.
        this.lastChosenTimeMs = elapsedRealtime;
        this.lastChunk = list.isEmpty() ? null : (MediaChunk) ResultKt.last(list);
        if (list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        long lastStart = ((MediaChunk) list.get(size - 1)).startTimeUs;
        float speed = this.playbackSpeed;
        // The time from the playback position to the start of the last chunk, scaled with the
        // playback speed, must reach minDurationToRetainUs before anything is dropped.
        long scaleTimestamp = ArrayUtil.scaleTimestamp(lastStart - playbackPositionUs, speed);
        long minRetain = this.minDurationToRetainUs;
        if (scaleTimestamp >= minRetain) {
            getChunkDurationUs(list);
            // The ideal track at this moment is the reference: only chunks below it in both
            // bitrate and height can be dropped.
            int determineIdealIndex = determineIdealIndex(elapsedRealtime);
            AudioFormat audioFormat = this.formats[determineIdealIndex];
            int height;
            int width;
            for (i = 0; i < size; i++) {
                MediaChunk mediaChunk = (MediaChunk) list.get(i);
                AudioFormat audioFormat2 = mediaChunk.trackFormat;
                // Returns the first index whose chunk also starts at least minDurationToRetainUs
                // ahead, has a lower bitrate than the ideal format, a known height of at most 719
                // that is below the ideal height, and a known width of at most 1279; that chunk
                // and all after it are discarded. Example: scaled starts of 0, 10, 20 and 30 s
                // with a 25 s minimum can only return index 3.
                if (ArrayUtil.scaleTimestamp(mediaChunk.startTimeUs - playbackPositionUs, speed) >= minRetain && audioFormat2.bitrate < audioFormat.bitrate && (height = audioFormat2.height) != -1 && height <= this.maxHeightThreshold && (width = audioFormat2.width) != -1 && width <= this.maxWidthThreshold && height < audioFormat.height) {
                    return i;
                }
            }
        }
        // Without a qualifying chunk the whole queue is kept.
        return size;
    }

    @Override
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public final void updateSelectedTrack(long queuedDurationUs, long buffered, List list, ChunkIterator[] chunkIteratorArr) {
        this.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int selectedIndex = this.selectedIndex;
        // Duration of the next chunk: from the selected iterator, else the first one with a next chunk,
        // else from the queued chunks.
        long chunkDurationUs;
        // The selected iterator's next() result decides whether its chunk bounds give the
        // duration; an out-of-range selectedIndex or a false result falls back to the iterators in
        // order, then to the last queued chunk.
        if (selectedIndex >= chunkIteratorArr.length || !chunkIteratorArr[selectedIndex].next()) {
            int length = chunkIteratorArr.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    chunkDurationUs = getChunkDurationUs(list);
                    break;
                }
                ChunkIterator chunkIterator = chunkIteratorArr[i];
                if (chunkIterator.next()) {
                    chunkDurationUs = chunkIterator.getChunkEndTimeUs() - chunkIterator.getChunkStartTimeUs();
                    break;
                }
                i++;
            }
        } else {
            ChunkIterator chunkIterator = chunkIteratorArr[this.selectedIndex];
            chunkDurationUs = chunkIterator.getChunkEndTimeUs() - chunkIterator.getChunkStartTimeUs();
        }
        int selectionReason = this.selectionReason;
        // On the first call there is no current track to hold, so the ideal track is taken
        // directly with reason 1.
        if (selectionReason == 0) {
            this.selectionReason = 1;
            this.selectedIndex = determineIdealIndex(elapsedRealtime);
            return;
        }
        int initialIndex;
        if (list.isEmpty()) {
            initialIndex = -1;
        } else {
            // indexOf gives -1 when the last queued chunk's format is not in this selection;
            // otherwise that track and the chunk's own reason become the baseline instead of the
            // stored values.
            initialIndex = indexOf(((MediaChunk) ResultKt.last(list)).trackFormat);
        }
        if (initialIndex != -1) {
            selectionReason = ((MediaChunk) ResultKt.last(list)).trackSelectionReason;
            selectedIndex = initialIndex;
        }
        int determineIdealIndex = determineIdealIndex(elapsedRealtime);
        // When the current track is excluded the checks below are skipped and the ideal track is
        // always taken.
        if (determineIdealIndex != selectedIndex && !isExcluded(selectedIndex, elapsedRealtime)) {
            AudioFormat selectedFormat = this.formats[selectedIndex];
            AudioFormat propIdealFormat = this.formats[determineIdealIndex];

            // Keep the current track when switching up without enough buffer, or down with plenty of buffer.
            long maxDurationForIncrease = this.minDurationForIncreaseUs;
            // With buffered known, the threshold for switching up becomes 0.75 of buffered minus
            // the next chunk, if that is smaller. Example: 12 s buffered, a 4 s chunk and a 10 s
            // minimum give min(6 s, 10 s) = 6 s; a queuedDurationUs of 5 s keeps the current
            // track, while 7 s allows the switch.
            if (buffered != -9223372036854775807L) {
                if (chunkDurationUs != -9223372036854775807L) {
                    buffered -= chunkDurationUs;
                }
                maxDurationForIncrease = Math.min((long) (buffered * playbackSpeedFraction), maxDurationForIncrease);
            }
            if (propIdealFormat.bitrate <= selectedFormat.bitrate || queuedDurationUs >= maxDurationForIncrease) {
                // A move down is refused when queuedDurationUs is at least
                // maxDurationForDecreaseUs; an ideal track with equal bitrate triggers neither
                // refusal and is taken.
                if (propIdealFormat.bitrate < selectedFormat.bitrate && queuedDurationUs >= this.maxDurationForDecreaseUs) {
                    determineIdealIndex = selectedIndex;
                }
            } else {
                determineIdealIndex = selectedIndex;
            }
        }
        // Reason 3 marks a track change; an unchanged track keeps the baseline reason.
        this.selectionReason = determineIdealIndex != selectedIndex ? 3 : selectionReason;
        this.selectedIndex = determineIdealIndex;
    }

    // Picks the first allowed track whose bitrate fits the adjusted bandwidth estimate,
    // or the last allowed track when none fits.
    public final int determineIdealIndex(long nowMs) {
        int i = 0;
        long bitrateEstimate;

        synchronized (this.bandwidthMeter) {
            bitrateEstimate = bandwidthMeter.bitrateEstimate;
        }

        long adjustedByScalar = (long) (bitrateEstimate * bandwidthFraction);
        this.bandwidthMeter.getClass();

        // Example: an estimate of 2,000,000 becomes 1,400,000 after the 0.7 share and 700,000 at
        // speed 2.0.
        long bStreamBitrate = (long) (adjustedByScalar / playbackSpeed);

        if (!this.bitrateEstimates.isEmpty()) {
            int k = 1;
            // k stops at the first checkpoint from index 1 whose totalBandwidth reaches the
            // target, or at the last index; targets outside the checkpoints are extrapolated from
            // the first or last pair.
            while (k < this.bitrateEstimates.size() - 1 && ((BandwidthSample) this.bitrateEstimates.get(k)).totalBandwidth < bStreamBitrate) {
                k++;
            }

            // Linear interpolation between the two surrounding checkpoints.
            BandwidthSample bitrateEstimate1 = (BandwidthSample) this.bitrateEstimates.get(k - 1);
            BandwidthSample bitrateEstimate2 = (BandwidthSample) this.bitrateEstimates.get(k);
            // Example: checkpoints (total 1,000,000, allocated 800,000) and (total 2,000,000,
            // allocated 1,800,000) with a target of 1,400,000 give a fraction of 0.4 and 800,000 +
            // 0.4 × 1,000,000 = 1,200,000.
            float initialIndexAligned = (float) (bStreamBitrate - bitrateEstimate1.totalBandwidth) / (bitrateEstimate2.totalBandwidth - bitrateEstimate1.totalBandwidth);
            bStreamBitrate = bitrateEstimate1.allocatedBandwidth + (long) (initialIndexAligned * (bitrateEstimate2.allocatedBandwidth - bitrateEstimate1.allocatedBandwidth));

        }
        for (int index = 0; index < this.length; index++) {
            // Long.MIN_VALUE as nowMs disables the exclusion check; i remembers the last allowed
            // index, so 0 comes back when every track is excluded.
            if (nowMs == Long.MIN_VALUE || !isExcluded(index, nowMs)) {
                if (this.formats[index].bitrate <= bStreamBitrate) {
                    return index;
                }
                i = index;
            }
        }
        return i;
    }
}
