package unnamed;

/**
 * Forwards each current-position and anchor change, with its index, to ScrollController's static e
 * and d helpers for the owner.
 */
public class BoundPageListener extends PageChangeListener {
    public final ScrollController owner;

    public BoundPageListener(ScrollController scrollController) {
        super(scrollController);
        this.owner = scrollController;
    }

    @Override
    public final void onCurrentPositionChanged(int i) {
        ScrollController.e(this.owner, i);
    }

    @Override
    public final void onAnchorChanged(int i) {
        ScrollController.d(this.owner, i);
    }
}
