package unnamed

import androidx.datastore.preferences.core.edit
import com.selsavel.player.data.model.AuthState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The view model's coroutine blocks, chosen by kind: 0 start-up (onboarding check, session check,
 * channel load), 1 channel load, 2 update check, 3 restart of the current programme of
 * [channel], 4 login state, 5 EPG refresh, 6 dismissal of the offered update, 8 periodic EPG
 * refresh, 9 the guide's load state, progress, message and last update time into the menu state,
 * 14 session refresh after the app comes back to the foreground, 15 the archive programme
 * [program] of [channel]: offered for resuming when it has an unexpired bookmark, else played
 * from its start.
 */
class ViewModelTask(
    val viewModel: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val kind: Int,
) : suspend (Any?) -> Unit {
    @JvmField var channel: com.selsavel.player.data.model.Channel? = null
    @JvmField var program: com.selsavel.player.data.model.EpgProgram? = null

    override suspend fun invoke(value: Any?) {
        val vm = viewModel
        when (kind) {
            0 -> {
                // The stored parental switch and player settings, then the player the channels play on.
                vm.pinLock.enabled.value = vm.context.dataStore.data.first()[ApiClient.PARENTAL_ENABLED] != false
                vm.updateStatus()
                if (vm.playerController.player == null) vm.playerController.initPlayer(vm.playerController.bufferSeconds)
                // The start-up steps run in turn as 10, 12, 11, and each invoke returns before the
                // next one starts.
                StartupTask(vm, 10).invoke(null)
                StartupTask(vm, 12).invoke(null)
                StartupTask(vm, 11).invoke(null)
            }
            1 -> PlaylistLoadTask(vm).run()
            2 -> StartupTask(vm, 8).invoke(null)
            3 -> {
                // A channel without an EPG id, or with no programme at this moment, does nothing.
                val ch = channel ?: return
                val epgId = ch.epgId ?: return
                val program = vm.epgRepository.getCurrentProgram(System.currentTimeMillis(), epgId) ?: return
                vm.playArchiveFromStart(ch, program)
            }
            15 -> {
                val ch = channel ?: return
                val program = program ?: return
                // A failed bookmark lookup counts as no bookmark, so the programme still plays.
                val bookmark = try {
                    vm.database.archiveBookmarkDao().findByChannelAndProgram(ch.epgId ?: "", program.startTime)
                } catch (e: Exception) {
                    null
                }
                // An expired bookmark counts as none, so the programme plays from its start.
                if (bookmark != null && bookmark.expiresAt > System.currentTimeMillis()) {
                    vm.resumeOffer.value = ResumePrompt(ch, program, bookmark)
                } else {
                    vm.playArchiveFromStart(ch, program)
                }
            }
            // This runs for as long as authState emits, and isLoggedIn is true only for
            // Authenticated.
            4 -> vm.sessionManager.authState.collect { vm.isLoggedIn.value = it is AuthState.Authenticated }
            5 -> RefreshLoop(vm).run()
            6 -> {
                val update = vm.availableUpdate.value ?: return
                // The offer is cleared before the version is stored, so the prompt goes away
                // without waiting for the DataStore write.
                vm.availableUpdate.value = null
                vm.context.dataStore.edit { it[ApiClient.DISMISSED_UPDATE_VERSION] = update.versionCode }
            }
            8 -> coroutineScope { refreshWorker(vm) }
            9 -> {
                val epg = vm.epgRepository
                // A missing timestamp reads as 0, so maxOf keeps the in-memory lastEpgUpdateTime.
                val lastUpdate = vm.context.dataStore.data.map { it[SpecialDao.ouroborosBytesSizerel] ?: 0L }
                combine(epg.loadStateFlow, epg.progressFlow, epg.messageFlow, lastUpdate) { state, progress, message, last ->
                    val menu = vm.menuState.value
                    // The other fields carry over from the current menu state, so only the guide
                    // fields and the update time change here.
                    MenuState(menu.lastRefreshTime, maxOf(last, menu.lastEpgUpdateTime), state, progress, message, menu.profile, menu.isRefreshing)
                }.collect { vm.menuState.value = it }
            }
            else -> StartupTask(vm, 14).invoke(null)
        }
    }
}
