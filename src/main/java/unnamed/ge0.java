package unnamed;

/** The code's short name for kotlin.jvm.functions.Function2, with invoke written as h. */
public interface ge0 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    Object h(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return h(p1, p2);
    }
}
