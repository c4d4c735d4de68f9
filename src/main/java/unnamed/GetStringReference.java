/*
 * Wraps an activity as a one-argument function: invoking it resolves an Android string resource id
 * through MainActivity.getString.
 */
package unnamed;

import com.selsavel.player.MainActivity;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** A reference to an activity method taking one argument; kind 2 is getString(int). */
public final class GetStringReference extends FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    public final int kind;

    public GetStringReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        // Stored only; invoke never reads it.
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // The receiver must be a MainActivity and the argument any Number, which is narrowed to an
        // int resource id; for example, 7L looks up resource 7.
        return ((MainActivity) this.receiver).getString(((Number) value).intValue());
    }
}
