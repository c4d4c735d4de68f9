/*
 * Holds a video stream's width, height, resolution label and frame-rate text as an immutable value
 * with field-by-field equality, hashing and a readable toString.
 */
package unnamed;

public final class VideoStreamInfo {
    /**
     * Shared instance with zero size and null texts.
     */
    public static final VideoStreamInfo EMPTY = new VideoStreamInfo(0, 0, (String) null, (String) null);
    public final int width;
    public final int height;
    public final String resolutionLabel;
    public final String fps;

    public VideoStreamInfo(int width, int height, String resolutionLabel, String fps) {
        this.width = width;
        this.height = height;
        this.resolutionLabel = resolutionLabel;
        this.fps = fps;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoStreamInfo)) {
            return false;
        }
        VideoStreamInfo that = (VideoStreamInfo) other;
        if (this.width != that.width) {
            return false;
        }
        if (this.height != that.height) {
            return false;
        }
        // Intrinsics.areEqual treats two null labels as equal.
        if (!Intrinsics.areEqual((Object) this.resolutionLabel, (Object) that.resolutionLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.fps, (Object) that.fps)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int width2 = Integer.hashCode(this.width);
        // Fields are folded with factor 31 and null counts as 0: width 1920, height 1080 and null
        // texts give ((1920 × 31 + 1080) × 31 + 0) × 31 + 0 = 58,236,600.
        int height2 = (width2 * 31 + Integer.hashCode(this.height)) * 31;
        String str = this.resolutionLabel;
        int i = 0;
        int hashCode = (height2 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.fps;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        return "VideoStreamInfo(width=" + this.width + ", height=" + this.height + ", resolutionLabel=" + this.resolutionLabel + ", fps=" + this.fps + ")";
    }
}
