/*
 * An immutable row value: AudioTrackAdapter matches rows by id and redraws one when equals sees
 * its label or check mark change.
 */
package unnamed;

/** Audio popup row: one audio output mode ("auto", "passthrough", "stereo") with its label. */
public final class AudioOutputItem {
    public final String id;
    public final String label;
    public final boolean selected;

    public AudioOutputItem(String id, String label, boolean selected) {
        this.id = id;
        this.label = label;
        this.selected = selected;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof AudioOutputItem)) return false;
        AudioOutputItem o = (AudioOutputItem) other;
        return id.equals(o.id) && label.equals(o.label) && selected == o.selected;
    }

    @Override
    public final int hashCode() {
        // Label is left out; equal items still share id and selected, so their hashes agree.
        return id.hashCode() * 31 + (selected ? 1 : 0);
    }
}
