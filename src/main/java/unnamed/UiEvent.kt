package unnamed

/** An event that ChannelStateHolder hands to the UI through its event flow. */
interface UiEvent
