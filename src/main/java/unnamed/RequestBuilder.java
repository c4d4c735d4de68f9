package unnamed;

import okhttp3.Request;

/** The code's name for okhttp3.Request.Builder. */
public class RequestBuilder extends Request.Builder {
}
