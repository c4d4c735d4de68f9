package unnamed

/** State of the XMLTV guide load. */
enum class LoadState { IDLE, LOADING, LOADED, ERROR }
