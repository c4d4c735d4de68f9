package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.util.WeakHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads images (channel logos) into views: fetches the URL with [client], decodes it with
 * [BitmapDecoder] at the size asked and shows it. The view is cleared when a request starts and a
 * request that fails leaves it so; a newer request for the same view cancels the older one.
 */
class ImageFetcher(private val context: Context, private val client: OkHttpClient) {
    /**
     * Main.immediate runs work at once when already on the main thread, where the views are
     * touched. SupervisorJob keeps one failed load from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val decodePermits = Semaphore(4)
    private val running = WeakHashMap<ImageView, Job>()

    fun enqueue(request: ImageRequest): Job {
        val target = request.target
        if (target != null) {
            // The older request is cancelled before the view is cleared, so its late result cannot
            // replace the newer image.
            running.remove(target)?.cancel()
            target.setImageDrawable(null)
        }
        val job = scope.launch {
            val drawable = try {
                execute(request)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure leaves the view cleared.
                null
            }
            if (drawable != null) target?.setImageDrawable(drawable)
        }
        if (target != null) running[target] = job
        return job
    }

    /** Fetches and decodes the request's image; null when the server has none. */
    suspend fun execute(request: ImageRequest): Drawable? = withContext(Dispatchers.IO) {
        // No data means no image rather than an error.
        val url = request.data?.toString() ?: return@withContext null
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return@withContext null
            val options = ImageOptions(context, request.size, request.scale)
            // Decoded inside use, before the response is closed.
            val source = ImageSource(response.body!!.source())
            // decodePermits is shared by every request of this fetcher.
            BitmapDecoder(source, options, decodePermits, SelectionPolicy.RESPECT_PERFORMANCE).decodeInBackground().drawable
        }
    }
}
