package unnamed;

import kotlin.Unit;

/** The code's other name for kotlin.Unit's instance. */
public final class UnitValue {
    /**
     * The same instance as UnitResult.INSTANCE, so results from either compare equal by identity.
     */
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}
