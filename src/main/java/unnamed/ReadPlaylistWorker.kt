/*
 * Calls checkSession with the label under a ten-second timeout; an Exception thrown by that call
 * yields Unit instead.
 */
package unnamed

import kotlinx.coroutines.withTimeout

class ReadPlaylistWorker(
    private val apiClient: PlayerApiClient2,
    private val label: String
) {
    suspend fun run(): Any? = withTimeout(10000L) { readPlaylist() }

    suspend fun readPlaylist(): Any? {
        return try {
            apiClient.checkSession(label)
        } catch (e: Exception) {
            Unit
        }
    }
}
