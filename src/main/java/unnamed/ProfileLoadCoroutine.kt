package unnamed

import android.content.Context
import com.selsavel.player.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Profile loads, one per kind: 1 refreshes the signed-in user's profile (host SessionManager, when
 * the menu opens); 2 sends the pending favourite changes (host PendingTracker); 5 fetches the
 * profile for onboarding and then lists its servers (host OnboardingController); 8 loads the sort
 * profiles into the sort-profile panel (host PanelController).
 */
class ProfileLoadCoroutine(private val host: Any, completion: Continuation<*>?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Runs when the menu opens.
            1 -> (host as SessionManager).syncAccount()
            2 -> (host as PendingTracker).drain()
            5 -> {
                val controller = host as OnboardingController
                controller.appComponent.session.fetchProfile()
                controller.loadServers()
            }
            8 -> loadSortProfiles(host as PanelController)
            else -> throw IllegalStateException("ProfileLoadCoroutine kind $kind is not written")
        }
    }

    private suspend fun loadSortProfiles(panel: PanelController) {
        val vm = panel.activity.getViewModel()
        // With no profiles (no token or a failed fetch), the panel is left as it is.
        val profiles = fetchSortProfiles(vm, panel.activity) ?: return
        val adapter = panel.adapter as MenuAdapter
        val active = vm.sortProfileId.value
        // If the active slot is not listed, -1 is raised to 0 and the default entry gets focus.
        adapter.focusedPosition = profiles.indexOfFirst { it.id == active }.coerceAtLeast(0)
        // focusedPosition is set before the list is submitted, so the new rows bind with it.
        adapter.submitList(profiles)
    }

    companion object {
        /** Loads the sort profiles into the view model's sortProfiles (labels in labels' language); null when they can't be had. */
        suspend fun fetchSortProfiles(vm: MainViewModel, labels: Context): List<ProfileItem>? {
            // Without a valid token, returns null and leaves sortProfiles untouched.
            val token = vm.session.api.getValidAccessToken() ?: return null
            val loaded = vm.api.fetchSortProfiles(token).getOrElse { return null }
            // Slot 0 is the default order; it is listed first under its own label.
            val profiles = listOf(ProfileItem(0L, labels.getString(R.string.sort_default), 0)) + loaded.filter { it.id != 0 }
            // Stored before returning, so the view model holds the same list the panel shows.
            vm.sortProfiles.value = profiles
            return profiles
        }
    }
}
