package unnamed;

/**
 * Coroutine context element that carries an EpgSyncer under the fixed KEY.
 */
public final class ContextElement implements Job2 {
    public final EpgSyncer state;
    public static final RequestBodies KEY = new RequestBodies(7);

    @Override
    public final Job2 minusKey(CoroutineKey key) {
        return MathUtils.removeKey(this, key);
    }

    public ContextElement(EpgSyncer state) {
        this.state = state;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        // A single element, so fold applies the operation once.
        return operation.apply(initial, this);
    }

    @Override
    public final TaskContext getElement(CoroutineKey key) {
        return MathUtils.getElement(this, key);
    }

    @Override
    public final TaskContext plus(TaskContext context) {
        return MathUtils.plus(this, context);
    }

    @Override
    public final CoroutineKey getKey() {
        return KEY;
    }
}
