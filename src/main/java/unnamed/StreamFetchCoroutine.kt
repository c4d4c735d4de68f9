/*
 * Holds suspending helpers for a player: one walks a list and stops at its first item, one builds
 * a StreamLoader and awaits it, one suspends while a lifecycle observer is attached, and one runs
 * a stream fetch under a timeout. Their only shared state is the HTTP client cached in
 * HttpClientHolder.y and guarded by HttpClientHolder.x.
 */
package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.selsavel.player.MainActivity
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withTimeoutOrNull

suspend fun collectResults(
    input: Any?,
    source: List<Any?>,
    target: MutableList<ResultItem>,
): Any? {
    // The loop never gets past its first item, so input is returned only when source is empty.
    for (item in source) {
        if (item == null) {
            // the call made for a null item always fails with a NullPointerException
            throw NullPointerException()
        }
        // A first item that is not null triggers ErrorReporter.b() and then a null result.
        ErrorReporter.b()
        return null
    }
    return input
}

suspend fun loadStream(
    host: PlayerHost,
    imageLoader: ImageLoader,
    callback: PlaybackCallback,
    handler: StreamHandler,
    bitmap: Bitmap?,
): Any? {
    // The bitmap itself is not passed on; the last argument is true only when one was supplied.
    val loader = StreamLoader(host, imageLoader.h, 0, host, callback, handler, bitmap != null)
    return loader.b(host)
}

suspend fun observeStart(
    lifecycle: Lifecycle,
    scope: CoroutineScope,
    hook: LifecycleBlock,
) {
    // A lifecycle that is already destroyed returns at once, without suspending or attaching an
    // observer.
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    val jobRef = Ref.ObjectRef<Job?>()
    val watcherRef = Ref.ObjectRef<LifecycleObserver?>()
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val barrier = Mutex()
            val watcher = LifecycleEventWatcher(
                expectedEvent = Lifecycle.Event.ON_START,
                jobRef = jobRef,
                scope = scope,
                launchKey = Lifecycle.Event.ON_STOP,
                continuation = cont,
                mutex = barrier,
                hook = hook,
            )
            watcherRef.element = watcher
            lifecycle.addObserver(watcher)
        }
    } finally {
        // Runs on resume and on cancellation alike: any job the watcher stored is cancelled and
        // the watcher is detached.
        jobRef.element?.cancel(null)
        watcherRef.element?.let { lifecycle.removeObserver(it) }
    }
}

suspend fun fetchWithTimeout(
    host: String,
    mapper: Mapper,
    activity: MainActivity,
    eventId: String,
): FetchResult {
    // the shared client is built once, checked again under the lock
    var client = HttpClientHolder.y
    if (client == null) {
        synchronized(HttpClientHolder.x) {
            client = HttpClientHolder.y
            if (client == null) {
                val b2 = HttpClientFactory2.l.d(activity).a()
                val unit = TimeUnit.SECONDS
                b2.b(5L)
                b2.d(15L, unit)
                b2.h = true
                b2.i = true
                client = n01(b2)
                HttpClientHolder.y = client
            }
        }
    }
    // The stream address always uses https on port 8080.
    val streamUrl = UrlBuilder.k("https://", StringUtils.u1(host).toString(), ":8080")
    val handle = FetchRequest(
        loader = mapper,
        httpClient = client,
        streamUrl = streamUrl,
        title = eventId,
        hash = host,
    )
    // If handle.run() takes more than 30,000 ms (30 s), the block is cancelled and null is
    // returned.
    val result = withTimeoutOrNull(30_000L) {
        handle.run()
    }
    // On a timeout, mapper is set to COMPLETE and a result named "Timeout" is returned instead of
    // an exception.
    if (result == null) {
        mapper.a(StreamState2.COMPLETE)
        return FetchResult(
            eventId = eventId,
            infoHash = host,
            streamName = "Timeout",
        )
    }
    return result
}
