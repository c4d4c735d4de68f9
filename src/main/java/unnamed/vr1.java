package unnamed;

import kotlin.jvm.functions.Function0;

/** The code's short name for LazyValue (kotlin.Lazy made by kotlin.LazyKt.lazy, synchronized). */
public final class vr1 extends LazyValue {
    /**
     * Only forwards the initializer; all behaviour comes from LazyValue.
     */
    public vr1(Function0 initializer) {
        super(initializer);
    }
}
