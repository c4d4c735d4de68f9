package unnamed;

/** Audio popup row: one audio track of the playing stream. */
public final class AudioTrackItem {
    public final AudioTrack track;

    public AudioTrackItem(AudioTrack track) {
        this.track = track;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode both go by the track alone, so the two stay consistent.
        return other instanceof AudioTrackItem && ((AudioTrackItem) other).track.equals(track);
    }

    @Override
    public final int hashCode() {
        return track.hashCode();
    }
}
