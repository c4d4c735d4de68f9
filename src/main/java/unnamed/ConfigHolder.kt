package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** The coroutine scope that the view model hands to its repositories and managers. */
open class ConfigHolder(override val coroutineContext: CoroutineContext) : CoroutineScope
