package unnamed;

/**
 * Parses raw bytes and hands the results to a consumer.
 */
public interface ByteDecoder {

    /**
     * Parses {@code length} bytes of {@code data} starting at {@code offset} and passes each result to
     * {@code sink}.
     */
    void feed(byte[] data, int offset, int length, zq1 format, nr sink);

    int available();

    default void reset() {
    }

    /**
     * Parses the data from {@code offset} with {@code zq1.c} and collects every result into one {@link tt}.
     */
    default qq1 decode(byte[] data, int offset, int length) {
        pk0 builder = sk0.n();
        // The collector puts each result into builder, which becomes the single tt once feeding
        // returns.
        AudioDetectorOwner collector = new AudioDetectorOwner(23, builder);
        feed(data, offset, length, zq1.c, collector);
        return new tt(builder.f());
    }


}
