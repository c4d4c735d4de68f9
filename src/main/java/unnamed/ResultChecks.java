package unnamed;

/** The code's name for kotlin.ResultKt.throwOnFailure. */
public final class ResultChecks {
    private ResultChecks() {
    }

    /**
     * Throws the stored exception when result is a failure. Otherwise it returns normally.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
