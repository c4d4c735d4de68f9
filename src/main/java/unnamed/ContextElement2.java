package unnamed;

/**
 * Base implementation of {@link Job2} for context elements.
 */
public abstract class ContextElement2 implements Job2 {

    /**
     * Final and set once, so getKey always returns the key given at construction.
     */
    public final ContextKey key;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * @param key the {@link ContextKey} that identifies this element in a {@link CoroutineContext}.
     */
    public ContextElement2(ContextKey key) {
        this.key = key;
    }

    @Override
    public Job2 minusKey(ContextKey key) {
        return MathUtils.withoutKey(this, key);
    }

    @Override
    public CoroutineContext get(ContextKey key) {
        return MathUtils.getElement(this, key);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    /**
     * A single element folds in one step: the function gets the accumulator and this element, and
     * its result is returned.
     */
    @Override
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return MathUtils.plusContext(this, context);
    }
}
