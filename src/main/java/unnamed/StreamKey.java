/*
 * Immutable value object for a stream, where equality and hashing cover all five string fields and
 * treat null fields as equal to each other.
 */
package unnamed;

import java.util.Objects;

public final class StreamKey {

    public final String id;
    public final String title;
    public final String url;
    public final String quality;
    public final String category;

    public StreamKey(String id, String title, String url, String quality, String category) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.quality = quality;
        this.category = category;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof StreamKey)) {
            return false;
        }

        StreamKey key = (StreamKey) other;

        // Each field is compared with Objects.equals, so two nulls match and a null never matches
        // a non-null value.
        return Objects.equals(this.id, key.id)
                && Objects.equals(this.title, key.title)
                && Objects.equals(this.url, key.url)
                && Objects.equals(this.quality, key.quality)
                && Objects.equals(this.category, key.category);
    }

    @Override
    public final int hashCode() {
        String idValue = this.id;
        // Starts from 527 (17 * 31) and multiplies by 31 before each next field, with null
        // counting as 0; all-null fields give 527 * 31^4 = 486695567. Large values wrap around in
        // int overflow. It uses the same five fields as equals, so equal keys always hash the
        // same.
        int hashCode = (527 + (idValue != null ? idValue.hashCode() : 0)) * 31;
        String titleValue = this.title;
        int hashCode2 = (hashCode + (titleValue != null ? titleValue.hashCode() : 0)) * 31;
        String urlValue = this.url;
        int hashCode3 = (hashCode2 + (urlValue != null ? urlValue.hashCode() : 0)) * 31;
        String qualityValue = this.quality;
        int hashCode4 = (hashCode3 + (qualityValue != null ? qualityValue.hashCode() : 0)) * 31;
        String categoryValue = this.category;
        return hashCode4 + (categoryValue != null ? categoryValue.hashCode() : 0);
    }

}
