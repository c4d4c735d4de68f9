package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot of [upstream] through SettingReader case [caseIndex].
 */
class PreferenceFlowWrapper(val upstream: Flow<Preferences>, val caseIndex: Int) : Flow<Any?> {
    /**
     * Each collect subscribes to upstream anew, with a fresh SettingReader for that collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SettingReader(collector, caseIndex))
    }
}
