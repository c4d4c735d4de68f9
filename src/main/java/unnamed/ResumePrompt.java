package unnamed;

import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

/** An archive programme with an unexpired bookmark: the resume overlay offers to continue from it. */
public final class ResumePrompt {
    public final Channel channel;
    public final EpgProgram program;
    public final ArchiveBookmarkEntity bookmark;

    /**
     * The fields are set once here and never changed.
     */
    public ResumePrompt(Channel channel, EpgProgram program, ArchiveBookmarkEntity bookmark) {
        this.channel = channel;
        this.program = program;
        this.bookmark = bookmark;
    }
}
