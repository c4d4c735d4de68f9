/*
 * Chooses how to open the source by its prefix, hands the stream to StreamParser and closes it
 * once parsing ends, whether it succeeds or throws. Sources that can't be opened fail with an
 * IOException.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Opens an M3U playlist from http(s), file://, content:// or a plain path (the sources
 * ContentLoader accepts) and parses it.
 */
class PlaylistSource(
    private val context: Context,
    private val client: OkHttpClient = OkHttpClient(),
) {

    fun fetchPlaylist(url: String): ParseResult = open(url).use { StreamParser.parse(it) }

    private fun open(source: String): InputStream {
        if (source.startsWith("http://") || source.startsWith("https://")) {
            val response = client.newCall(Request.Builder().url(source).build()).execute()
            // A non-2xx reply is closed before throwing so its connection isn't held.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("HTTP " + response.code + ": " + source)
            }
            // The body stream is returned still open; the use block in fetchPlaylist closes it.
            return response.body?.byteStream() ?: run {
                response.close()
                throw IOException("Empty response body")
            }
        }
        if (source.startsWith("file://")) {
            val path = Uri.parse(source).path ?: throw IOException("Invalid file URI: $source")
            // canonicalFile resolves dot segments and symbolic links before opening.
            return FileInputStream(File(path).canonicalFile)
        }
        if (source.startsWith("content://")) {
            return context.contentResolver.openInputStream(Uri.parse(source))
                ?: throw IOException("Cannot open content URI: $source")
        }
        // Anything without one of the prefixes above is read as a local file path.
        return FileInputStream(File(source))
    }
}
