package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selsavel.player.MainActivity
import com.selsavel.player.ScreenWakeService
import com.selsavel.player.ScreenWakeService as ScreenWakeLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * collectLatest cancels a still-running handler when a newer value arrives.
 */
class MainActivityCoroutine3(private val activity: MainActivity, private val index: Int) : suspend (Any?) -> Unit { constructor(activity: MainActivity, completion: Continuation<*>?, index: Int) : this(activity, index)
 suspend fun observeLongPressAction() { activity.viewModel.longPressAction.collectLatest(MainActivityCoroutine2(activity, null, 12).asCollector()) }
suspend fun observeUiScale() { activity.viewModel.uiScale.collectLatest(MainActivityCoroutine2(activity, null, 13).asCollector()) }
// The app has no colour-scheme setting (the settings store holds none), so there is nothing to collect.
suspend fun observeColorScheme() { }
suspend fun observeChannels() { activity.viewModel.channelRepository.channelIndex.collectLatest(MainActivityCoroutine(activity, null, 24)) }
/**
 * combine emits only once both the categories and the selected id have produced a value; each row
 * carries its selection and its custom icon key.
 */
suspend fun observeCombined() { combine(activity.viewModel.channelRepository.categories, activity.viewModel.channelRepository.selectedCategoryId) { categories, selectedId -> val icons = activity.configLazy.value as CategoryIconStore; categories.map { CategoryItem(it, it.id == selectedId, icons.prefs.getString("icon_" + it.id, null)) } }.collectLatest(MainActivityCoroutine2(activity, null, 14).asCollector()) }
/**
 * A negative position means no focus. Only non-negative positions are redrawn, so moving from -1
 * refreshes just the new row.
 */
fun focusCategory(k: Int) { val adapter = activity.categoryAdapter; val previous = adapter.focusedPosition; adapter.focusedPosition = k; if (previous >= 0) adapter.notifyItem("focus", previous); if (k >= 0) adapter.notifyItem("focus", k); activity.scrollToPositionWhenLaidOut(k) }
suspend fun observeFocusedCategory() { activity.viewModel.channelRepository.categoryIndex.collectLatest(MainActivityCoroutine3(activity, 5)) }
// The view model keeps no startup state besides the update check, which the Update screen reads itself.
suspend fun observeStartupState() { }
suspend fun observeLoadingState() { activity.viewModel.channelRepository.selectedCategoryId.collectLatest(MainActivityCoroutine2(activity, null, 15).asCollector()) }
/**
 * Scrolls the new focus row so the first visible row's height sits centred. For example, a list
 * 600 tall with a first child 100 tall gives an offset of (600 − 100) / 2 = 250. With no child the
 * height counts as 0, so the offset is 300. A negative position skips the highlight but still
 * reaches the scroll.
 */
fun focusMenu(k: Int) { val adapter = activity.menuAdapter; val previous = adapter.focusedPosition; adapter.focusedPosition = k; if (previous >= 0) adapter.notifyItem("focus", previous); if (k >= 0) adapter.notifyItem("focus", k); activity.menuPanel?.let { overlay -> val rv = overlay.list as RecyclerView; val lm = rv.layoutManager as? LinearLayoutManager ?: null; lm ?: return@let; val firstView = rv.getChildAt(0); val firstHeight = firstView?.height ?: 0; val offset = (rv.height - firstHeight) / 2; lm.scrollToPositionWithOffset(k, offset) } }
suspend fun observeMenuFocus() { activity.viewModel.menuIndex.collectLatest(MainActivityCoroutine3(activity, 9)) }
suspend fun observeAll() { activity.viewModel.menuState.collectLatest(MainActivityCoroutine2(activity, null, 16).asCollector()) }
/**
 * The block runs each time the lifecycle reaches STARTED and is cancelled when it drops below.
 */
suspend fun observeLifecycle() { activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, MainActivityCoroutine2(activity, null, 17).asCollector()) }
/**
 * Waits 600 ms, then hides the OSD timer before switching to video, which ends the Back window.
 */
suspend fun hideAfterDelay() { delay(600); activity.viewModel.overlayTimer.hide(); activity.viewModel.setScreen(Screen.Video); activity.programAdapter = null }
/**
 * Reads one current value only (boot autostart, which the screen-wake service goes with). The
 * initialized flag keeps the wake launcher from starting more than once.
 */
suspend fun wakeWhenReady() { val ready = activity.viewModel.apiClient.thirdSettingFlow.first() as Boolean; if (ready && !activity.initialized) { ScreenWakeService.DEFAULT_FLAGS; ScreenWakeLauncher.start(activity); activity.initialized = true } }
/**
 * After 250 ms the overlay is hidden only if the current screen does not count as hidden.
 */
suspend fun hideFundPanelLater() { delay(250); if (!StateCheck.isScreenHidden(activity.viewModel.screenState.value)) activity.binding.overlayContainer.visibility = View.GONE }
// Runs the body chosen by index; 5 and 9 receive the collected position as their value.
override suspend fun invoke(value: Any?) { when (index) { 0 -> observeLongPressAction(); 1 -> observeUiScale(); 2 -> observeColorScheme(); 3 -> observeChannels(); 4 -> observeCombined(); 5 -> focusCategory((value as Number).toInt()); 6 -> observeFocusedCategory(); 7 -> observeStartupState(); 8 -> observeLoadingState(); 9 -> focusMenu((value as Number).toInt()); 10 -> observeMenuFocus(); 11 -> observeAll(); 12 -> observeLifecycle(); 13 -> hideAfterDelay(); 14 -> wakeWhenReady(); else -> hideFundPanelLater() } } 
/** A Java suspend lambda (SuspendLambda, Function2) as the collector function it is. */
@Suppress("UNCHECKED_CAST") private fun <T> Any.asCollector(): T = this as T }
