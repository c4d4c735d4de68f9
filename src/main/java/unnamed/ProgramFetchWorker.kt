/*
 * Holds the arguments for one checkPurchase call on PlayerApiClient and, when run, passes them
 * through with the final flag set to false, returning the result unchanged.
 */
package unnamed

class ProgramFetchWorker(
    private val apiClient: PlayerApiClient,
    private val missingLabel: String,
    private val tagLabel: String,
    private val duration: Long,
    private val startTimeMillis: String,
    private val passwordHash: String,
    private val channelId: Int
) {
    suspend fun run(): Any? {
        val map = apiClient.checkPurchase(
            missingLabel,
            tagLabel,
            duration,
            startTimeMillis,
            passwordHash,
            channelId,
            false
        )
        return map
    }
}
