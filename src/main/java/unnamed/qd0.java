package unnamed;

/** The code's short name for kotlin.jvm.functions.Function0, with invoke written as b. */
public interface qd0 extends kotlin.jvm.functions.Function0<Object> {
    Object b();

    /**
     * Function0 callers reach b through invoke, so implementers write only b.
     */
    @Override
    default Object invoke() {
        return b();
    }
}
