/*
 * Lazily supplies one of two network objects for MediaPlayerController, chosen by kind when invoke
 * runs. Kind 0 builds a tuned OkHttpClient from HttpClientFactory. Other kinds wrap the
 * controller's loader client in an OkHttpDataSource.Factory for media loading.
 */
package unnamed;

import androidx.media3.datasource.okhttp.OkHttpDataSource;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class ClientProvider implements Function0 {
    /**
     * Only 0 is special; every other value picks the data source factory.
     */
    public final int kind;
    public final MediaPlayerController source;

    public ClientProvider(MediaPlayerController source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds an HTTP/1.1-only client; any other kind wraps the loader's client in a data
        // source factory with the backend's User-Agent.
        switch (kind) {
            case 0: {
                OkHttpClient.Builder builder = new HttpClientFactory().create(source.context).newBuilder();
                // newBuilder carries over the factory client's interceptors, so they are cleared
                // before the client is rebuilt.
                builder.interceptors().clear();
                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
                TimeUnit unit = TimeUnit.SECONDS;
                // Up to 8 idle connections (OkHttp's 5 minute keep-alive; it takes no 0).
                builder.connectionPool(new ConnectionPool(8, 5L, TimeUnit.MINUTES));
                // Limits each whole call, from connecting through reading the body, to 10 seconds.
                builder.callTimeout(10L, unit);
                builder.pingInterval(10L, unit);
                builder.retryOnConnectionFailure(true);
                return builder.build();
            }
            default: {
                // Reuses the client held in the controller's loaderHolder instead of building a
                // new one.
                OkHttpDataSource.Factory wrapper = new OkHttpDataSource.Factory((OkHttpClient) source.loaderHolder.getValue());
                wrapper.setUserAgent(HttpClientFactory.serializerWrapper.getValue());
                return wrapper;
            }
        }
    }
}
