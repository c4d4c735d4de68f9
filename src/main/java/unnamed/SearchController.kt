package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleCoroutineScope as ActivityScope
import unnamed.HeaderItem as WhichHeader
import unnamed.SearchAdapter.HistoryItem
import unnamed.SearchAdapter.ProgramRow as ProgramItem
import unnamed.SearchAdapter.ProgramState

/**
 * Search panel: search history, channel matches and programme matches.
 * MainActivity opens it in the channel panel (showChannelSearch) and closes it (hideChannelSearch).
 */
class SearchController(
    val activity: MainActivity,
    val channelDao: ChannelDao,
    val epgDao: EpgDao,
    val historyRepo: ApiClient,
    @JvmField
    val scope: ActivityScope
) {
    @JvmField var active = false
    @JvmField var panel: ChannelItemBinding? = null
    @JvmField var adapter: SearchAdapter? = null
    @JvmField
    var searchJob: Job? = null
    @JvmField var programJob: Job? = null
    @JvmField
    var channelCount = 0
    @JvmField
    var focusRunnable: FocusRunnable? = null
    @JvmField val context: Context = activity
    @JvmField var onChannelSelected: ValueHandler? = null
    @JvmField var onProgramSelected: ValueHandler? = null
    @JvmField var onClose: ValueHandler? = null
    /** All channels of the playlist, searched by name. */
    @JvmField var channels: List<Channel> = emptyList()
    /** A blank query shows the search history. */
    @JvmField var showHistory = true
    @JvmField var channelResults: List<Any> = emptyList()
    @JvmField var programResults: List<Any> = emptyList()
    /** The rows of the current query and how many of them are shown (10 more near the end). */
    @JvmField var results: List<Any> = emptyList()
    @JvmField var shownCount = 0
    /** The panel's width before the search widened it. */
    @JvmField var savedWidth = 0
    @JvmField val history = History()

    /** The stored search history. */
    inner class History {
        fun add(query: String) = historyRepo.addSearchHistory(query)

        fun clear() = activity.getSharedPreferences("quick_start", 0).edit().remove("search_history").apply()
    }

    /** Runs the search again after each change of the input, 300 ms after the typing stops. */
    @JvmField val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            if (text == query) return
            query = text
            searchJob?.cancel(null)
            searchJob = scope.launch {
                delay(300)
                refresh()
            }
        }
    }

    fun destroy() {
        searchJob?.cancel(null)
        programJob?.cancel(null)
        // Pending callback is removed before the binding is dropped so it cannot fire on a
        // detached view.
        focusRunnable?.let { panel?.searchInput?.removeCallbacks(it) }
        focusRunnable = null
        panel = null
        adapter = null
    }

    // ───── Фокус ─────
    @JvmField var inputFocused = true

    fun focusInput() {
        inputFocused = true

        adapter?.setSelection(-1)
        panel?.searchInput?.let { et ->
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
        val imm = panel?.let { b -> activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager }
        imm?.hideSoftInputFromWindow(panel!!.searchInput.windowToken, 0)
    }

    fun selectResult(index: Int) {
        val total = adapter?.itemCount ?: 0
        if (total == 0) return
        // Index is clamped, so moving past either end stays on the first or last item.
        val clamped = index.coerceIn(0, total - 1)
        selectedIndex = clamped

        // The first move from the search field hands focus over to the result list.
        if (inputFocused) {
            inputFocused = false
            hideKeyboard()
            panel?.channelList?.requestFocus()
        }

        adapter?.setSelection(clamped)

        panel?.channelList?.let { rv ->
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
            historyItems = emptyList()
            adapter?.submitList(emptyList<Any>())
            // The empty view stays hidden even with no history.
            panel?.searchCount?.visibility = View.GONE
        } else {
            val list = mutableListOf<Any>()
            list.add(WhichHeader(Objects.requireNonNull(activity.getString(R.string.search_history_title))))
            items.forEach { list.add(HistoryItem(it)) }
            list.add(SearchAdapter.ClearHistoryItem.INSTANCE)
            historyItems = list
            adapter?.submitList(list)
            panel?.searchCount?.visibility = View.GONE
            selectedIndex = 0
            // Nothing is highlighted until the user moves into the list.
            adapter?.setSelection(-1)
        }
    }

    suspend fun loadChannelMap() {
        // Channels without an EPG id cannot be matched to programmes and are left out; a repeated
        // EPG id keeps the last channel.
        channelMap = channels
            .filter { !it.epgId.isNullOrBlank() }
            .associate { it.epgId!! to it }
    }

    /**
     * Shows the rows for the current query: the history for a blank query, else the channels whose
     * name contains it (10 rows at first) and their count.
     */
    fun refresh() {
        val text = query.trim()
        if (text.isEmpty()) {
            programJob?.cancel(null)
            channelResults = emptyList()
            results = emptyList()
            shownCount = 0
            if (showHistory) showHistory() else adapter?.submitList(emptyList<Any>())
            return
        }
        channelResults = channels.filter { it.name.contains(text, ignoreCase = true) }
        results = channelResults
        shownCount = minOf(10, results.size)
        selectedIndex = 0
        adapter?.setSelection(-1)
        adapter?.submitList(visibleResults())
        panel?.searchCount?.let {
            it.text = channelResults.size.toString()
            it.visibility = View.VISIBLE
        }
        // The programmes whose title or description matches follow the channels, under their header.
        programJob?.cancel(null)
        programJob = scope.launch {
            programs = buildProgramList(epgDao.searchPrograms(normalizeQuery(text), 50), channelMap, System.currentTimeMillis())
            programCount = programs.size
            historyItems = emptyList()
            results = channelResults + buildSections()
            shownCount = minOf(maxOf(shownCount, 10), results.size)
            adapter?.submitList(visibleResults())
        }
    }

    /** The rows shown so far: the first shownCount results. */
    fun visibleResults(): List<Any> = ArrayList(results.subList(0, minOf(shownCount, results.size)))

    /** A chosen row: a channel plays, a programme goes to its handler, a history entry is searched again. */
    fun openResult(row: Any?) {
        when (row) {
            is Channel -> onChannelSelected?.invoke(row)
            is SearchAdapter.ProgramRow -> onProgramSelected?.invoke(row)
            is SearchAdapter.HistoryItem -> searchFor(row.query)
            is SearchAdapter.ClearHistoryItem -> clearHistory()
        }
    }

    fun searchFor(text: String) {
        panel?.searchInput?.setText(text)
        query = text
        refresh()
    }

    fun clearHistory() {
        history.clear()
        showHistory()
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

    @JvmField var query = ""
    var programs = emptyList<ProgramItem>()
    @JvmField
    var programCount = 0
    @JvmField
    var selectedIndex = 0
    var channelMap = emptyMap<String, Channel>()
    var channelLimit = 3
}
