/*
 * Holds a DataStore and eleven flows as lateinit properties, and reading any of them before it is
 * assigned throws UninitializedPropertyAccessException. The id is fixed at construction, and
 * nothing in this class assigns the properties.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * The player setting flows that ApiClient builds over the settings DataStore.
 */
class FlowHolder(val id: Int) {
    lateinit var dataStore: DataStore<Preferences>
    lateinit var firstFlow: Flow<Any?>
    lateinit var secondFlow: Flow<Any?>
    lateinit var thirdFlow: Flow<Any?>
    lateinit var fourthFlow: Flow<Any?>
    lateinit var fifthFlow: Flow<Any?>
    lateinit var sixthFlow: Flow<Any?>
    lateinit var seventhFlow: Flow<Any?>
    lateinit var eighthFlow: Flow<Any?>
    lateinit var ninthFlow: Flow<Any?>
    lateinit var tenthFlow: Flow<Any?>
    lateinit var eleventhFlow: Flow<Any?>
}
