package unnamed;

import android.content.Context;

/** The app's one {@link ImageFetcher}, on the backend client's OkHttp client. */
public final class ImageLoaders {
    private static ImageFetcher instance;

    public static synchronized ImageFetcher get(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so the shared fetcher never holds
            // an activity.
            Context appContext = context.getApplicationContext();
            instance = new ImageFetcher(appContext, new HttpClientFactory().create(appContext));
        }
        return instance;
    }
}
