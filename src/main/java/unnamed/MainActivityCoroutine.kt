package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import kotlin.coroutines.Continuation
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import unnamed.MainEventHandler as ChannelFlowWrapper

/**
 * Coroutine body shared by the flow collectors that [MainActivity] starts.
 * [caseIndex] selects which collector this instance runs.
 */
class MainActivityCoroutine(
    val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    val caseIndex: Int
) : suspend (Any?) -> Unit {

    /**
     * Cases 3 and 24 are collectors themselves: they get the collected Int index as [value].
     * Every other case is launched (value is the scope) and collects one view-model flow into its
     * collector; cases 6 to 9 and 17 collect a shared flow, which never ends.
     */
    override suspend fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Leaving the channel list saves a changed channel or category order once.
                val guide = activity.viewModel.channelRepository
                guide.refreshChannels()
            }
            1 -> {
                val flow = activity.viewModel.resumeOffer
                val collector = MainActivityCoroutine2(activity, null, 1)
                // The collector is created with a null completion. It gets its own instance
                // through its l for each value, as the collectors in this class do.
                flow.collectLatest(asCollector(collector))
            }
            2 -> {
                val programs = activity.viewModel.epgRepository.programs
                val collector = EpgLoadCoroutine(activity, null)
                programs.collectLatest(asCollector(collector))
            }
            // Shows the focused EPG program and scrolls the program list to it.
            3 -> {
                // A value of -1 or below means no program is focused.
                val index = (value as Number).toInt()
                // The programs are read once as a snapshot. A later emission of the list does not
                // change this pass.
                val programs = activity.viewModel.epgRepository.programs.value as List<*>
                val epgPanel = activity.epgController
                if (epgPanel != null) {
                    // The program at the index, or null when it is out of range, so the panel
                    // can receive null.
                    epgPanel.showProgram(programs.getOrNull(index) as EpgProgram?)
                }
                val epgAdapter = activity.epgAdapter
                // The old position is read before it is overwritten, so both rows can be redrawn.
                val previous = epgAdapter.focusedPosition
                epgAdapter.focusedPosition = index
                // Both the old and the new row get the "focus" payload, so the highlight moves
                // without rebinding the whole list. Negative positions are skipped.
                if (previous >= 0) {
                    epgAdapter.notifyItemChanged(previous, "focus")
                }
                if (index >= 0) {
                    epgAdapter.notifyItemChanged(index, "focus")
                }
                if (epgPanel != null) {
                    val binding = epgPanel.binding
                    if (binding != null) {
                        val programList = binding.programList
                        val manager = programList.layoutManager as? LinearLayoutManager
                        if (manager != null) {
                            // The first and last completely visible item positions. Each is -1
                            // when no child is visible.
                            val first = manager.findFirstCompletelyVisibleItemPosition()
                            val last = manager.findLastCompletelyVisibleItemPosition()
                            // The list scrolls only when the focused row is off screen. For
                            // example, with rows 10..18 visible and index 25, it scrolls, and a
                            // 900 px list puts row 25 at 300 px from the top. With nothing
                            // visible, first and last are -1, so index 0 or above scrolls and -1
                            // does not.
                            if (index < first || index > last) {
                                // An offset of one third of the height keeps the focused row in
                                // the upper part of the list, not at the very edge.
                                manager.scrollToPositionWithOffset(index, programList.height / 3)
                            }
                        }
                    }
                }
            }
            4 -> {
                val epgFocusIndex = activity.viewModel.selectedProgramIndex
                val collector = MainActivityCoroutine(activity, null, 3)
                epgFocusIndex.collectLatest(collector)
            }
            5 -> {
                val flow = activity.viewModel.userProfile
                val collector = MainActivityCoroutine2(activity, null, 2)
                flow.collectLatest(asCollector(collector))
            }
            // Cases 6 to 8 and 17 collect without end: collect on a shared or state flow never returns.
            6 -> {
                // A changed profile (its server among it) redraws the server label.
                val flow = activity.viewModel.userProfile.map { Unit }
                val collector = ChannelFlowWrapper(0, activity)
                flow.collect(collector)
            }
            7 -> {
                val flow = activity.viewModel.session.events
                val collector = ChannelFlowWrapper(1, activity)
                flow.collect(collector)
            }
            8 -> {
                val events = activity.viewModel.timerScheduler.events
                val collector = ChannelFlowWrapper(2, activity)
                events.collect(collector)
            }
            9 -> {
                // Timer results (kind 3 of the collector) are shown by ProgramTimerAction where the
                // timer is set; the view model holds no flow of them.
            }
            10 -> {
                val playerState = activity.viewModel.playback.channelSource
                val collector = ChannelEpgLoader(activity)
                playerState.collectLatest { _ -> collector.load() }
            }
            11 -> {
                // The message line (tvError): hidden while the error is blank.
                val flow = activity.viewModel.error
                val collector = MainActivityCoroutine2(activity, null, 3)
                flow.collectLatest(asCollector(collector))
            }
            12 -> {
                val flow = activity.viewModel.screenState
                val collector = MainActivityCoroutine2(activity, null, 0)
                flow.collectLatest(asCollector(collector))
            }
            13 -> {
                val visible = activity.viewModel.overlayTimer.visible
                val size = activity.viewModel.osdSize
                // The OSD's visibility and its size setting are combined into a pair, so the
                // collector gets both each time either of them changes.
                val combined = combine(visible, size) { shown, osdSize -> Pair(shown, osdSize) }
                val collector = MainActivityCoroutine2(activity, null, 5)
                combined.collectLatest(asCollector(collector))
            }
            14 -> {
                // The view model keeps no search-loading state (SearchController shows its own).
            }
            15 -> {
                val flow = activity.viewModel.authState
                val collector = MainActivityCoroutine2(activity, null, 6)
                flow.collectLatest(asCollector(collector))
            }
            16 -> {
                // A failed pairing code: shown on the login keypad.
                val flow = activity.viewModel.loginError
                val collector = MainActivityCoroutine2(activity, null, 7)
                flow.collectLatest(asCollector(collector))
            }
            17 -> {
                // An adult category asks for the parental PIN.
                val flow = activity.viewModel.channelRepository.adultGate.filter { it }
                val collector = ChannelFlowWrapper(4, activity)
                flow.collect(collector)
            }
            18 -> {
                // The clock is ticked by ClockHelper's own job (see case 25); nothing to collect.
            }
            19 -> {
                // No overlay state of this kind exists in the view model.
            }
            20 -> {
                // The view model has no sleep timer.
            }
            21 -> {
                val values = activity.viewModel.updateManager.downloadState
                val collector = MainActivityCoroutine2(activity, null, 8)
                values.collectLatest(asCollector(collector))
            }
            22 -> {
                // No sort-order setting is collected by the activity (the sort profile is read when
                // a panel opens).
            }
            23 -> {
                val rows = activity.viewModel.channelRepository.channels
                val selectedRow = activity.viewModel.channelRepository.selectedChannel
                val selectedChannel = activity.viewModel.pinLock.unlocked
                val combiner = GuideCombiner(4, null)
                // The channels, the current channel and the parental unlock are combined, so the
                // list redraws when any one of them changes.
                val combined = combine(rows, selectedRow, selectedChannel, combiner)
                val collector = MainActivityCoroutine2(activity, null, 4)
                combined.collectLatest(asCollector(collector))
            }
            // Moves the channel focus to the collected index.
            24 -> {
                // The index may be out of range for the adapter, so each notify below is
                // bounds-checked.
                val index = (value as Number).toInt()
                val channelAdapter = activity.channelAdapter
                val previous = channelAdapter.focusedPosition
                // The position is assigned even when it is out of range, so the adapter always
                // holds the last index that was collected.
                channelAdapter.focusedPosition = index
                // An unchanged index triggers no redraw. The callbacks after this block still run
                // for every emission.
                if (previous != index) {
                    // The check against the item count skips positions that are no longer valid,
                    // for example after the list got shorter.
                    if (previous >= 0 && previous < channelAdapter.itemCount) {
                        channelAdapter.notifyItemChanged(previous, "focus")
                    }
                    if (index >= 0 && index < channelAdapter.itemCount) {
                        channelAdapter.notifyItemChanged(index, "focus")
                    }
                }
                // Runs for every emitted index, even a repeat or one out of range.
                activity.centerItem(index)
                // The preview is refreshed only while the screen is Screen.Channels, read
                // as a snapshot at the time of this emission.
                if (activity.viewModel.screenState.value == Screen.Channels) {
                    activity.reloadSource()
                }
            }
            25 -> {
                val clockPosition = activity.viewModel.clockPosition
                val collector = MainActivityCoroutine2(activity, null, 9)
                clockPosition.collectLatest(asCollector(collector))
            }
            26 -> {
                val clockStyle = activity.viewModel.clockStyle
                val collector = MainActivityCoroutine2(activity, null, 10)
                clockStyle.collectLatest(asCollector(collector))
            }
            27 -> {
                val clockSize = activity.viewModel.clockSize
                val collector = MainActivityCoroutine2(activity, null, 11)
                clockSize.collectLatest(asCollector(collector))
            }
            28 -> {
                // No saved sort-order setting is collected either.
            }
            else -> {
                // The EPG source setting is read by EpgRepository when it loads; nothing to collect.
            }
        }
    }

    /**
     * Builds the channel rows: each channel with whether it is the current one and whether it is
     * locked (adult and not unlocked this session).
     */
    class GuideCombiner(
        @Suppress("unused") val kind: Int,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
    ) : suspend (List<Channel>, Channel?, Boolean) -> List<ChannelItem> {
        override suspend fun invoke(rows: List<Channel>, selected: Channel?, unlocked: Boolean): List<ChannelItem> =
            rows.map { ChannelItem(it, it.id == selected?.id, it.isAdult && !unlocked) }
    }

    private companion object {
        /** A Java suspend lambda (SuspendLambda, Function2) as the collector function it is. */
        @Suppress("UNCHECKED_CAST")
        fun asCollector(lambda: Any): suspend (Any?) -> Unit = lambda as suspend (Any?) -> Unit
    }
}

/** Kind 6: the resume prompt's countdown; after ten seconds the prompt closes as if BACK was pressed. */
class OverlayCoroutine(
    private val overlay: ResumeOverlay,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") val kind: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        delay(10_000L)
        overlay.closeAction?.run()
    }
}

/** Kind 5: writes the time into the clock at the start of every minute, until the job is cancelled. */
class ClockTickTask(
    private val clock: ClockHelper,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") val kind: Int
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        while (true) {
            val now = System.currentTimeMillis()
            delay(60_000L - now % 60_000L)
            clock.clockView.text = clock.timeFormat.format(Date())
        }
    }
}

/**
 * Ends the OSD fade-out: the frame is hidden and the OSD's animations stop, unless a newer show
 * (a higher generation) came in meanwhile.
 */
class OsdHideCallback(private val generation: Int, private val activity: MainActivity) {
    fun onHidden() {
        if (activity.osdGeneration != generation) return
        activity.binding.overlayFrame.visibility = android.view.View.INVISIBLE
        activity.channelOverlay?.cancelAnimations()
    }
}
