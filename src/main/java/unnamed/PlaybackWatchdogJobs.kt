package unnamed

import kotlinx.coroutines.delay

// Kinds 1 and 2 of ProfileSyncJob, moved here unchanged: nothing builds them yet.

/** ProfileSyncJob kind 1: hides the timer's view after the delay. */
suspend fun hideAfterDelay(host: Any, delayMillis: Long) {
    // Waits out the whole delay before hiding; cancelling the job leaves the view shown.
    delay(delayMillis)
    (host as VisibilityTimer).visible.updateState(null, false)
}

/** ProfileSyncJob kind 2: recovers a player that stays buffering without moving. */
suspend fun watchPlayback(host: Any) {
    val watchdog = host as PlaybackWatchdog
    val state = watchdog.profile
    // The first check waits the profile's checkDelayMs.
    delay(state.checkDelayMs)
    // Stops quietly if there is no player or it is not in state 2.
    val h = watchdog.player ?: return
    if (h.playbackState() != 2) return
    h.checkThread()
    // For example, 2000000 µs buffered gives 2000 ms.
    val tLim = TimeConversions.usToMs(h.playbackInfo.bufferedDurationUs)
    val p0 = h.positionMs()
    // With nothing buffered it rechecks after 2 s, otherwise after 10 s.
    if (tLim <= 0L) delay(2000L) else delay(10000L)
    // The player is read again because it may have been replaced or cleared during the wait.
    val h2 = watchdog.player
    // Recovers only if the state is still 2 and the position moved no more than 500 ms.
    if (h2 != null && h2.playbackState() == 2 && h2.positionMs() <= p0 + 500) watchdog.recover()
}
