/*
 * Runs StaticSetup.run() once, when the class is first initialized; the class declares no members
 * of its own.
 */
package unnamed;

public final class NativeLoader implements Initializer {
    static {
        StaticSetup.run();
    }
}
