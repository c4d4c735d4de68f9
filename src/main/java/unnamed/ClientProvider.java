package unnamed;

import java.util.concurrent.TimeUnit;

public final class ClientProvider implements ValueProvider {
    public final int kind;
    public final MediaPlayerController source;

    public ClientProvider(MediaPlayerController source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        // Kind 0 builds an HTTP/1.1-only client; any other kind wraps the loader's client with the
        // base URL.
        switch (kind) {
            case 0: {
                ClientBuilder builder = HttpClientFactory2.FACTORY.newBuilder(source.context).buildUpon();
                // Interceptors inherited from the factory builder are cleared.
                builder.interceptors.clear();
                builder.setProtocols(ListBuilders.listOf(HttpProtocol.HTTP_1_1));
                builder.setMaxIdleConnections(8L);
                TimeUnit unit = TimeUnit.SECONDS;
                builder.setCallTimeout(10L, unit);
                builder.pingInterval = TimeUtils.toDuration(10L, unit);
                builder.setKeepAlive(0L);
                builder.retryOnConnectionFailure = true;
                return new HttpClient(builder);
            }
            default: {
                ClientWrapper wrapper = new ClientWrapper((HttpClient) source.loaderHolder.getValue());
                HttpClientFactory factory = HttpClientFactory2.FACTORY;
                wrapper.baseUrl = (String) HttpClientFactory2.baseUrlLazy.getValue();
                return wrapper;
            }
        }
    }
}
