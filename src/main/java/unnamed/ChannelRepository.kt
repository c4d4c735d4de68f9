/*
 * Keeps the browsing state for one open playlist: the channels of the shown category, the category
 * list, the selected channel and both list indices, each in a StateHolder. execute and
 * reloadChannels run restoreCategory, which rebuilds the categories and then goes through
 * changeCategory and selectCategory to launch loadCategory on configHolder. loadCategory fills the
 * channel list and calls syncSelectedIndex to find the selection in it again. setSelectedChannel
 * updates the selection at once, then launches applySelection, which moves the channel to the
 * front of the in-memory recent list, stores it through apiClient and may switch category. While
 * _isLoading is true, moveCategory swaps neighbouring entries and sets needsRefresh,
 * refreshChannels writes the new order to the database, and commitPending ends the mode.
 */
package unnamed

import android.app.Application
import androidx.room.withTransaction
import com.selsavel.player.data.model.Category
import com.selsavel.player.data.model.Channel
import java.util.Collections
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Ids of the built-in categories; refreshChannels leaves them out of the stored order and
 * moveCategory never swaps an entry onto them.
 */
private const val CATEGORY_ID_ALL = "__all__"
private const val CATEGORY_ID_FAVORITES = "__favorites__"
private const val CATEGORY_ID_RECENT = "__recent__"
private const val CATEGORY_ID_SEARCH = "__search__"

