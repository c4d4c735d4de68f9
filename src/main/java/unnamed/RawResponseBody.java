package unnamed;

import java.util.regex.Pattern;

/**
 * Response body that reports the header values it was given and the source it wraps.
 */
public final class RawResponseBody extends ResponseContent {
	public final String contentType;

	public final long contentLength;

	public final BufferedBodySource source;

	public RawResponseBody(String contentType, long contentLength, BufferedBodySource source) {
		this.contentType = contentType;
		this.contentLength = contentLength;
		this.source = source;
	}

	@Override
	public final long contentLength() {
		return this.contentLength;
	}

	@Override
	public final MimeType contentType() {
		MimeType a = null;
		String str = this.contentType;
		if (str != null) {
			Pattern pattern = MimeType.PATTERN;
			try {
				a = MimeTypeParser.parse(str);
			} catch (IllegalArgumentException unused) {
			}
		}
		return a;
	}

	@Override
	public final ReadableSource source() {
		return source;
	}
}
