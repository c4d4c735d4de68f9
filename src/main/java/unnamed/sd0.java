package unnamed;

import kotlin.jvm.functions.Function1;

/** The code's short name for kotlin.jvm.functions.Function1, with invoke written as a. */
public interface sd0 extends Function1 {
    Object a(Object p);

    /**
     * Function1 callers reach a through invoke, so implementers write only a.
     */
    @Override
    default Object invoke(Object p) {
        return a(p);
    }
}
