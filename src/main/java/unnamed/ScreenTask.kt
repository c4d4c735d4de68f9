package unnamed

import com.selsavel.player.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Reopens a screen from the activity's scope; kind 2 is resetScreen's: once the views are rebuilt
 * (in the new language), the screen shown before is shown again. The completion argument is
 * unused: launch supplies the continuation.
 */
class ScreenTask(
    private val activity: MainActivity,
    private val screen: Screen?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no screen recorded, the task ends without showing anything.
        val target = screen ?: return
        MainActivity.showScreen(activity, target)
    }
}
