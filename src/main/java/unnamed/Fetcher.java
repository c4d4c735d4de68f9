package unnamed;

import java.io.IOException;

/**
 * Fetches a request, and may throw IOException for I/O failures.
 */
public interface Fetcher {
    ResponseSource fetch(FetchRequest request) throws IOException;
}
