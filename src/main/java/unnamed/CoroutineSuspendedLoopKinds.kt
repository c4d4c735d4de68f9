package unnamed

// Kinds 0 and 4-10 of CoroutineSuspendedLoop, kept as the first commit wrote them: 0 archive
// resume at the stored live edge, 4 database connect, 5 onboarding advance, 6 resume overlay
// auto-hide, 7 waiter, 8 state observer, 9 state flush, else (10) state awaiter. No caller builds
// these kinds, and they name classes and members the sources don't hold (DatabaseConnection,
// Waiter, StateObserver, StateAwaiter, MappedFlow, FlowPredicate, player.engine, ...), so this
// file stays out of the build until those exist.

import android.view.View
import kotlinx.coroutines.delay

class CoroutineSuspendedLoopKinds(private val kind: Int, private val receiver: Any) {

  /**
   * Each branch casts receiver to the type its kind expects. Any kind not listed takes the else
   * branch.
   */
  suspend fun invokeSuspend(): Any? = when (kind) {
    0 -> {
        val manager = receiver as ArchivePlaybackManager
        // Waits 500 ms before reading the stored position.
        delay(500)
        val liveEdgeMs = manager.cachedLiveEdgeMs
        // Clears the stored position before use, so a later run of this branch without a new value
        // just resumes playback.
        manager.cachedLiveEdgeMs = -1L
        manager.tickerJob = null
        if (liveEdgeMs <= 0) {
            // No stored position: just resume playback
            manager.player.engine?.setPlayWhenReady(true)
        } else {
            val isLive = manager.isLive.value
            // Both sources are in seconds: the live offset when live, the catch-up start
            // otherwise.
            val programStartSec = if (isLive) manager.liveOffsetSec.value.toLong() else manager.catchupStartSec.value.toLong()
            // Example: a start of 3600 s gives 3,600,000 ms, compared with liveEdgeMs in
            // milliseconds.
            val programStartMs = programStartSec * 1000
            val cHand = manager.player.engine
            // A missing engine gives 0 here, so the eight-hour default below applies.
            val durationMsForLiveEdge = cHand?.durationMs() ?: 0L
            // Without a known duration, assume an eight-hour program window
            val effectiveDurationMs = if (durationMsForLiveEdge > 0) durationMsForLiveEdge else 8 * 60 * 60 * 1000L
            // With a start of 3600 s and no duration, the window ends at 3,600,000 + 28,800,000 =
            // 32,400,000 ms.
            val programEndMs = programStartMs + effectiveDurationMs

            // The window is half-open: a position exactly at the program end goes to the archive
            // branch.
            if (liveEdgeMs in programStartMs until programEndMs) {
                // Position lies inside the current program: seek within it
                val relativeOffsetMs = liveEdgeMs - programStartMs
                cHand?.seekTo(cHand.currentIndex(), relativeOffsetMs)
                manager.updateProgramAt(relativeOffsetMs)
            } else {
                // Outside the current program: reopen the archive at the absolute time in seconds
                val resumeUtcSec = liveEdgeMs / 1000L
                manager.seekToArchive(resumeUtcSec)
            }
            // Playback resumes on both paths, unless there is no engine.
            cHand?.setPlayWhenReady(true)
        }
        Unit
    }
    4 -> {
        val callback = receiver as DatabaseConnection
        callback.connect()
        Unit
    }
    5 -> {
        val service = receiver as OnboardingController
        // Suspends until the mapped session state matches, and only then advances.
        firstMatching(MappedFlow(service.session.state, 12), FlowPredicate(2, null, 3))
        service.advance()
        Unit
    }
    6 -> {
        val overlay = receiver as ResumeOverlay
        // Hides only if the overlay is still visible after ten seconds.
        delay(10000)
        // A null view does not count as visible, so nothing is hidden.
        if (overlay.overlayView?.visibility == View.VISIBLE) overlay.visibilityController?.hide()
        Unit
    }
    7 -> {
        val builder = receiver as Waiter
        // This branch returns whatever await returns, not Unit.
        builder.await()
    }
    8 -> {
        val s = receiver as StateObserver
        collectEach(s.source.updates, ObserverAction(s, null, 2))
        Unit
    }
    9 -> {
        val flusher = receiver as StateProcessor
        flusher.flush()
        Unit
    }
    else -> {
        // This returns the result of firstMatching, not Unit.
        firstMatching((receiver as StateAwaiter).owner.store.events, FlowPredicate(2, null, 6))
    }
  }
}
