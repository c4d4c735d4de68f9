package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.UserProfile
import kotlinx.coroutines.delay

class ProfileSyncJob(private val kind: Int, private val host: Any, private val delayMillis: Long = 0L) {

  suspend fun invokeSuspend(): Unit {
    when (kind) {
      0 -> {
          val activity = host as MainActivity
          // Waits for the first value of each source before building the snapshot.
          val latJson = firstValue(activity.viewModel.primaryValue)
          val lonJson = firstValue(activity.viewModel.secondaryValue)
          val mode = activity.viewModel.settings.mode.flow.value
          val series = activity.viewModel.settings.series.flow.value
          val query = activity.viewModel.settings.query.flow.value
          val user: UserProfile? = activity.viewModel.userProfile.flow.value
          val adsOn = activity.viewModel.adsEnabled.flow.value
          activity.applyProfileSnapshot(ProfileSnapshot(latJson, lonJson, mode, series, query, user, adsOn))
      }
      1 -> {
          delay(delayMillis)
          (host as VisibilityTimer).visible.updateState(null, false)
      }
      else -> {
          val watchdog = host as PlaybackWatchdog
          val state = watchdog.profile
          delay(state.checkDelayMs)
          // Stops quietly if there is no player or it is not in state 2.
          val h = watchdog.player ?: return
          if (h.playbackState() != 2) return
          h.checkThread()
          val tLim = TimeConversions.usToMs(h.playbackInfo.bufferedDurationUs)
          val p0 = h.positionMs()
          // With nothing buffered it rechecks after 2 s, otherwise after 10 s.
          if (tLim <= 0L) delay(2000L) else delay(10000L)
          val h2 = watchdog.player
          // Recovers only if the state is still 2 and the position moved no more than 500 ms.
          if (h2 != null && h2.playbackState() == 2 && h2.positionMs() <= p0 + 500) watchdog.recover()
      }
    }
  }
}
