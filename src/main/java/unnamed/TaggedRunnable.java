package unnamed;

/** End actions of the settings panel's animations; kind 27 hides the items of a collapsed section. */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final SectionGroup group;

    public TaggedRunnable(int kind, SectionGroup group) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public void run() {
        // 8 is View.GONE, so the collapsed items take no space once the animation ends.
        group.items.setVisibility(8);
    }
}
