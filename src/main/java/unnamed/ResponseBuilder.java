package unnamed;

import okhttp3.Response;

/** The code's name for okhttp3.Response.Builder. */
public class ResponseBuilder extends Response.Builder {
}
