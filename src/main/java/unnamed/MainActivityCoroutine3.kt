package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsavel.player.MainActivity
import com.selsavel.player.ScreenWakeService
import com.selsavel.player.ScreenWakeService as ScreenWakeLauncher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * collectLatest cancels a still-running handler when a newer value arrives.
 */
class MainActivityCoroutine3(private val activity: MainActivity, private val index: Int) : suspend (Any?) -> Unit { suspend fun observeLayoutMode() { activity.viewModel.settings.options.layoutMode.collectLatest(MainActivityCoroutine2(activity, 12)) }
suspend fun observeTextScale() { activity.viewModel.settings.options.textScale.collectLatest(MainActivityCoroutine2(activity, 13)) }
suspend fun observeColorScheme() { activity.viewModel.settings.options.colorScheme.collectLatest(ActionCoroutine(2, 2)) }
suspend fun observeChannels() { activity.viewModel.browser.channels.collectLatest(MainActivityCoroutine1(activity, 24)) }
/**
 * combine emits only once both the channel and the program flows have produced a value.
 */
suspend fun observeCombined() { combine(activity.viewModel.browser.selectedChannel, activity.viewModel.browser.selectedProgram, MainActivityTransform(activity)).collectLatest(MainActivityCoroutine2(activity, 14)) }
/**
 * A negative position means no focus. Only non-negative positions are redrawn, so moving from -1
 * refreshes just the new row.
 */
fun focusCategory(k: Int) { val adapter = activity.categoryAdapter; val previous = adapter.focusedPosition; adapter.focusedPosition = k; if (previous >= 0) adapter.notifyItem("focus", previous); if (k >= 0) adapter.notifyItem("focus", k); activity.showCategory(k) }
suspend fun observeFocusedCategory() { activity.viewModel.browser.focusedCategory.collectLatest(MainActivityCoroutine3(activity, 5)) }
suspend fun observeStartupState() { activity.viewModel.browser.startupState.collectLatest(StartupAction(activity, 0)) }
suspend fun observeLoadingState() { activity.viewModel.browser.loadingState.collectLatest(MainActivityCoroutine2(activity, 15)) }
/**
 * Scrolls the new focus row so the first visible row's height sits centred. For example, a list
 * 600 tall with a first child 100 tall gives an offset of (600 − 100) / 2 = 250. With no child the
 * height counts as 0, so the offset is 300. A negative position skips the highlight but still
 * reaches the scroll.
 */
fun focusMenu(k: Int) { val adapter = activity.menuAdapter; val previous = adapter.focusedPosition; adapter.focusedPosition = k; if (previous >= 0) adapter.notifyItem("focus", previous); if (k >= 0) adapter.notifyItem("focus", k); activity.hintOverlay?.let { overlay -> val rv = overlay.menuList as RecyclerView; val lm = rv.layoutManager as? LinearLayoutManager ?: null; lm ?: return@let; val firstView = rv.getChildAt(0); val firstHeight = firstView?.height ?: 0; val offset = (rv.height - firstHeight) / 2; lm.scrollToPositionWithOffset(k, offset) } }
suspend fun observeMenuFocus() { activity.viewModel.focusedMenuItem.collectLatest(MainActivityCoroutine3(activity, 9)) }
suspend fun observeAll() { FlowGroup(3, arrayOf(activity.viewModel.favorites, activity.viewModel.history, activity.viewModel.search.query, activity.viewModel.search.results, activity.viewModel.search.filters, activity.viewModel.guide, activity.viewModel.recordings, activity.viewModel.reminders)).collectLatest(MainActivityCoroutine2(activity, 16)) }
/**
 * The block runs each time the lifecycle reaches STARTED and is cancelled when it drops below.
 */
suspend fun observeLifecycle() { activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, MainActivityCoroutine2(activity, 17)) }
/**
 * Waits 600 ms, then resets the timer before switching to video so the new screen starts from a
 * fresh timer.
 */
suspend fun hideAfterDelay() { delay(600); activity.viewModel.playbackTimer.reset(); activity.viewModel.setScreen(Screen.Video); activity.programAdapter = null }
/**
 * Reads one current value only. The initialized flag keeps the wake launcher from starting more
 * than once.
 */
suspend fun wakeWhenReady() { val ready = activity.viewModel.settings.keepScreenOn.first(); if (ready && !activity.initialized) { ScreenWakeService.DEFAULT_FLAGS; ScreenWakeLauncher.start(activity); activity.initialized = true } }
/**
 * After 250 ms the overlay is hidden only if the current screen does not count as hidden.
 */
suspend fun hideFundPanelLater() { delay(250); if (!StateCheck.isScreenHidden(activity.viewModel.navigation.screen.value as Screen)) activity.binding.overlayContainer.visibility = View.GONE }
// Runs the body chosen by index; 5 and 9 receive the collected position as their value.
override suspend fun invoke(value: Any?) { when (index) { 0 -> observeLayoutMode(); 1 -> observeTextScale(); 2 -> observeColorScheme(); 3 -> observeChannels(); 4 -> observeCombined(); 5 -> focusCategory((value as Number).toInt()); 6 -> observeFocusedCategory(); 7 -> observeStartupState(); 8 -> observeLoadingState(); 9 -> focusMenu((value as Number).toInt()); 10 -> observeMenuFocus(); 11 -> observeAll(); 12 -> observeLifecycle(); 13 -> hideAfterDelay(); 14 -> wakeWhenReady(); else -> hideFundPanelLater() } } }
