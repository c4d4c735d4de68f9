/*
 * Maps between byte positions and time, assuming the stream has a constant bitrate. An input
 * length of -1 means the length is unknown. In that case dataSize and dataEndPosition become -1
 * and the duration becomes -9223372036854775807L.
 */
package unnamed;

/**
 * Seeks in constant bitrate (or approximately constant bitrate) streams.
 */
public final class ConstantBitrateSeekMap implements SeekMap, TimeSeeker {
    public final long firstFramePosition;
    public final int bitrate;
    public final boolean allowSeeksIfLengthUnknown;
    public final long dataSize;
    public final long durationUs;
    public final long dataStartPosition;
    public final int averageBitrate;
    public final int frameSize;
    public final boolean allowSeeks;
    public final long dataEndPosition;

    public ConstantBitrateSeekMap(long inputLength, long firstFramePosition, int bitrate, int frameSize, boolean allowSeeksIfLengthUnknown, int flags) {
        this.firstFramePosition = firstFramePosition;
        this.bitrate = bitrate;
        this.allowSeeksIfLengthUnknown = allowSeeksIfLengthUnknown;
        if (inputLength == -1L) {
            dataSize = -1L;
            durationUs = -9223372036854775807L;
        } else {
            dataSize = inputLength - firstFramePosition;
            // Bytes times 8 bits times 1,000,000 microseconds, divided by the bitrate.
            durationUs = Math.max(0L, dataSize) * 8000000L / bitrate;
        }
        dataStartPosition = firstFramePosition;
        averageBitrate = bitrate;
        this.frameSize = frameSize;
        this.allowSeeks = allowSeeksIfLengthUnknown;
        dataEndPosition = inputLength == -1L ? -1L : inputLength;
    }

    @Override
    public final long getDataEndPosition() {
        return dataEndPosition;
    }

    @Override
    public final boolean isSeekable() {
        // With an unknown length, seeking is allowed only if the constructor's flag permits it.
        return dataSize != -1L || allowSeeksIfLengthUnknown;
    }

    @Override
    public final int getAverageBitrate() {
        return averageBitrate;
    }

    @Override
    public final long getTimeUs(long position) {
        // Positions before the first frame are clamped to 0. Example: 16000 bytes past the first
        // frame at a bitrate of 128000 gives 16000*8000000/128000 = 1000000 us. A bitrate of zero
        // makes this long division throw ArithmeticException.
        return Math.max(0L, position - firstFramePosition) * 8000000L / bitrate;
    }

    @Override
    public final long getDurationUs() {
        return durationUs;
    }
}
