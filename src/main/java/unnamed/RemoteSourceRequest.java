/*
 * Holds a StreamSource, an int kind and a long timestamp in final fields set once by the
 * constructor.
 */
package unnamed;

public final class RemoteSourceRequest {

    public final StreamSource source;

    public final int kind;

    public final long timestamp;

    public RemoteSourceRequest(StreamSource source, int kind, long timestamp) {
        this.source = source;
        this.kind = kind;
        this.timestamp = timestamp;
    }
}
