package unnamed;

import kotlin.jvm.functions.Function1;

/** A Function1 over a database connection whose body is written apply (Room calls invoke). */
public interface ConnectionFunction extends Function1 {
    Object apply(Object obj);

    @Override
    default Object invoke(Object obj) {
        return apply(obj);
    }
}
