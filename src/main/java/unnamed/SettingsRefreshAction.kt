/*
 * Runs one settings change chosen by kind. It either saves a flag, writes the flag on the
 * preferences dispatcher and then reloads settings, or resets the saved time and restarts
 * background sync and player work.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// [target] is a PlayerStateHolder for kinds 0 to 3 and a BackgroundSync for any other kind.
class SettingsRefreshAction(val target: Any, val flag: Boolean, val kind: Int) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds kind 3, taking the flag before the holder.
     */
    constructor(flag: Boolean, holder: PlayerStateHolder) : this(holder, flag, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> (target as PlayerStateHolder).state.settingsRepository.saveFlag(flag)

            1 -> {
                val state = (target as PlayerStateHolder).state
                // The write finishes on the preferences dispatcher before reloadSettings, so the
                // reload sees the new value. Kind 1 passes block kind 2, and kind 2 passes block
                // kind 1.
                withContext(
                    state.settingsRepository.preferences.dispatcher as CoroutineContext,
                    FlagUpdateBlock(flag, null, 2) as suspend CoroutineScope.() -> Any?,
                )
                state.reloadSettings()
            }

            2 -> {
                val state = (target as PlayerStateHolder).state
                withContext(
                    state.settingsRepository.preferences.dispatcher as CoroutineContext,
                    FlagUpdateBlock(flag, null, 1) as suspend CoroutineScope.() -> Any?,
                )
                state.reloadSettings()
            }

            3 -> {
                val state = (target as PlayerStateHolder).state
                // Only a true flag resets the saved time to 0 before sync restarts.
                if (flag) {
                    state.settingsRepository.saveTime(0L)
                }
                val sync = state.backgroundSync
                // Both launches return at once, so invoke ends before the sync task or the player
                // block runs, and neither waits for the other.
                sync.scope.launch(block = TaskBlock(sync, null, 16) as suspend CoroutineScope.() -> Unit)
                state.viewModelScope.launch(block = PlayerLaunchBlock(state, null) as suspend CoroutineScope.() -> Unit)
            }

            else -> {
                val settings = (target as BackgroundSync).settingsRepository
                withContext(
                    StoreDispatchers.of(settings.store),
                    FlagUpdateBlock(flag, null, 4) as suspend CoroutineScope.() -> Any?,
                )
            }
        }
    }
}
