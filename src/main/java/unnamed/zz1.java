package unnamed;

import kotlin.Unit;

/** The code's short name for kotlin.Unit; a is Unit.INSTANCE. */
public final class zz1 {
    /**
     * Unit has a single instance, so this is its only value.
     */
    public static final Unit a = Unit.INSTANCE;

    private zz1() {
    }
}
