package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** The code's short name for kotlin.Lazy made by kotlin.LazyKt.lazy (synchronized). */
public final class vr1 implements Lazy {
    private final Lazy lazy;

    public vr1(Function0 initializer) {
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
