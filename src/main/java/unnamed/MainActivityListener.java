package unnamed;

import com.selsavel.player.MainActivity;
import com.selsavel.player.data.model.Channel;
import com.selsavel.player.data.model.EpgProgram;

/**
 * Handlers bound to MainActivity: 0 a long press on an EPG programme opens the timer dialog, 1 a
 * channel chosen in the EPG is tuned, 2 an EPG programme's info is shown, 3 a programme chosen in
 * the search plays from the archive (or gets a timer when it lies ahead), 4 the search closes.
 */
public final class MainActivityListener implements ValueHandler {
    public final int kind;
    public final MainActivity activity;

    public MainActivityListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        MainActivity self = this.activity;
        switch (kind) {
            case 0: {
                EpgProgram program = (EpgProgram) value;
                Channel channel = self.getEpgController().currentChannel();
                // Without a guide channel, a programme or the timer controller, the long press
                // does nothing.
                if (channel != null && program != null && self.timerUiController != null) {
                    self.timerUiController.showTimerDialog(channel, program);
                }
                break;
            }
            case 1:
                self.getViewModel().tuneChannel((Channel) value);
                break;
            case 2:
                self.getEpgController().showProgram((EpgProgram) value);
                break;
            case 3: {
                SearchAdapter.ProgramRow row = (SearchAdapter.ProgramRow) value;
                long now = System.currentTimeMillis();
                // Only a programme already begun on an archive channel plays. Anything else, even
                // a past programme without archive, opens the timer dialog.
                if ((row.program.isNow(now) || row.program.isPast(now)) && row.channel.getHasArchive()) {
                    self.getViewModel().playArchive(row.channel, row.program);
                    // The search closes and the video shows only after archive playback was
                    // started.
                    self.hideChannelSearch();
                    self.getViewModel().setScreen(Screen.Video);
                } else if (self.timerUiController != null) {
                    self.timerUiController.showTimerDialog(row.channel, row.program);
                }
                break;
            }
            // Every kind other than 0 to 3 closes the search.
            default:
                self.hideChannelSearch();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
