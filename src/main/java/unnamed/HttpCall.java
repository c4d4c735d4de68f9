package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The code's name for an okhttp3 Call: new HttpCall(client, request) is client.newCall(request). */
public final class HttpCall {
    public final Call call;

    public HttpCall(OkHttpClient client, Request request) {
        // The Call is created once here; an OkHttp Call runs only once, so a second execute()
        // throws IllegalStateException.
        this.call = client.newCall(request);
    }

    public Response execute() throws IOException {
        return call.execute();
    }
}
