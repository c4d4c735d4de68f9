/*
 * Wraps any value, which may be a kotlin Result.Failure, with equality and hashing by the wrapped
 * value. Its string form shows a failure as itself and anything else as Value(...).
 */
package unnamed;

import kotlin.Result;

public final class ResultBox {
    public static final Result.Companion COMPANION = Result.Companion;
    public final Object value;

    public ResultBox(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on the wrapped value, not on whether it is a Result.Failure.
        if (obj instanceof ResultBox) {
            Object other = ((ResultBox) obj).value;
            if (CoreUtils.areEqual(this.value, other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            // A null value hashes to 0.
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        if (obj instanceof Result.Failure) {
            return ((Result.Failure) obj).toString();
        }
        // A value of 5 prints as "Value(5)", and null as "Value(null)".
        return "Value(" + obj + ')';
    }
}
