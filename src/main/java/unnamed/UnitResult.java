package unnamed;

import kotlin.Unit;

/** The code's name for kotlin.Unit's instance. */
public final class UnitResult {
    /**
     * The same instance as UnitValue.INSTANCE, so results from either compare equal by identity.
     */
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {
    }
}
