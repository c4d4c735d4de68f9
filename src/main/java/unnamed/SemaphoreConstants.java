/*
 * Shared semaphore constants: four marker symbols and two tuning integers read from system
 * properties.
 */
package unnamed;

import kotlinx.coroutines.internal.Symbol;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles;
    public static final Symbol permit;
    public static final Symbol taken;
    public static final Symbol broken;
    public static final Symbol cancelled;
    public static final int segmentSize;

    static {
        // Both tuning values can be overridden through the named kotlinx.coroutines system
        // properties; their defaults are 100 and 16.
        maxSpinCycles = Intrinsics.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        // Each Symbol is a distinct object, so these markers are told apart by identity.
        permit = new Symbol("PERMIT");
        taken = new Symbol("TAKEN");
        broken = new Symbol("BROKEN");
        cancelled = new Symbol("CANCELLED");
        segmentSize = Intrinsics.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
