/*
 * An OkHttp interceptor whose behavior is chosen by kind. Kind 3 gives requests to either of two
 * configured hosts a fallback to the other host. Every other kind sets the User-Agent header from
 * HttpClientFactory.serializerWrapper and proceeds. In the fallback path a request is tried on its
 * own host, then on the other host, then once more on the other host, whose outcome is returned as
 * is. Checked exceptions from the chain are rethrown without being declared.
 */
package unnamed;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class MultiInterceptor implements Interceptor {
    /**
     * Shared kind-1 instance, which takes the default User-Agent branch.
     */
    public static final MultiInterceptor connectInstance = new MultiInterceptor(1);
    public final int kind;

    public MultiInterceptor(int i) {
        this.kind = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain realInterceptorChain) {
        try {
            switch (this.kind) {
                case 3: {
                    String backupBase = HttpClientFactory.host("https://p.backup.example");
                    Request request5 = realInterceptorChain.request();
                    HttpUrl httpUrl = request5.url();
                    String host = httpUrl.host();
                    // A base that fails to parse stays null, so the host comparison below fails
                    // instead of throwing.
                    HttpUrl primaryUrl = null;
                    try {
                        primaryUrl = HttpUrl.get(HttpClientFactory.host("https://p.primary.example"));
                    } catch (IllegalArgumentException e) {
                        // an invalid URL leaves it null
                    }
                    String primaryHost = primaryUrl != null ? primaryUrl.host() : null;
                    HttpUrl backupUrl = null;
                    try {
                        backupUrl = HttpUrl.get(backupBase);
                    } catch (IllegalArgumentException e) {
                        // an invalid URL leaves it null
                    }
                    String backupHost = backupUrl != null ? backupUrl.host() : null;
                    // Requests to any other host pass through with one attempt.
                    if (!Intrinsics.areEqual(host, primaryHost) && !Intrinsics.areEqual(host, backupHost)) {
                        return realInterceptorChain.proceed(request5);
                    }
                    // A request tagged "no-retry" opts out of the fallback and is sent once.
                    if (Intrinsics.areEqual(request5.tag(Object.class), "no-retry")) {
                        return realInterceptorChain.proceed(request5);
                    }
                    String encodedPath = httpUrl.encodedPath();
                    // Paths containing any of these three segments are sent once and never
                    // replayed on the other host.
                    if (StringUtils.contains(encodedPath, "/sales/", false) || StringUtils.contains(encodedPath, "/fund/", false) || StringUtils.contains(encodedPath, "/auth/", false)) {
                        return realInterceptorChain.proceed(request5);
                    }
                    // The fallback is the other host: a request to the backup host falls back to
                    // the primary, and one to the primary falls back to the backup.
                    String fallbackBase = !Intrinsics.areEqual(host, primaryHost) ? HttpClientFactory.host("https://p.primary.example") : backupBase;
                    HttpUrl fallbackUrl = null;
                    try {
                        fallbackUrl = HttpUrl.get(fallbackBase);
                    } catch (IllegalArgumentException e) {
                        // an invalid URL leaves it null
                    }
                    Request fallbackRequest;
                    // If the fallback base does not parse, the original request is reused, so all
                    // three attempts go to the same host.
                    if (fallbackUrl == null) {
                        fallbackRequest = request5;
                    } else {
                        // Only scheme, host and port are replaced; path, query, headers and body
                        // are carried over.
                        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                        urlBuilder.scheme(fallbackUrl.scheme());
                        urlBuilder.host(fallbackUrl.host());
                        urlBuilder.port(fallbackUrl.port());
                        HttpUrl rewrittenUrl = urlBuilder.build();
                        Request.Builder requestBuilder = request5.newBuilder();
                        requestBuilder.url(rewrittenUrl);
                        fallbackRequest = requestBuilder.build();
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // A 2xx or 4xx reply is returned at once, since a client error is not
                        // retried; anything else is closed and the fallback is tried.
                        Response proceed = realInterceptorChain.proceed(request5);
                        if (proceed.isSuccessful()) {
                            return proceed;
                        }
                        int code = proceed.code();
                        if (400 <= code && code < 500) {
                            return proceed;
                        }
                        // The unused response is closed to release its connection before the next
                        // attempt.
                        proceed.close();
                    } catch (IOException e11) {
                        // A network failure is swallowed so the fallback attempt still runs.
                        e11.getMessage();
                    }
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        Response proceed2 = realInterceptorChain.proceed(fallbackRequest);
                        if (proceed2.isSuccessful()) {
                            return proceed2;
                        }
                        int code = proceed2.code();
                        if (400 <= code && code < 500) {
                            return proceed2;
                        }
                        proceed2.close();
                    } catch (IOException e12) {
                        e12.getMessage();
                    }
                    // The last attempt is unguarded, so its response or exception reaches the
                    // caller. For example, primary 503 then backup 503 leads to a third call whose
                    // reply is returned.
                    return realInterceptorChain.proceed(fallbackRequest);
                }
                // Kind 4 does the same as the default branch.
                case 4: {
                    Request.Builder newBuilder = realInterceptorChain.request().newBuilder();
                    newBuilder.header("User-Agent", (String) HttpClientFactory.serializerWrapper.getValue());
                    return realInterceptorChain.proceed(newBuilder.build());
                }
                default: {
                    Request.Builder newBuilder2 = realInterceptorChain.request().newBuilder();
                    newBuilder2.header("User-Agent", (String) HttpClientFactory.serializerWrapper.getValue());
                    return realInterceptorChain.proceed(newBuilder2.build());
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
