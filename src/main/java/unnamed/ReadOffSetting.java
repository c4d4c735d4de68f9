package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for a suspending call on SettingReader.
public final class ReadOffSetting extends Continuation2 {

    // ── Fields ────────────────────────────────────────────────────────────────
    public final SettingReader owner;
    /**
     * Holds the value delivered on resume until the owner's call runs again with this object.
     */
    public Object result;
    public int label;

    // ── Constructor ───────────────────────────────────────────────────────────
    public ReadOffSetting(SettingReader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    // ── ContinuationImpl overrides ────────────────────────────────────────────
    // Stores the resumed value, marks the continuation as resumed and re-enters
    // the owner's suspending call with this continuation.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves the lower bits of label unchanged, so only the top bit
        // records the resume.
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
