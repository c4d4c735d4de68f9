package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.selsavel.player.MainActivity
import com.selsavel.player.R
import com.selsavel.player.data.local.dao.ChannelDao
import com.selsavel.player.data.local.dao.EpgDao
import com.selsavel.player.data.local.entity.EpgEntity
import com.selsavel.player.data.model.Channel
import java.util.Objects
import kotlinx.coroutines.Job
import androidx.lifecycle.LifecycleCoroutineScope as ActivityScope

/**
 * Search panel: search history, channel matches and programme matches.
 */
class SearchController(
    val activity: MainActivity,
    val channelDao: ChannelDao,
    val epgDao: EpgDao,
    val historyRepo: ApiClient,
    val scope: ActivityScope
) {
    var isOpen = false
    var binding: ChannelItemBinding? = null
    var listController: ChangeListener? = null
    var searchJob: Job? = null
    var historyJob: Job? = null
    var channelId: Long = 0L
    var channelsSink: ChannelSink? = null
    var programsSink: ProgramSink? = null
    var textWatcher: ProgramSink? = null
    var channelCount = 0
    var focusRunnable: FocusRunnable? = null

    fun detach() {
        searchJob?.cancel(null)
        historyJob?.cancel(null)
        // Pending callback is removed before the binding is dropped so it cannot fire on a
        // detached view.
        focusRunnable?.let { binding?.searchInput?.removeCallbacks(it) }
        focusRunnable = null
        channelsSink = null
        programsSink = null
        textWatcher = null
        binding = null
        listController = null
    }

    // ───── Фокус ─────
    var focusRequested = true

    fun requestSearchFocus() {
        focusRequested = true

        listController?.setSelectedPosition(-1)
        binding?.searchInput?.let { et ->
            et.requestFocus()
            et.setSelection(et.text.length)
            et.requestFocus()
            // Replaces any pending focus retry so only one delayed request is queued.
            focusRunnable?.let { et.removeCallbacks(it) }
            focusRunnable = FocusRunnable(this, 1, et)
            // Delayed retry of focus after the layout settles; detach removes it.
            et.postDelayed(focusRunnable!!, 200)
        }
    }

    fun hideKeyboard() {
        val imm = binding?.let { b -> activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager }
        imm?.hideSoftInputFromWindow(binding!!.searchInput.windowToken, 0)
    }

    fun scrollToIndex(index: Int) {
        val total = listController?.itemCount ?: 0
        if (total == 0) return
        // Index is clamped, so moving past either end stays on the first or last item.
        val clamped = index.coerceIn(0, total - 1)
        selectedIndex = clamped

        // The first move from the search field hands focus over to the result list.
        if (focusRequested) {
            focusRequested = false
            hideKeyboard()
            binding?.resultsList?.requestFocus()
        }

        listController?.setSelectedPosition(clamped)

        binding?.resultsList?.let { rv ->
            val lm = rv.layoutManager as? LinearLayoutManager ?: return@let
            val view = rv.getChildAt(0)
            val itemHeight = if (view != null) view.height else 0
            val recyclerHeight = rv.height
            // Offset centres the selected row, assuming rows match the first child's height; with
            // no child the row aligns to the middle edge.
            lm.scrollToPositionWithOffset(clamped, (recyclerHeight - itemHeight) / 2)
        }
    }

    // ───── История ─────
    var historyItems = emptyList<Any>()

    fun showHistory() {
        val items = historyRepo.getSearchHistory()
        if (items.isEmpty()) {
            listController?.submitList(emptyList())
            // The empty view stays hidden even with no history.
            binding?.emptyView?.visibility = View.GONE
        } else {
            val list = mutableListOf<Any>()
            list.add(WhichHeader(Objects.requireNonNull(activity.getString(R.string.search_history_title))))
            items.forEach { list.add(HistoryItem(it)) }
            list.add(ClearHistoryItem)
            listController?.submitList(list)
            binding?.emptyView?.visibility = View.GONE
            selectedIndex = 0
            // Nothing is highlighted until the user moves into the list.
            listController?.setSelectedPosition(-1)
        }
    }

    suspend fun loadChannelMap() {
        val channels = channelDao.fetchChannelsForPlaylist(channelId)
        // Channels without an EPG id cannot be matched to programmes and are left out; a repeated
        // EPG id keeps the last channel.
        channelMap = channels
            .filter { !it.epgId.isNullOrBlank() }
            .associate { it.epgId!! to it.toChannel() }
    }

    /** Strips FTS special characters and turns the query into a prefix match. */
    fun normalizeQuery(query: String): String = query
        .replace("\"", "")
        .replace("*", "")
        .replace("'", "")
        .let { "$it*" }

    fun buildProgramList(programs: List<EpgEntity>, channelMap: Map<String, Channel>, now: Long): ArrayList<ProgramItem> {
        // Duplicates share channel and start time; the first occurrence wins and order is
        // preserved.
        val unique = programs.distinctBy { it.channelId to it.startTime }
        val result = ArrayList<ProgramItem>(unique.size)

        unique.forEach { entity ->
            val program = entity.toEpgProgram()
            // Programmes whose channel has no EPG id in the map are skipped.
            val channel = channelMap[program.channelId] ?: return@forEach

            // Past programmes are kept only while they are still within the channel's catch-up window.
            if (program.stopTime <= now && (!channel.hasArchive || (now - program.startTime) > channel.catchupDays * 86_400_000L)) return@forEach

            // A programme ending exactly at now counts as ARCHIVE, not NOW, since stopTime must be
            // greater than now.
            val state = when {
                program.startTime <= now && program.stopTime > now -> ProgramState.NOW
                program.startTime > now -> ProgramState.FUTURE
                else -> ProgramState.ARCHIVE
            }
            result += ProgramItem(program, channel, state)
        }
        return result
    }

    fun buildSections(): ArrayList<Any> {
        // Capacity covers history, programmes and the header plus one spare slot.
        val allItems = ArrayList<Any>(historyItems.size + programCount + 2)
        allItems.addAll(historyItems)
        if (programCount > 0) {
            allItems.add(WhichHeader(Objects.requireNonNull(activity.getString(R.string.search_section_programs))))
            // Only the first programCount programmes are shown; programCount must not exceed
            // programs.size.
            allItems.addAll(programs.subList(0, programCount))
        }
        return allItems
    }

    var query = ""
    var programs = emptyList<ProgramItem>()
    var programCount = 0
    var selectedIndex = 0
    var channelMap = emptyMap<String, Channel>()
    var channelLimit = 3
    val callbacks = SearchCallbacks(this)
}
