/*
 * Wraps a kotlin.Lazy in a class that Java code can construct directly, and both members forward
 * to the wrapped instance.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** The code's name for kotlin.Lazy made by kotlin.LazyKt.lazy (synchronized). */
public class LazyValue implements Lazy {
    private final Lazy lazy;

    public LazyValue(Function0 initializer) {
        // The synchronized mode runs the initializer once, even across threads.
        this.lazy = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
