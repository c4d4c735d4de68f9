package unnamed;

import androidx.media3.common.C;

import java.util.UUID;

/** The code's name for media3's C constants (UUID_NIL). */
public final class MediaConstants {
    /**
     * This is assigned by reference, so it is the same object as C.UUID_NIL.
     */
    public static final UUID UUID_NIL = C.UUID_NIL;

    private MediaConstants() {
    }
}
