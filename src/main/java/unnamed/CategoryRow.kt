package unnamed

/**
 * One channel group of a playlist with the number of its channels.
 */
data class CategoryRow(val name: String, val count: Int)
