/*
 * Two SyncEngine extensions build results tagged with a code, taken from counter().count() when
 * connected and from fallbackCode otherwise.
 */
package unnamed

public suspend fun SyncEngine.retryWithFallback(
    isConnected: Boolean,
    fallbackCode: Int
): BooleanStringPair {
    val result = try {
        SyncEngine.fetch(this, isConnected)
    } catch (error: Throwable) {
        // Any Throwable from fetch becomes a FailureResult instead of propagating.
        FailureResult(error, if (isConnected) counter().count() else fallbackCode)
    }
    return BooleanStringPair(result, isConnected)
}

public suspend fun SyncEngine.retryEvent(
    isConnected: Boolean,
    fallbackCode: Int
): Event {
    val latest = fetchLatest()
    val code = if (isConnected) counter().count() else fallbackCode
    return Event(latest?.hashCode() ?: 0, code, latest)
}
