package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * One factory serves seven model types, picked by typeIndex. a casts the model to the type for
 * that index and builds the matching fetcher, or returns null when it does not handle that model.
 * Cases 1, 2 and 4 share BitmapFetcher and tell it the input kind through its third argument.
 */
public final class MultiTypeLoaderFactory implements o90 {
    public final int typeIndex;

    public MultiTypeLoaderFactory(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    @Override
    public final ModelFetcher a(Object obj, FetchOptions fetchOptions) {
        switch (this.typeIndex) {
            case 0:
                Uri uri = (Uri) obj;
                // A Uri that UriCheck.d rejects gets null rather than a fetcher.
                return !UriCheck.d(uri) ? null : new UriFetcher(uri, fetchOptions, 0);
            case 1:
                return new BitmapFetcher((Bitmap) obj, fetchOptions, 0);
            case 2:
                return new BitmapFetcher((ByteBuffer) obj, fetchOptions, 1);
            case 3:
                return !"content".equals(((Uri) obj).getScheme()) ? null : new ContentUriFetcher((Uri) obj, fetchOptions);
            case 4:
                return new BitmapFetcher((Drawable) obj, fetchOptions, 2);
            case 5:
                return new FileFetcher((File) obj);
            // Any index outside 0 to 5 lands here and accepts only android.resource URIs.
            default:
                Uri uri2 = (Uri) obj;
                return !"android.resource".equals(uri2.getScheme()) ? null : new UriFetcher(uri2, fetchOptions, 1);
        }
    }
}
