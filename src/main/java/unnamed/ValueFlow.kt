package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A MutableStateFlow under the accessor names its callers use: the read-only view is reached as
 * flow, f, state or current, the value as getValue(), value() or f(), and a write is
 * update(expected, value) / updateState(expected, value) with a null expectation.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class ValueFlow<T>(initial: T) : MutableStateFlow<T> by MutableStateFlow(initial) {
    @JvmField val flow: ValueFlow<T> = this
    @JvmField val f: ValueFlow<T> = this
    @JvmField val state: ValueFlow<T> = this
    @JvmField val current: ValueFlow<T> = this

    fun value(): T = value

    fun f(): T = value

    /** Sets the value when expected is null or equals the current value. */
    @Suppress("UNCHECKED_CAST")
    fun update(expected: Any?, value: T): Boolean {
        // A null expected value means an unconditional write, so this method cannot ask for the
        // current value to be null.
        if (expected == null) {
            this.value = value
            return true
        }
        // The unchecked cast never throws at runtime. compareAndSet compares by equality, so an
        // expected value of another type only yields false.
        return compareAndSet(expected as T, value)
    }

    fun updateState(expected: Any?, value: T): Boolean = update(expected, value)
}

/** A state value of the view model and its parts (see ValueFlow). */
open class StateHolder<T>(initial: T) : ValueFlow<T>(initial)

/** A writable state value of the view model (see ValueFlow). */
open class MutableValue<T>(initial: T) : ValueFlow<T>(initial)
