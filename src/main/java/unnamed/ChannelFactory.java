/*
 * Two static forwarders to kotlin and kotlinx.coroutines helpers that pass their arguments through
 * unchanged; the private constructor keeps the class from having instances.
 */
package unnamed;

/** The code's name for kotlin.jdk7.AutoCloseableKt.closeFinally and kotlinx.coroutines.DebugStringsKt.getHexAddress. */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        kotlin.jdk7.AutoCloseableKt.closeFinally(closeable, cause);
    }

    public static String getHexAddress(Object object) {
        return kotlinx.coroutines.DebugStringsKt.getHexAddress(object);
    }
}
