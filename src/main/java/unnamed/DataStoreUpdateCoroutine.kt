/*
 * Two data-store helpers on ChannelFactory. recheckCorruptedData re-reads the value and its
 * version, and on corruption writes the held value back and keeps that write's version instead.
 * updateDataStore reads the current value, runs transform in the caller's context, then writes the
 * result only when it differs.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import androidx.datastore.core.CorruptionException as DataCorruptionException
import kotlinx.coroutines.withContext

/**
 * Re-reads the stored data and its version; if it is still corrupted,
 * writes [newData] back and keeps the version of that write.
 */
internal suspend fun ChannelFactory.recheckCorruptedData(
    newData: Ref.ObjectRef<Any?>,
    version: Ref.IntRef,
) {
    try {
        newData.element = readDataFromFileOrDefault()
        version.element = coordinator.getVersion()
    } catch (ignored: DataCorruptionException) {
        version.element = writeData(newData.element, true)
    }
}

internal suspend fun <T> ChannelFactory.updateDataStore(
    callerContext: CoroutineContext,
    transform: suspend (T) -> T,
): T {
    val current = readDataOrHandleCorruption(true)
    @Suppress("UNCHECKED_CAST")
    val updated = withContext(callerContext) { transform(current.value as T) }
    // Fails if transform changed the value it was given in place, since its hash then no longer
    // matches the one taken at read time.
    check((current.value?.hashCode() ?: 0) == current.valueHash) {
        "Data in DataStore was mutated but DataStore is only compatible with Immutable types."
    }
    if (current.value != updated) {
        writeData(updated, true)
    }
    return updated
}
