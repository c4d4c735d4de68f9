/*
 * Stores the state of a suspended playlist load so that AppComponent.loadPlaylist can resume where
 * it paused.
 */
package unnamed;

import com.selsavel.player.data.model.Playlist;
import com.selsavel.player.data.model.PlaylistInfo;

public final class PlaylistLoadContinuation extends ContinuationImpl {

    public Playlist playlist;

    public PlaylistInfo playlistInfo;

    public String playlistUrl;

    public long loadedAt;

    public Object result;

    public int resultLabel;

    public final AppComponent owner;

    public PlaylistLoadContinuation(AppComponent owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the sign bit of resultLabel while keeping the lower bits, which loadPlaylist reads
        // together with the stored result when it is entered again.
        this.resultLabel |= Integer.MIN_VALUE;

        // Passes null along with this continuation, so the resumed call depends on the playlist
        // fields stored here rather than on a new argument.
        return owner.loadPlaylist(null, this);
    }

}
