/*
 * Declares six typed DataStore preference keys as static JVM fields. The quoted strings are the
 * names under which values are saved, so changing one leaves earlier data under the old name.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * DataStore keys of the EPG settings that SuspendStateMachine modes 8 to 13 read.
 */
object SpecialDao {
    @JvmField val classUserIp = stringPreferencesKey("epg_url")
    /**
     * BooleanSettingJob removes this long when the EPG day count grows.
     */
    @JvmField val ouroborosBytesSizerel = longPreferencesKey("epg_last_update")
    @JvmField val classUserReportItemId = intPreferencesKey("epg_days")
    @JvmField val streamOrderBy = intPreferencesKey("epg_refresh_hours")
    @JvmField val pkColumnType = intPreferencesKey("epg_offset_minutes")
    @JvmField val fieldName = booleanPreferencesKey("show_epg_in_list")
}
