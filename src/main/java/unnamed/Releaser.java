package unnamed;

/**
 * Player listener that, when a seek is processed, releases four objects held by its
 * TimerDialogContext, in the order first, second, third, fourth.
 */
public final class Releaser implements PlayerListener {
    public final TimerDialogContext owner;

    public Releaser(TimerDialogContext osc) {
        owner = osc;
    }

    @Override
    public final void onSeekProcessed() {
        TimerDialogContext osc = owner;
        ((FirstRelease) osc.first).release();
        ((SecondRelease) osc.second).release();
        ((ThirdRelease) osc.third).release();
        ((FourthRelease) osc.fourth).release();
    }
}
