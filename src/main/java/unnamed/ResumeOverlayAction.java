/*
 * One Runnable class serves all three resume-prompt buttons, and kind picks the view-model call.
 * Each run first hides the overlay and cancels its countdown, then answers or drops the offer.
 */
package unnamed;

import com.selsavel.player.MainActivity;

/** The resume prompt's buttons: kind 0 continues from the bookmark, 1 starts over, 2 closes the prompt. */
public final class ResumeOverlayAction implements Runnable {
    public final MainActivity activity;
    public final ResumeOverlay overlay;
    public final int kind;

    public ResumeOverlayAction(MainActivity activity, ResumeOverlay overlay, int kind) {
        this.activity = activity;
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void run() {
        overlay.dismiss();
        MainViewModel viewModel = activity.getViewModel();
        switch (kind) {
            case 0:
                viewModel.answerResumeOffer(true);
                break;
            case 1:
                viewModel.answerResumeOffer(false);
                break;
            // Any kind other than 0 or 1 drops the offer without answering it.
            default:
                viewModel.dismissResumeOffer();
                break;
        }
    }
}
