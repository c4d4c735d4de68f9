/*
 * Compare-and-swap helper that replaces the field at offset with FutureNode.TOMBSTONE when it
 * holds value. It retries only while the field still reads value, and returns false once it
 * changes.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCasUtil {

    public static boolean casObjectToSentinel(
            Unsafe unsafe, FutureBase o, long offset, Object value) {
        while (true) {
            if (unsafe.compareAndSwapObject(o, offset, value, FutureNode.TOMBSTONE)) {
                return true;
            }
            if (unsafe.getObject(o, offset) != value) {
                return false;
            }
        }
    }
}
