package unnamed

/** A group of the backend playlist (GET /v3/teamplayer/playlist, data.groups[]). */
data class ChannelSlot(
    val id: Long,
    val order: Long,
    val name: String,
    val isAdult: Boolean,
)

/** A channel of the backend playlist (data.channels[]); archiveLen is in days. */
data class Channel2(
    val id: Long,
    val name: String,
    val groupId: Long,
    val groupName: String,
    val groupOrder: Long,
    val archiveLen: Long,
    val streamUrl: String,
    val logoUrl: String,
    val favorite: Boolean,
    val favPosition: Long,
    val isAdult: Boolean,
)

/** The backend playlist: groups, channels and the EPG URLs (null when blank). */
data class PlaylistRef(
    val groups: List<ChannelSlot>,
    val channels: List<Channel2>,
    val epgJsonUrl: String?,
    val epgXmlUrl: String?,
)
