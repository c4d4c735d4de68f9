/*
 * Declares a set of operations over OkHttp requests and responses that return Okio sources and
 * sinks, a response builder, a connection or a long; it holds no state of its own.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okio.Sink;
import okio.Source;

public interface PlayerBackend {

    void prepare(Request request);

    Source createTrackGroups(Response trackSelector);

    void release();

    void cancel();

    void stop();

    Sink createPeriod(Request id, long allocator);

    long getDurationUs(Response pool);

    ResponseBuilder getTrackSelection(boolean enabled);

    RealConnection getPlaybackState();

}
