/*
 * Turns each upstream emission into one setting value and passes it on. Most branches cast the
 * emission to Preferences, read one key and fall back to a fixed default when that key is absent.
 * One branch instead maps a list of TimerEntity through toProgramTimer. Each instance stays on the
 * branch fixed by caseIndex, so the flow feeding it must emit the type that branch casts to.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.selsavel.player.data.local.entity.TimerEntity
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiClient.Companion as AppSettings
import unnamed.DisplaySettingKeys as PrefKeys

/** Maps each emitted value according to [caseIndex] and forwards the result to [delegate]. */
class SettingReader(
    val delegate: FlowCollector<Any?>,
    val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * The cast on scope is unchecked. An emission of the wrong type throws ClassCastException, and
     * the delegate receives nothing.
     */
    override suspend fun emit(scope: Any?) {
        when (caseIndex) {
            // For example, if ACTIVE_SORT_SLOT was never written, the lookup yields null and 0 is
            // emitted.
            0 -> delegate.emit(
                (scope as Preferences)[AppSettings.ACTIVE_SORT_SLOT] ?: 0,
            )

            1 -> delegate.emit(
                (scope as Preferences)[AppSettings.DISMISSED_UPDATE_VERSION] ?: 0,
            )

            2 -> delegate.emit(
                (scope as Preferences)[AppSettings.ONBOARDING_COMPLETE] ?: false,
            )

            3 -> delegate.emit(
                (scope as Preferences)[AppSettings.BOOT_AUTOSTART] ?: false,
            )

            4 -> delegate.emit(
                (scope as Preferences)[AppSettings.LAST_PLAYLIST_UPDATE_TIME] ?: 0L,
            )

            5 -> delegate.emit(
                (scope as Preferences)[AppSettings.LAST_CATEGORY_ID] ?: "",
            )

            6 -> delegate.emit(
                (scope as Preferences)[AppSettings.LAST_CHANNEL_NUMBER] ?: 0,
            )

            7 -> delegate.emit(
                (scope as Preferences)[AppSettings.PLAYLIST_AUTO_SYNC] ?: true,
            )

            // Erasure means the cast only checks for a List. A wrong element type fails later,
            // inside map, on the first element. An empty list passes through as an empty list.
            8 -> delegate.emit(
                (scope as List<TimerEntity>).map { it.toProgramTimer() },
            )

            9 -> delegate.emit((scope as Preferences)[PrefKeys.SORT_MODE] ?: "standard")
            10 -> delegate.emit((scope as Preferences)[PrefKeys.FLAG_MODE] ?: false)
            11 -> delegate.emit((scope as Preferences)[PrefKeys.RECENT_MODE] ?: "recent")
            12 -> delegate.emit((scope as Preferences)[PrefKeys.TRUE_FLAG] ?: true)
            13 -> delegate.emit((scope as Preferences)[PrefKeys.DELAY_SECONDS] ?: 3)
            14 -> delegate.emit((scope as Preferences)[PrefKeys.MEDIUM_MODE] ?: "medium")
            15 -> delegate.emit((scope as Preferences)[PrefKeys.FLAG] ?: false)
            16 -> delegate.emit((scope as Preferences)[PrefKeys.LIMIT] ?: 5)
            17 -> delegate.emit((scope as Preferences)[PrefKeys.ON_MODE] ?: "on")
            18 -> delegate.emit((scope as Preferences)[PrefKeys.DEFAULT_MODE] ?: "standard")
            19 -> delegate.emit((scope as Preferences)[PrefKeys.STANDARD_MODE] ?: "standard")
            20 -> delegate.emit((scope as Preferences)[PrefKeys.OFF_MODE] ?: "off")
            // Any caseIndex outside 0 to 21, negatives included, falls through to the
            // MEDIUM_DEFAULT lookup below.
            21 -> delegate.emit((scope as Preferences)[PrefKeys.SUBTLE_MODE] ?: "subtle")
            else -> delegate.emit((scope as Preferences)[PrefKeys.MEDIUM_DEFAULT] ?: "medium")
        }
    }
}
