/*
 * Runs on the server panel and changes its state. invoke clears panel.servers, keeps
 * speedTestRunning true only while the measuring loop runs, and steps speedTestProgress. measure
 * makes up to four blocking OkHttp calls per server in sequence on Dispatchers.IO. It returns a
 * FetchResult whose last flag marks a failed test.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.selsavel.player.R
import com.selsavel.player.data.model.ServerOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The server panel's speed test: for each server of the profile it measures, against the stream
 * of the playlist's first channel, the ping (time to the playlist's response), the speed (download
 * of its first segment) and HLS (playlist and segment loaded as a player would), then ranks the
 * servers best first into the panel's list and shows the top three.
 */
class SpeedTester(private val panel: ServerPanelController) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val vm = panel.viewModel
        val ctx = panel.activity
        // Without a binding the job returns before touching panel.servers, leaving the old list.
        val b = panel.binding ?: return
        val servers = vm.session.userProfileState.value?.servers.orEmpty()
        // The list is cleared before the empty check, so a profile with no servers ends with an
        // empty list.
        panel.servers.clear()
        if (servers.isEmpty()) {
            b.tvNoServers.visibility = View.VISIBLE
            return
        }
        panel.speedTestRunning = true
        b.tvSpeedTestStatus.text = ctx.getString(R.string.server_preparing)
        b.tvTestProgress.visibility = View.VISIBLE
        // This is null when there are no channels, and then every server gets a zero failure
        // result.
        val streamUrl = vm.channelRepository.allChannels.firstOrNull()?.streamUrl
        val results = ArrayList<FetchResult>()
        // The finally block resets the running flag even when a measure call throws, for example
        // on cancellation. In that case no results are shown.
        try {
            for ((i, server) in servers.withIndex()) {
                // Integer progress before each server: with 3 servers it reads 0, 33, 66, then 100
                // after the loop.
                panel.speedTestProgress = i * 100 / servers.size
                b.tvTestProgress.text = "${i + 1}/${servers.size}"
                results += measure(vm.api.httpClient, server, streamUrl, b.tvSpeedTestStatus)
            }
        } finally {
            panel.speedTestRunning = false
        }
        panel.speedTestProgress = 100
        b.tvSpeedTestStatus.text = ctx.getString(R.string.server_testing_done, servers.size.toString())
        // sortBy is stable, so servers with equal scores keep profile order.
        results.sortBy { it.score() }
        panel.servers.addAll(results)
        panel.showResults()
    }

    private suspend fun measure(client: OkHttpClient, server: ServerOption, streamUrl: String?, status: TextView): FetchResult {
        val ctx = panel.activity
        // With no parseable stream URL, the test fails with zeros before any request.
        val url = streamUrl?.toHttpUrlOrNull() ?: return FetchResult(server.id, server.displayName, 0, 0, 0, true)
        try {
            status.text = ctx.getString(R.string.server_testing_ping, server.displayName)
            var start = System.nanoTime()
            val playlist = withContext(Dispatchers.IO) {
                client.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string().orEmpty() }
            }
            // The ping includes reading the whole playlist body, since string() runs inside the
            // timed block.
            val pingMs = (System.nanoTime() - start) / 1_000_000
            // The first line that is not a tag names the first segment, relative to the playlist.
            val segment = playlist.lineSequence().map { it.trim() }.firstOrNull { it.isNotEmpty() && !it.startsWith("#") }
                ?.let { url.resolve(it) }
            // The check is an exact prefix, so leading whitespace fails it. The measured ping is
            // still kept in the result.
            if (!playlist.startsWith("#EXTM3U") || segment == null) {
                return FetchResult(server.id, server.displayName, pingMs, 0, 0, true)
            }
            status.text = ctx.getString(R.string.server_testing_speed, server.displayName)
            start = System.nanoTime()
            val bytes = withContext(Dispatchers.IO) {
                client.newCall(Request.Builder().url(segment).build()).execute().use { it.body?.bytes()?.size ?: 0 }
            }
            // The floor of 1 ms avoids dividing by zero when a segment arrives in under a
            // millisecond.
            val segmentMs = maxOf(1L, (System.nanoTime() - start) / 1_000_000)
            // Bits per millisecond equal kilobits per second: 1,000,000 bytes in 800 ms gives
            // 8,000,000 / 800 = 10,000. Multiplying by 8L makes the arithmetic Long.
            val speedKbps = bytes * 8L / segmentMs
            status.text = ctx.getString(R.string.server_testing_hls, server.displayName)
            start = System.nanoTime()
            // The segment is requested again only if the playlist reload succeeds. hlsMs covers
            // both requests.
            val ok = withContext(Dispatchers.IO) {
                val again = client.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful }
                again && client.newCall(Request.Builder().url(segment).build()).execute().use { it.isSuccessful }
            }
            val hlsMs = (System.nanoTime() - start) / 1_000_000
            return FetchResult(server.id, server.displayName, pingMs, speedKbps, hlsMs, !ok)
        } catch (e: java.io.IOException) {
            return FetchResult(server.id, server.displayName, 0, 0, 0, true)
        }
    }
}
