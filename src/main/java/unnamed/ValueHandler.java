package unnamed;

/** A callback that takes one value: kotlin.jvm.functions.Function1 under the code's name. */
public interface ValueHandler extends kotlin.jvm.functions.Function1<Object, Object> {
}
