package unnamed;

import com.selsavel.player.MainActivity;

/** Kind 5: a string resource of the activity filled with its format argument. */
public final class StringFormatter implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int kind;
    public final MainActivity activity;

    public StringFormatter(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object resId, Object arg) {
        // resId must be a Number, or the cast throws. arg is passed as the single format argument,
        // and kind is not read.
        return activity.getString(((Number) resId).intValue(), arg);
    }
}
