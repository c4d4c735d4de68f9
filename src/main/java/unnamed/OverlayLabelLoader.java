/*
 * Maps a kind number to one OSD string resource and reads it through the overlay container's
 * context. As a Kotlin Function0, it lets a caller defer the lookup until the text is needed.
 */
package unnamed;

import com.selsavel.player.R;

import kotlin.jvm.functions.Function0;

/** Reads one OSD label (status badge or key hint, chosen by kind) from the overlay's resources on first use. */
public final class OverlayLabelLoader implements Function0 {
    public final ChannelOverlayBinder binder;
    public final int kind;

    public OverlayLabelLoader(ChannelOverlayBinder binder, int kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int id;
        switch (kind) {
            case 0: id = R.string.osd_hint_ok; break;
            case 1: id = R.string.osd_hint_back_live; break;
            case 2: id = R.string.osd_hint_up_down; break;
            case 3: id = R.string.osd_status_buffering; break;
            case 4: id = R.string.osd_hint_rewind; break;
            case 5: id = R.string.osd_hint_audio; break;
            case 6: id = R.string.osd_status_archive; break;
            case 7: id = R.string.osd_status_timeshift; break;
            case 8: id = R.string.osd_status_live; break;
            case 9: id = R.string.osd_status_archive_loading; break;
            case 10: id = R.string.osd_status_timeshift_loading; break;
            // Every kind outside 0 to 10, negative ones included, falls through to the seek hint.
            default: id = R.string.osd_hint_seek; break;
        }
        // Resolved each time invoke runs from the container's current context, so the text follows
        // that context's resources and locale.
        return binder.container.getContext().getString(id);
    }
}
