/*
 * Static bridge to Kotlin's closeFinally, which closes the resource and adds any failure from
 * closing to cause as a suppressed exception.
 */
package unnamed;

/** The code's name for kotlin.jdk7.AutoCloseableKt.closeFinally. */
public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        kotlin.jdk7.AutoCloseableKt.closeFinally(resource, cause);
    }
}
