package unnamed;

/**
 * Throws for the code: noWhenBranch/noWhenBranchMatched raise kotlin.NoWhenBranchMatchedException;
 * fail raises the NullPointerException a view binding raises for a missing view.
 */
public final class Errors {
    private Errors() {
    }

    /**
     * Both methods throw the same exception and never return normally.
     */
    public static void noWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /**
     * A NullPointerException, as a view binding throws, not an IllegalStateException.
     */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
