package unnamed;

import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View binding of activity_main, the root of MainActivity. The code reads some of its views under
 * more than one name; each name is a field that holds the same view.
 */
public final class ActivityBinding {
    public final FrameLayout osdContainer;
    public final FrameLayout overlayContainer;
    public final FrameLayout panelContainer;
    public final FrameLayout root;
    public final TextView tvClock;
    public final TextView tvError;
    /**
     * videoSurface is the only view without a second name.
     */
    public final SurfaceView videoSurface;

    /** The clock text at the top right (tvClock). */
    public final TextView clockText;
    /** The message line in the middle of the screen (tvError). */
    public final TextView headerText;
    /** Host of the side panels such as the channel list and the EPG (panelContainer). */
    public final FrameLayout frameContainer;
    /** Host of the channel OSD (osdContainer). */
    public final FrameLayout overlayRoot;
    /**
     * overlayFrame and bannerContainer are osdContainer too.
     */
    public final FrameLayout overlayFrame;
    public final FrameLayout bannerContainer;
    /** Host of the overlays that the code shows and hides as a whole (overlayContainer). */
    public final FrameLayout playerOverlay;
    /**
     * resumeContainer and slot are overlayContainer too, so hiding either one hides playerOverlay.
     */
    public final FrameLayout resumeContainer;
    public final FrameLayout slot;
    /** Popups that stay above every panel: the audio popup, the context menu, the timer UI (root). */
    public final FrameLayout popupHost;
    /**
     * popupContainer and onboardingContainer are root too.
     */
    public final FrameLayout popupContainer;
    public final FrameLayout onboardingContainer;

    /**
     * The aliases are filled from these seven views. Any change to one name applies to every name
     * for that view.
     */
    public ActivityBinding(FrameLayout osdContainer, FrameLayout overlayContainer, FrameLayout panelContainer, FrameLayout root,
            TextView tvClock, TextView tvError, SurfaceView videoSurface) {
        this.osdContainer = osdContainer;
        this.overlayContainer = overlayContainer;
        this.panelContainer = panelContainer;
        this.root = root;
        this.tvClock = tvClock;
        this.tvError = tvError;
        this.videoSurface = videoSurface;
        this.clockText = tvClock;
        this.headerText = tvError;
        this.frameContainer = panelContainer;
        this.overlayRoot = osdContainer;
        this.overlayFrame = osdContainer;
        this.bannerContainer = osdContainer;
        this.playerOverlay = overlayContainer;
        this.resumeContainer = overlayContainer;
        this.slot = overlayContainer;
        this.popupHost = root;
        this.popupContainer = root;
        this.onboardingContainer = root;
    }
}
