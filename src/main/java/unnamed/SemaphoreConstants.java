package unnamed;

public abstract class SemaphoreConstants {
    public static final int maxSpinCycles;
    public static final NamedSymbol permit;
    public static final NamedSymbol taken;
    public static final NamedSymbol broken;
    public static final NamedSymbol cancelled;
    public static final int segmentSize;

    static {
        maxSpinCycles = Intrinsics.systemProp(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
        permit = new NamedSymbol("PERMIT", 3);
        taken = new NamedSymbol("TAKEN", 3);
        broken = new NamedSymbol("BROKEN", 3);
        cancelled = new NamedSymbol("CANCELLED", 3);
        segmentSize = Intrinsics.systemProp(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
    }
}
