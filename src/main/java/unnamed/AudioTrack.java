/*
 * An immutable description of one audio track; AudioTrackAdapter builds its row text from
 * displayLanguage ("?" when null), a non-empty label, and the codec with channels in parentheses
 * when hasCodec holds.
 */
package unnamed;

/** One playable audio track as MediaPlayerController.getAudioTracks lists it; the indexes go to selectTrack. */
public final class AudioTrack {
    public final int groupIndex;
    public final int trackIndex;
    public final String language;
    public final String displayLanguage;
    public final String label;
    public final String codec;
    public final String channels;
    public final int channelCount;
    public final boolean selected;

    public AudioTrack(int groupIndex, int trackIndex, String language, String displayLanguage, String label, String codec, String channels, int channelCount, boolean selected) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.language = language;
        this.displayLanguage = displayLanguage;
        this.label = label;
        this.codec = codec;
        this.channels = channels;
        this.channelCount = channelCount;
        this.selected = selected;
    }

    /**
     * False for a null or empty codec, so the row text gets no empty parentheses.
     */
    public final boolean hasCodec() {
        return codec != null && !codec.isEmpty();
    }
}
