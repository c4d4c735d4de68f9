/*
 * Computes the delegate's value on the first get and returns that cached value, null included, on
 * later calls, using double-checked locking on a private lock.
 */
package unnamed;

import java.io.Serializable;

public final class MemoizedSupplier implements ValueSupplier, Serializable {
    public final ValueSupplier delegate;
    /**
     * Volatile so a thread that sees true also sees the value written before it.
     */
    public transient volatile boolean initialized;
    public transient final Object lock = new Object();
    public transient Object value;

    public MemoizedSupplier(ValueSupplier supplier) {
        this.delegate = supplier;
    }

    /**
     * Transient fields are not restored on deserialization, so a fresh instance replaces this one
     * and recomputes on its first get.
     */
    private Object readResolve() {
        return new MemoizedSupplier(this.delegate);
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this.lock) {
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        Object obj = this.delegate;
        // Once computed, the cached value is shown in place of the delegate.
        if (this.initialized) {
            obj = "<supplier that returned " + this.value + ">";
        }
        return sb.append(obj).append(")").toString();
    }
}
