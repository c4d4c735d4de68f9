/*
 * OkHttp ResponseBody over a supplied BufferedSource that reports a fixed length and parses its
 * stored content-type string on each contentType() call. A null or malformed string yields a null
 * MediaType instead of an exception.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class RawResponseBody extends ResponseBody {
	public final String contentType;

	/**
	 * Returned as given; OkHttp treats -1 as an unknown length.
	 */
	public final long contentLength;

	public final BufferedSource source;

	public RawResponseBody(String contentType, long contentLength, BufferedSource source) {
		this.contentType = contentType;
		this.contentLength = contentLength;
		this.source = source;
	}

	@Override
	public final long contentLength() {
		return this.contentLength;
	}

	@Override
	public final MediaType contentType() {
		MediaType a = null;
		String str = this.contentType;
		if (str != null) {
			try {
				a = MediaType.get(str);
			} catch (IllegalArgumentException unused) {
			}
		}
		return a;
	}

	@Override
	public final BufferedSource source() {
		return source;
	}
}
