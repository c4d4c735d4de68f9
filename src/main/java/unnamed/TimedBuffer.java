package unnamed;

import androidx.media3.extractor.text.SubtitleInputBuffer;

/** The code's name for media3's SubtitleInputBuffer, as a superclass: hasFlag is Buffer.getFlag. */
public class TimedBuffer extends SubtitleInputBuffer {
    /**
     * True when the buffer's flags include the given flag.
     */
    public final boolean hasFlag(int flag) {
        return getFlag(flag);
    }
}
