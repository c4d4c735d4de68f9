/*
 * Each emitted list is stored in the repository's category cache. When the list is non-empty and
 * the categories state is still empty, the categories of this type are loaded and only those with
 * channels are kept.
 */
package unnamed

import com.selsavel.player.data.model.Category
import kotlinx.coroutines.flow.FlowCollector

class CategoryFilter(
    val repository: ChannelRepository,
    val type: Long,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        repository.categoryCache.set(value)
        if (value.isEmpty()) return
        val value2 = repository.categories
        // Categories that are already loaded are never replaced.
        if ((value2.value as List<*>).isNotEmpty()) return
        val playlistRepository = repository.playlistRepository
        val sources = playlistRepository.loadCategories(type) as Iterable<*>
        val destination2 = ArrayList<Category>()
        val flow = sources.iterator()
        while (flow.hasNext()) {
            val x = flow.next()
            if ((x as Category).channelCount > 0) {
                destination2.add(x)
            }
        }
        // If no category has channels, the state is left empty.
        if (destination2.isNotEmpty()) {
            repository.categories.value = destination2
        }
    }
}