class ChannelRepository(
    val playlistRepository: PlaylistRepository,
    private val apiClient: ApiClient,
    private val configHolder: ConfigHolder,
    private val context: Application
) {
    /**
     * Replaced as a whole list each time; moveCategory swaps in an ArrayList copy, so a published
     * list is never changed in place.
     */
    private val _channels = StateHolder<List<Channel>>(emptyList())
    @JvmField val channels: StateHolder<List<Channel>> = _channels

    private val _categories = StateHolder<List<Category>>(emptyList())
    @JvmField val categories: StateHolder<List<Category>> = _categories

    private val _selectedChannel = StateHolder<Channel?>(null)
    @JvmField val selectedChannel: StateHolder<Channel?> = _selectedChannel

    /**
     * setChannelIndex stores negative values unchanged, so this can be below 0; moveCategory
     * checks it against the list before swapping.
     */
    private val _channelIndex = StateHolder<Int>(0)
    @JvmField val channelIndex: StateHolder<Int> = _channelIndex

    private val _selectedCategoryId = StateHolder<String>(CATEGORY_ID_ALL)
    @JvmField val selectedCategoryId: StateHolder<String> = _selectedCategoryId

    private val _categoryIndex = StateHolder<Int>(0)
    @JvmField val categoryIndex: StateHolder<Int> = _categoryIndex

    // Open while categories or channels are being reordered.
    private val _isLoading = StateHolder<Boolean>(false)
    /**
     * moveCategory and commitPending return at once while this is false; resetPending sets it back
     * to false.
     */
    @JvmField val reorderMode: StateHolder<Boolean> = _isLoading

    @JvmField val searchOpen = StateHolder<Boolean>(false)
    @JvmField val quickListVisible = StateHolder<Boolean>(false)
    // Set while an adult category is open.
    @JvmField val adultGate = StateHolder<Boolean>(false)
    /**
     * Every channel of the playlist, reloaded by refreshCategoryList and used there to turn stored
     * recent ids back into channels.
     */
    @JvmField var allChannels: List<Channel> = emptyList()
    // The last list CategoryFilter received.
    val categoryCache = java.util.concurrent.atomic.AtomicReference<List<*>>()
    @JvmField val scope: ConfigHolder = configHolder
    @JvmField val appContext: Application = context

    /**
     * resetPending sets this back to 0.
     */
    private val _progress = StateHolder<Long>(0L)
    // The id of the channel being moved, and of the group being moved.
    @JvmField val channelIdFlow: StateHolder<Long> = _progress

    /**
     * resetPending sets this back to an empty string.
     */
    private val _searchQuery = StateHolder<String>("")
    @JvmField val groupIdFlow: StateHolder<String> = _searchQuery

    /**
     * Set by execute; every DAO query here filters by it, so execute must run before any load.
     */
    private var playlistId: Long = 0L

    /**
     * Set by each swap in moveCategory and cleared by refreshChannels, so several moves are
     * written in one pass.
     */
    private var needsRefresh = false
    /**
     * Chooses whether moveCategory, commitPending and refreshChannels act on categories or on
     * channels.
     */
    @JvmField var categoryMode = false
    /**
     * The category whose channels are loaded; set only when a load finishes or search opens, while
     * _selectedCategoryId can change earlier in setSelectedChannel.
     */
    @JvmField var selectedCategory: String = CATEGORY_ID_ALL
    private var isSelectingCategory = false
    private var refreshTimer: Job? = null

    /**
     * Newest first, each channel with the time it was put first (0 when read back from storage);
     * compound reads and edits hold its lock because coroutines touch it.
     */
    private val recentItems = Collections.synchronizedList(mutableListOf<Pair<Channel, Long>>())
    /**
     * Maximum size of recentItems; at 0 or below, the recent category is neither inserted nor
     * kept.
     */
    private var recentLimit = 20

    /**
     * Holds the latest category load; selectCategory cancels the previous one first, and execute
     * waits on it.
     */
    private var searchJob: Job? = null
    /**
     * Holds the latest applySelection; setSelectedChannel cancels the previous one before starting
     * another.
     */
    private var selectJob: Job? = null
    // The lists and index as they were when reordering began (MainActivityAction 3).
    @JvmField var pendingChannels: List<Channel> = emptyList()
    @JvmField var pendingCategories: List<Category> = emptyList()
    @JvmField var pendingIndex = 0
    /**
     * The category last passed to changeCategory, compared there to see whether an adult category
     * is being left.
     */
    private var previousCategoryId = CATEGORY_ID_ALL
    /**
     * The selection before the latest change to a channel with another id.
     */
    private var previousChannel: Channel? = null

    /**
     * Works only in reorder mode: copies the pending list and index for the current mode into the
     * shown state, then resetPending ends the mode; needsRefresh is left as it is.
     */
    fun commitPending() {
        if (!_isLoading.value) return
        if (categoryMode) {
            _categories.value = pendingCategories
            _categoryIndex.value = pendingIndex
        } else {
            _channels.value = pendingChannels
            _channelIndex.value = pendingIndex
        }
        resetPending()
    }

    private fun resetPending() {
        _isLoading.value = false
        _progress.value = 0L
        _searchQuery.value = ""
        pendingChannels = emptyList()
        pendingCategories = emptyList()
    }

    // Persists the current order of categories or channels once after a change.
    suspend fun refreshChannels() {
        // The flag is cleared before any write, so an early return or a failing write does not
        // cause another attempt.
        if (!needsRefresh) return
        needsRefresh = false

        if (categoryMode) {
            // Only real group ids make up the order; for [__all__, __favorites__, News, Sport] the
            // ids are [News, Sport].
            val ids = _categories.value.filter { category ->
                category.id != CATEGORY_ID_ALL &&
                    category.id != CATEGORY_ID_FAVORITES &&
                    category.id != CATEGORY_ID_RECENT &&
                    category.id != CATEGORY_ID_SEARCH
            }.map { it.id }
            if (ids.isEmpty()) return

            // Wrapped in a Room transaction, so a failing write rolls back the whole order.
            playlistRepository.database.withTransaction(
                SortOrderUpdate(
                    names = ArrayList(ids),
                    repository = playlistRepository,
                    playlistId = playlistId
                )
            )
        } else {
            val currentChannels = _channels.value
            if (currentChannels.isEmpty()) return

            // Favourites are saved through saveAllSorted, every other list through
            // saveAllPositions.
            if (selectedCategory == CATEGORY_ID_FAVORITES) {
                playlistRepository.database.withTransaction {
                    ChannelPositionSaver(
                        channels = currentChannels,
                        playlistRepository = playlistRepository,
                    ).saveAllSorted()
                }
            } else {
                playlistRepository.database.withTransaction {
                    ChannelPositionSaver(
                        channels = currentChannels,
                        playlistRepository = playlistRepository
                    ).saveAllPositions()
                }

                // After a save, the selection's number becomes its 1-based place in the list; for
                // example, a channel now at index 2 gets number 3.
                _selectedChannel.value?.let { selected ->
                    val index = currentChannels.indexOfFirst { it.id == selected.id }
                    if (index >= 0) {
                        _selectedChannel.value = selected.copy(number = index + 1)
                    }
                }
            }
        }
    }

    /**
     * Runs after loadCategory replaces the list; it looks for the selection by id, then by a
     * nonzero backendChannelId, and updates the index and the selection.
     */
    private fun syncSelectedIndex() {
        val selected = _selectedChannel.value
        val list = _channels.value

        if (list.isEmpty()) {
            _channelIndex.value = 0
            return
        }

        if (selected == null) {
            _channelIndex.value = 0
            return
        }

        var index = list.indexOfFirst { it.id == selected.id }
        
        if (index < 0 && selected.backendChannelId != 0L) {
            index = list.indexOfFirst { it.backendChannelId == selected.backendChannelId }
        }
        
        val match = index.takeIf { it >= 0 }
        val matchIndex = match ?: -1

        if (matchIndex >= 0) {
            _channelIndex.value = matchIndex
            val channel = list[matchIndex]
            
            // The selection is replaced only when the list entry differs. If the entry has no
            // catchup days and the old selection has some, for example 0 against 7, the catchup
            // fields of the old selection are kept.
            if (channel.catchupDays != selected.catchupDays || channel.number != selected.number || channel.id != selected.id) {
                val updated = if (channel.catchupDays <= 0 && selected.catchupDays > 0) {
                    channel.copy(
                        catchupType = selected.catchupType,
                        catchupSource = selected.catchupSource,
                        catchupDays = selected.catchupDays
                    )
                } else {
                    channel
                }
                _selectedChannel.value = updated
            }
        } else {
            // A selection that is not in this category stays selected, but the index falls back to
            // the first row.
            _channelIndex.value = 0
        }
    }

    /**
     * Puts the recent entry after favourites, or at position 1 when there are none. The position
     * is clamped to the list size: [All] gives position 1, which appends, and an empty list gives
     * 0.
     */
    private fun insertRecentCategory(updated: ArrayList<Category>) {
        val sz = synchronized(recentItems) { recentItems.size }
        if (sz > 0 && recentLimit > 0) {
            val favIndex = updated.indexOfFirst { it.id == CATEGORY_ID_FAVORITES }
            val pos = if (favIndex >= 0) favIndex + 1 else 1
            val clampedPos = if (pos > updated.size) updated.size else pos
            updated.add(
                clampedPos,
                Category.recent(context, sz)
            )
        }
    }

    /**
     * Cancels any pending load first. Search loads nothing and only empties the list; every other
     * id is loaded in the background.
     */
    fun selectCategory(categoryId: String) {
        searchJob?.cancel()
        searchOpen.value = categoryId == CATEGORY_ID_SEARCH
        
        if (categoryId == CATEGORY_ID_SEARCH) {
            selectedCategory = categoryId
            _channels.value = emptyList()
            _channelIndex.value = 0
            return
        }

        searchJob = configHolder.launch { loadCategory(categoryId) }
    }

    fun closeSearch() {
        searchOpen.value = false
    }

    /**
     * Goes through setChannelIndex, so stepping back from 0 stores -1 without clamping.
     */
    fun moveQuickSelection(step: Int) {
        setChannelIndex(_channelIndex.value + step)
    }

    /**
     * In category mode, swaps the current entry with the one at current index plus offset unless
     * that one is built in. For example, [All, Fav, News, Sport] at index 3 with offset -1 becomes
     * [All, Fav, Sport, News] at index 2.
     */
    fun moveCategory(offset: Int) {
        if (!_isLoading.value) return

        if (categoryMode) {
            val list = ArrayList(_categories.value)
            val target = _categoryIndex.value + offset
            if (target in list.indices) {
                val item = list[target]
                if (item.id != CATEGORY_ID_ALL &&
                    item.id != CATEGORY_ID_FAVORITES &&
                    item.id != CATEGORY_ID_RECENT &&
                    item.id != CATEGORY_ID_SEARCH
                ) {
                    val currentIdx = _categoryIndex.value
                    Collections.swap(list, currentIdx, target)
                    _categories.value = list
                    _categoryIndex.value = target
                    needsRefresh = true
                }
            }
        } else {
            // Both indices are checked here, since the channel index can be negative.
            val list = ArrayList(_channels.value)
            val target = _channelIndex.value + offset
            if (target in list.indices && _channelIndex.value in list.indices) {
                val currentIdx = _channelIndex.value
                Collections.swap(list, currentIdx, target)
                _channels.value = list
                _channelIndex.value = target
                needsRefresh = true
            }
        }
    }

    /**
     * After the DAO update, the categories are rebuilt so their counts match the database.
     */
    suspend fun setChannelValue(value: Long, group: String) {
        playlistRepository.channelDao.updateChannelValue(playlistId, value, group)
        refreshCategoryList()
    }

    /**
     * The list index and the category are chosen now; recent-list and storage work runs later in
     * applySelection.
     */
    fun setSelectedChannel(channel: Channel) {
        val previousSelected = _selectedChannel.value
        if (previousSelected != null && previousSelected.id != channel.id) {
            previousChannel = previousSelected
        }
        
        _selectedChannel.value = channel

        val channelList = _channels.value
        val directIndex = channelList.indexOfFirst { it.id == channel.id }.takeIf { it >= 0 }
        // Falls back to matching by channel number when the id is not in the shown list; the list
        // entry then becomes the selection.
        val matchIndex = directIndex ?: channelList.indexOfFirst { it.number == channel.number }.takeIf { it >= 0 }
        
        if (matchIndex != null && matchIndex >= 0) {
            _channelIndex.value = matchIndex
            if (channelList[matchIndex].id != channel.id) {
                _selectedChannel.value = channelList[matchIndex]
            }
        }

        // From search, the channel's group is used, or All when the group is blank. In All,
        // Favorites or Recent, the category stays when the channel is in the list. Otherwise the
        // group is used, so a Sport channel picked while News is shown gives "Sport".
        val nextCategory = when {
            selectedCategory == CATEGORY_ID_SEARCH -> {
                val group = channel.group?.takeIf { it.isNotBlank() }
                group ?: CATEGORY_ID_ALL
            }
            matchIndex != null && matchIndex >= 0 && 
                (selectedCategory == CATEGORY_ID_ALL || 
                 selectedCategory == CATEGORY_ID_FAVORITES || 
                 selectedCategory == CATEGORY_ID_RECENT) -> selectedCategory
            else -> {
                val group = channel.group?.takeIf { it.isNotBlank() }
                group ?: CATEGORY_ID_ALL
            }
        }

        if (nextCategory != _selectedCategoryId.value) {
            _selectedCategoryId.value = nextCategory
        }

        val targetChannel = if (matchIndex != null && matchIndex >= 0) {
            _channels.value[matchIndex]
        } else {
            channel
        }

        // A newer selection cancels the previous selection's pending work.
        selectJob?.cancel()
        selectJob = configHolder.launch { applySelection(targetChannel, nextCategory) }
    }

    // Reloads the open playlist: its categories (favourites counted anew), then the category shown.
    suspend fun reloadChannels() = restoreCategory()

    // Opens a playlist: its categories, then the stored category.
    suspend fun execute(playlistId: Long) {
        // Must be set before restoreCategory, whose queries all read it.
        this.playlistId = playlistId
        restoreCategory()
        // The stored category's channels are loaded before the caller tunes the last channel in them.
        searchJob?.join()
    }

    // Loads the channels of one category: all, favorites, recent or a channel group.
    private suspend fun loadCategory(categoryId: String) {
        val dao = playlistRepository.channelDao
        val list = when (categoryId) {
            CATEGORY_ID_ALL -> dao.loadChannels(playlistId).map { it.toChannel() }
            CATEGORY_ID_FAVORITES -> dao.loadFavoriteChannels(playlistId).map { it.toChannel() }
            // Recent channels come from memory, newest first, not from the database.
            CATEGORY_ID_RECENT -> synchronized(recentItems) { recentItems.map { it.first } }
            else -> dao.loadChannelsByGroup(playlistId, categoryId).map { it.toChannel() }
        }
        // The selection state changes only after the list is loaded, so the shown category and its
        // channels are updated together.
        selectedCategory = categoryId
        _selectedCategoryId.value = categoryId
        adultGate.value = AdultContentFilter.isAdult(categoryId)
        // Read back by restoreCategory when the playlist opens again.
        apiClient.setLastCategoryId(categoryId)
        // Becomes 0 when the category is not in the list, for example when the recent entry is
        // hidden.
        _categoryIndex.value = _categories.value.indexOfFirst { it.id == categoryId }.coerceAtLeast(0)
        _channels.value = list
        syncSelectedIndex()
    }

    // Puts the channel first in the recent list, stores it as the last channel and opens its
    // category.
    private suspend fun applySelection(channel: Channel, categoryId: String) {
        // Moves the channel to the front under the lock. For example, [A, B, C] with B selected
        // becomes [B, A, C], and past recentLimit the oldest entries are removed.
        val recentIds = synchronized(recentItems) {
            recentItems.removeAll { it.first.id == channel.id }
            recentItems.add(0, channel to System.currentTimeMillis())
            while (recentItems.size > recentLimit) recentItems.removeAt(recentItems.size - 1)
            recentItems.map { it.first.id }
        }
        apiClient.saveRecentChannelIds(recentIds)
        apiClient.saveLastPosition(channel)
        apiClient.setLastChannelId(channel.id)
        // Read back at start-up to tune to the same channel (ChannelSelectContinuation).
        apiClient.setLastChannelNumber(channel.number)
        // Updates the count on the recent category entry, or adds or removes that entry.
        updateRecentCategory()
        // Loads here, outside searchJob, only when the chosen category is not already loaded.
        if (categoryId != selectedCategory) loadCategory(categoryId)
    }

    private suspend fun refreshCategoryList() {
        // Also refreshes allChannels, which the recent ids are resolved against below.
        allChannels = playlistRepository.channelDao.loadChannels(playlistId).map { it.toChannel() }
        // The recent list saved by applySelection is read back once, in its saved order.
        synchronized(recentItems) {
            if (recentItems.isEmpty()) {
                // Ids that no longer match a channel are dropped; restored entries get time 0.
                apiClient.getRecentChannelIds().mapNotNullTo(recentItems) { id ->
                    allChannels.find { it.id == id }?.let { it to 0L }
                }
            }
        }
        val existingCategories = playlistRepository.loadCategories(playlistId)
        // Categories with no channels are hidden, except search.
        val filteredCategories = ArrayList(existingCategories.filter { category ->
            category.channelCount > 0 || category.id == CATEGORY_ID_SEARCH
        })
        insertRecentCategory(filteredCategories)
        _categories.value = filteredCategories
    }

    private suspend fun restoreCategory() {
        // Read before the rebuild; search, a blank id or an id missing from the rebuilt list all
        // fall back to All.
        val storedCategory = apiClient.lastCategoryId.first()
        refreshCategoryList()
        val categories = _categories.value
        val targetCategory = if (
            storedCategory.isBlank() ||
            storedCategory == CATEGORY_ID_SEARCH ||
            categories.isEmpty() ||
            categories.none { it.id == storedCategory }
        ) {
            CATEGORY_ID_ALL
        } else {
            storedCategory
        }
        _selectedCategoryId.value = targetCategory
        val categoryIndex = categories.indexOfFirst { it.id == targetCategory }.takeIf { it >= 0 }
        _categoryIndex.value = categoryIndex ?: 0
        // Publishes the index first, then goes through changeCategory to load the channels.
        changeCategory(targetCategory)
    }

    private fun changeCategory(categoryId: String) {
        val currentCategory = previousCategoryId
        
        // Leaving an adult category for a regular one stops its timer.
        if (AdultContentFilter.isAdult(currentCategory) && !AdultContentFilter.isAdult(categoryId)) {
            refreshTimer?.cancel()
        }
        
        previousCategoryId = categoryId
        selectCategory(categoryId)
    }

    /**
     * Clamps to the category list; an empty list gives 0.
     */
    fun setCategoryIndex(index: Int) {
        val maxIndex = (_categories.value.size - 1).coerceAtLeast(0)
        _categoryIndex.value = index.coerceIn(0, maxIndex)
    }

    /**
     * Values of 0 or more are clamped to the last row; with 5 channels, 9 becomes 4, and an empty
     * list gives 0.
     */
    fun setChannelIndex(index: Int) {
        if (index < 0) {
            _channelIndex.value = index
        } else {
            val maxIndex = (_channels.value.size - 1).coerceAtLeast(0)
            _channelIndex.value = index.coerceIn(0, maxIndex)
        }
    }

    // Empties the recent list, its stored ids and its category entry.
    fun clearRecent() {
        // Memory and stored ids are both emptied before updateRecentCategory removes the entry.
        synchronized(recentItems) { recentItems.clear() }
        apiClient.saveRecentChannelIds(emptyList())
        updateRecentCategory()
    }

    /**
     * With recent items, this updates the count on the entry or inserts a new one. With no items,
     * or a limit of 0, it removes the entry; for example, after clearRecent the __recent__ row
     * disappears.
     */
    fun updateRecentCategory() {
        val categories = ArrayList(_categories.value)
        val existingIndex = categories.indexOfFirst { it.id == CATEGORY_ID_RECENT }.takeIf { it >= 0 }
        val recentCount = synchronized(recentItems) { recentItems.size }
        
        if (recentCount > 0 && recentLimit > 0) {
            if (existingIndex != null && existingIndex >= 0) {
                categories[existingIndex] = Category.recent(context, recentCount)
            } else {
                insertRecentCategory(categories)
            }
        } else if (existingIndex != null && existingIndex >= 0) {
            categories.removeAt(existingIndex)
        }
        
        _categories.value = categories
    }
}
