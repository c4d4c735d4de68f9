/*
 * Static forwarders to Kotlin intrinsics and Room statement helpers.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/**
 * The code's name for kotlin.jvm.internal.Intrinsics.areEqual, kotlin.ResultKt.throwOnFailure and
 * androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /**
     * Returns normally for a successful Result value and throws the held exception when the Result
     * is a failure.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static int getColumnIndexOrThrow(SQLiteStatement statement, String name) {
        // Returns the index of the named column in the statement's result, and throws
        // IllegalArgumentException when no column has that name.
        return androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }
}
