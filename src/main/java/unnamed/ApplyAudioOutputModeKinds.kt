package unnamed

// Kind 1 of ApplyAudioOutputMode, kept as the first commit wrote it: it forwards to
// PlaylistImporter.importPlaylist. No caller builds this kind and PlaylistImporter exists nowhere
// in the sources, so this file stays out of the build until it does.

import kotlinx.coroutines.CoroutineScope

// Kind 0 applies the audio output mode for a channel; kind 1 forwards to PlaylistImporter.importPlaylist.
class ApplyAudioOutputModeKinds : suspend (CoroutineScope) -> Any? {
    /**
     * The one constructor always sets kind to 1.
     */
    val kind: Int
    val source: Any?
    val target: Any
    val position: Int
    val id: Long
    val payload: Any

    constructor(importer: PlaylistImporter, name: String, position: Int, id: Long, items: List<*>) {
        kind = 1
        source = importer
        target = name
        this.position = position
        this.id = id
        payload = items
    }

    /**
     * The when has only an else branch, so every kind forwards to importPlaylist with false as its
     * last argument. The cast holds because source is only assigned from importer.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        else -> (source as PlaylistImporter).importPlaylist(target as String, position, id, payload as List<*>, false)
    }
}
