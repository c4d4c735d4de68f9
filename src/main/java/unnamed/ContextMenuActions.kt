package unnamed

import android.content.Context
import android.widget.Toast
import com.selsavel.player.R
import com.selsavel.player.data.local.entity.ChannelEntity
import com.selsavel.player.data.model.Category
import com.selsavel.player.data.model.Channel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The context menu's background work. Hidden channels and groups are kept in the icon store's
 * preferences under hiddenKey (value: the title), the keys of HiddenCategory; hiding removes their
 * rows from the database, playlist loads leave them out, and restoring reloads the playlist.
 */

/** The playlist a channel is stored under. */
internal suspend fun ChannelRepository.playlistOf(channel: Channel): Long =
    withContext(Dispatchers.IO) { playlistRepository.channelDao.getChannelById(channel.id)?.playlistId ?: 0L }

/**
 * Loads the menu's rows: kind 0 puts the icon grid on the category's current icon, kind 1 lists the
 * hidden channels and groups (HiddenCategory rows).
 */
class LoadItemsCoroutine(
    private val menu: ChannelContextMenu,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Kind 0 changes the grid only when a saved icon name is found in ALL_ITEMS; otherwise the
     * grid stays as it is.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val adapter = menu.iconAdapter ?: return
            val category = menu.targetCategory ?: return
            val key = menu.prefs.prefs.getString("icon_" + category.id, null) ?: return
            // Every ALL_ITEMS entry must be a CategoryItem for this cast. A saved name that is no
            // longer listed gives -1, and the selection is left unchanged.
            val index = ChannelCategories.ALL_ITEMS.indexOfFirst { (it as CategoryItem).name == key }
            if (index >= 0) {
                val previous = adapter.position
                adapter.position = index
                // Both the old cell and the new cell are redrawn, so the old highlight goes away.
                adapter.notifyItemChanged(previous)
                adapter.notifyItemChanged(index)
                menu.updateSelection()
            }
            return
        }
        val items = ArrayList<BaseItem>()
        // This reads every preference in the store, but only the hidden_ keys are used.
        for ((key, value) in menu.prefs.prefs.all) {
            if (!key.startsWith("hidden_")) continue
            val isGroup = key.startsWith("hidden_g_")
            // hiddenKey writes the hash as an unsigned number, so a hash of -1 is stored as
            // 4294967295 and parses as a Long. A key that does not parse is skipped.
            val id = key.substringAfter(if (isGroup) "hidden_g_" else "hidden_c_")
            items.add(HiddenCategory(id.toLongOrNull() ?: continue, value.toString(), isGroup))
        }
        // The busy flag is cleared on both paths, whether the menu closes or shows the list.
        menu.isBusy = false
        // With nothing hidden, the menu closes instead of showing an empty list.
        if (items.isEmpty()) {
            menu.dismiss()
            return
        }
        menu.showMenu(menu.activity.getString(R.string.ctx_show_hidden), items)
    }
}

/** Marks (kind 0) or unmarks (kind 1) a channel as adult, then reloads the lists. */
class ChannelAdultCoroutine(
    private val menu: ChannelContextMenu,
    private val channel: Channel,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = menu.viewModel.repository
        // This is 0 when the channel's row is no longer in the database.
        val playlistId = repository.playlistOf(channel)
        withContext(Dispatchers.IO) {
            // The flag is set by backend id within the playlist, so every row of that channel in
            // it changes.
            repository.playlistRepository.channelDao.updateAdultFlag(playlistId, channel.backendChannelId, kind == 0)
        }
        repository.execute(playlistId)
    }
}

/**
 * The menu's list edits: hiding the channel or the category, moving the channel to a group, and
 * restoring a hidden item.
 */
class ChannelActionsCoroutine private constructor(
    private val menu: ChannelContextMenu,
    private val channel: Channel?,
    private val category: Category?,
    private val group: ChannelContextMenu.GroupItem?,
    private val hidden: HiddenCategory?
) : suspend (CoroutineScope) -> Unit {
    /** Hides the channel, or with no channel the category. */
    constructor(channel: Channel?, menu: ChannelContextMenu, category: Category?, completion: Continuation<*>?) :
        this(menu, channel, category, null, null)

    /** Moves the channel to the group; dbCategoryId is the number the group's name starts with. */
    constructor(menu: ChannelContextMenu, channel: Channel, group: ChannelContextMenu.GroupItem, dbCategoryId: String, completion: Continuation<*>?) :
        this(menu, channel, null, group, null)

    /** Brings a hidden channel or group back. */
    constructor(menu: ChannelContextMenu, hidden: HiddenCategory, completion: Continuation<*>?) :
        this(menu, null, null, null, hidden)

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = menu.viewModel.repository
        val dao = repository.playlistRepository.channelDao
        val activity = menu.activity
        // With no channel given, any channel of the category is taken only to find its playlist.
        // If none is found, nothing happens and the callback is not called either.
        val anyChannel = channel ?: repository.allChannels.firstOrNull { category == null || it.group == category.id } ?: return
        val playlistId = repository.playlistOf(anyChannel)
        when {
            hidden != null -> {
                // Removing the key lets later playlist loads keep this item again.
                menu.prefs.prefs.edit().remove((hidden as BaseItem).id).apply()
                // The playlist loads again as at start-up (the backend's when logged in, else from its
                // URL): the backend playlist has no URL of its own to fetch.
                menu.viewModel.refresh()
            }
            group != null && channel != null -> {
                repository.setChannelValue(channel.backendChannelId, group.id)
                repository.execute(playlistId)
                Toast.makeText(activity, activity.getString(R.string.ctx_moved_to_group, channel.name, group.name), Toast.LENGTH_SHORT).show()
            }
            channel != null -> {
                // The key is stored before the row is deleted, so every later playlist load leaves
                // the channel out.
                menu.prefs.prefs.edit().putString(hiddenKey(false, channel.streamUrl), channel.name).apply()
                withContext(Dispatchers.IO) { dao.deleteChannelsByIds(listOf(channel.id)) }
                repository.execute(playlistId)
                Toast.makeText(activity, activity.getString(R.string.ctx_channel_hidden, channel.name), Toast.LENGTH_SHORT).show()
            }
            category != null -> {
                menu.prefs.prefs.edit().putString(hiddenKey(true, category.id), category.name).apply()
                // Only the group's rows in this one playlist are deleted; the stored key keeps the
                // group out of every load.
                withContext(Dispatchers.IO) { dao.deleteByGroup(playlistId, category.id) }
                repository.execute(playlistId)
                Toast.makeText(activity, activity.getString(R.string.ctx_category_hidden, category.name), Toast.LENGTH_SHORT).show()
            }
        }
        // The channel list on screen is rebuilt from the changed rows.
        menu.deleteCallback?.invoke(null)
    }
}

/**
 * The key of a hidden channel (by its stream URL) or group (by its id): the rows get new ids on
 * every playlist load, these stay.
 */
fun hiddenKey(isGroup: Boolean, value: String): String =
    (if (isGroup) "hidden_g_" else "hidden_c_") + (value.hashCode().toLong() and 0xffffffffL)

/** A playlist load's channels without those the user hid. */
fun Context.withoutHidden(channels: List<ChannelEntity>): List<ChannelEntity> {
    // This uses the same store that the context menu writes the hidden keys to.
    val prefs = CategoryIconStore(this).prefs
    // A channel is dropped when either its stream URL or its group is hidden. The group is matched
    // by the same string that category.id is compared with when hiding.
    return channels.filterNot { prefs.contains(hiddenKey(false, it.streamUrl)) || prefs.contains(hiddenKey(true, it.group)) }
}
