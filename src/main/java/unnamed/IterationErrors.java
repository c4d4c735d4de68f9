package unnamed;

import java.util.NoSuchElementException;

/** Thrown past the end of an iteration. */
public final class IterationErrors {
    private IterationErrors() {
    }

    /**
     * Always throws. It is declared void, so callers still need their own return or throw.
     */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
