/*
 * Models an ID3 attached-picture frame that holds image bytes with their MIME type, description
 * and picture type. The frame merges its picture into a MetadataBuilder, where a stored type 3
 * picture outranks pictures of other types. Equality and hashing cover all four fields, including
 * the contents of the byte array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class AttachedPictureFrame extends Id3Frame {

    public final String mimeType;
    public final String description;
    public final int pictureType;
    public final byte[] pictureData;

    public AttachedPictureFrame(String mimeType, String description, int pictureType, byte[] pictureData) {
        super("APIC");
        this.mimeType = mimeType;
        this.description = description;
        this.pictureType = pictureType;
        this.pictureData = pictureData;
    }

    @Override
    public void applyTo(MetadataBuilder builder) {
        byte[] artworkData = builder.artworkData;
        int pictureType = this.pictureType;
        // Skips only when the builder already has type 3 artwork and this frame is not type 3.
        // Example: with stored type 3, a type 0 frame leaves the artwork and a type 3 frame
        // replaces it. Stored type 0 is replaced by any frame.
        if (artworkData != null && pictureType != 3 && Objects.equals(builder.pictureType, Integer.valueOf(3))) {
            return;
        }
        // The bytes are cloned, so the builder's array and this frame's array can change
        // separately.
        builder.artworkData = (byte[]) this.pictureData.clone();
        builder.pictureType = pictureType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && AttachedPictureFrame.class == obj.getClass()) {
            AttachedPictureFrame other = (AttachedPictureFrame) obj;
            // mimeType is compared with equals, so a null mimeType throws here. The description
            // may be null.
            return this.pictureType == other.pictureType
                && this.mimeType.equals(other.mimeType)
                && Objects.equals(this.description, other.description)
                && Arrays.equals(this.pictureData, other.pictureData);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Seeds with 527 and multiplies by 31 between fields. It folds in the same fields that
        // equals compares, so equal frames get equal hashes.
        int result = HashHelper.addHash((527 + this.pictureType) * 31, 31, this.mimeType);
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        return Arrays.hashCode(this.pictureData) + result;
    }

    @Override
    public String toString() {
        // Prints only the id, MIME type and description, not the picture type or bytes.
        return this.id + ": mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
