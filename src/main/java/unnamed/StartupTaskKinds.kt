package unnamed

// Tasks 1-6 of StartupTask, kept as the first commit wrote them: 1 settings collector, 2 session
// collector, 3/5 debounced refresh, 4/6 derived session and message flows restarting 3 and 5.
// No caller starts these tasks, and they name classes and members the sources don't hold
// (SettingsCollector, SessionCollector, DerivedFlow, MainViewModel.settings/repository/loadState/
// refresh), so this file stays out of the build until those exist.

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class StartupTaskKinds(
    val viewModel: MainViewModel,
    val taskId: Int
) : suspend (Any?) -> Unit {

    /**
     * taskId alone picks the work; the passed value is not read.
     */
    override suspend fun invoke(value: Any?) {
        val state = viewModel

        // Any other taskId does nothing.
        when (taskId) {
            1 -> {
                // collectLatest cancels the running SettingsCollector when a newer distinct
                // settings value arrives, so only the latest value is fully handled.
                state.settings.changes.distinctUntilChanged().collectLatest(SettingsCollector(state, 1))
            }
            2 -> {
                // collectLatest cancels an unfinished SessionCollector when a new session value
                // arrives.
                state.repository.sessionFlow.collectLatest(SessionCollector(state, 0))
            }
            3 -> {
                // The state is checked before the delay and not again after it, so refresh can run
                // in a state that changed meanwhile.
                if (state.loadState.value.isRefreshable()) {
                    // The short delay lets rapid emissions cancel this block through
                    // collectLatest, so a burst of changes triggers one refresh.
                    delay(100)
                    state.refresh()
                }
            }
            4 -> {
                // Each derived emission restarts task 3, which refreshes only if the current load
                // state allows it.
                DerivedFlow(state.repository.sessionFlow, 11).collectLatest(StartupTask(state, 3))
            }
            5 -> {
                if (state.loadState.value.isRefreshable()) {
                    // This is twice task 3's delay, so message bursts are merged over a longer
                    // window.
                    delay(200)
                    state.refresh()
                }
            }
            6 -> {
                // Same debounce as task 4 but on messages, with a longer 200 ms delay in task 5.
                DerivedFlow(state.repository.messageFlow, 11).collectLatest(StartupTask(state, 5))
            }
        }
    }
}
