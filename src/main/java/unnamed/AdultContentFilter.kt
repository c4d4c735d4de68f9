/*
 * A group name counts as adult if, lowercased, it contains a marker; null or blank never does.
 */
package unnamed

/** Tells adult groups by their name. */
object AdultContentFilter {
    private val markers = listOf("xxx", "18+", "adult", "взросл", "эрот")

    @JvmStatic
    fun isAdult(group: String?): Boolean {
        if (group.isNullOrBlank()) return false
        val name = group.lowercase()
        return markers.any { name.contains(it) }
    }
}
