package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The code's name for protobuf's Internal charset constant (UTF_8; protobuf's own field is package-private). */
public final class ProtoInternal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    /**
     * Holds only a constant and is never instantiated.
     */
    private ProtoInternal() {
    }
}
