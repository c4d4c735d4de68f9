package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

class ProfileSyncJob @JvmOverloads constructor(private val host: Any, completion: Continuation<*>?, private val kind: Int, private val delayMillis: Long = 0L) :
  suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

  suspend fun invokeSuspend(): Unit {
    when (kind) {
      0 -> {
          val activity = host as MainActivity
          val vm = activity.getViewModel()
          // Waits for the first menu state before building the snapshot, and takes the profile as
          // it is now, so the menu shows the server, sort profile and balance just loaded.
          val state = vm.menuState.filterNotNull().first()
          val user: UserProfile? = vm.session.userProfileState.value ?: state.profile
          MainActivity.buildMenuItems(activity, MenuState(state.lastRefreshTime, state.lastEpgUpdateTime, state.epgState,
              state.epgProgress, state.epgMessage, user, state.isRefreshing))
      }
      // Kinds 1 and 2 (hide after a delay, playback stall watchdog) moved to PlaybackWatchdogJobs.kt:
      // no caller builds them and their types (VisibilityTimer, PlaybackWatchdog) exist nowhere yet.
      else -> throw IllegalStateException("ProfileSyncJob kind $kind is not built by any caller")
    }
  }
}
