/*
 * Reads the focused channel from the channel repository and the now and next programmes from the
 * EPG repository, then sets texts and visibility on the ChannelInfoBinding views. Each group of
 * views is shown or hidden as a whole, so a missing programme hides its badge, times, title and
 * description together.
 */
package unnamed

import android.view.View
import com.selsavel.player.MainActivity
import com.selsavel.player.R
import com.selsavel.player.data.model.EpgProgram
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the channel info panel for the channel focused in the channel list: its name and group,
 * the programme on now (time, title, progress, time left, description) and the next one. Without
 * programme data the "no data" line is shown instead.
 */
class ChannelInfoLoadCoroutine(
    private val activity: MainActivity,
    private val panel: ChannelInfoBinding,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = activity.viewModel.channelRepository
        // An index outside the list returns without changing the panel.
        val channel = repository.channels.value.getOrNull(repository.channelIndex.value) ?: return
        panel.channelName.text = channel.name
        panel.channelGroup.text = channel.group
        panel.channelGroup.visibility = if (channel.group.isBlank()) View.GONE else View.VISIBLE

        val epg = activity.viewModel.epgRepository
        val now = epg.currentTime()
        val epgId = channel.epgId
        val current = if (epgId != null) epg.getCurrentProgram(now, epgId) else null
        // The next programme is looked up at the current one's stop time, or at now when there is
        // none; a channel without epgId has neither.
        val next = if (epgId != null) epg.getNextProgram(current?.stopTime ?: now, epgId) else null

        val hasData = current != null
        panel.noData.visibility = if (hasData) View.GONE else View.VISIBLE
        val currentViews = listOf(panel.nowBadge, panel.currentTime, panel.currentTitle, panel.progressFrame, panel.remaining, panel.currentDesc)
        currentViews.forEach { it.visibility = if (hasData) View.VISIBLE else View.GONE }
        if (current != null) {
            panel.nowBadge.text = activity.getString(R.string.epg_now)
            panel.currentTime.text = timeRange(current)
            panel.currentTitle.text = current.title
            bindText(panel.currentDesc, current.description)
            // Divided by 100 to get the filled share of the bar; for example, 25 gives 0.25.
            val fraction = current.progressPercent(now) / 100f
            // Posted so the frame has been laid out and has a width; for example, a 400-pixel
            // frame and 0.25 give a 100-pixel fill.
            panel.progressFrame.post {
                val params = panel.progressFill.layoutParams
                params.width = (panel.progressFrame.width * fraction).toInt()
                panel.progressFill.layoutParams = params
            }
            // Negative time left becomes 0, and the division truncates, so 90 seconds left show as
            // 1 minute.
            val minutesLeft = ((current.stopTime - now).coerceAtLeast(0L) / 60_000L).toInt()
            panel.remaining.text = activity.getString(R.string.epg_remaining, activity.getString(R.string.epg_minutes, minutesLeft))
        }

        val nextViews = listOf(panel.spacerNext, panel.nextBadge, panel.nextTime, panel.nextTitle, panel.nextDesc)
        nextViews.forEach { it.visibility = if (next != null) View.VISIBLE else View.GONE }
        if (next != null) {
            panel.nextBadge.text = activity.getString(R.string.epg_next)
            panel.nextTime.text = timeRange(next)
            panel.nextTitle.text = next.title
            bindText(panel.nextDesc, next.description)
        }
    }

    private fun bindText(view: android.widget.TextView, text: String?) {
        view.text = text
        // A null or blank text hides the view.
        view.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    private fun timeRange(program: EpgProgram): String {
        // A new formatter is made on each call, using the default locale and time zone; a
        // programme from 20:00 to 21:00 gives "20:00 – 21:00".
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(Date(program.startTime)) + " – " + format.format(Date(program.stopTime))
    }
}
