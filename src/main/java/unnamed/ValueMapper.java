package unnamed;

import kotlin.jvm.functions.Function1;

/** A kotlin.jvm.functions.Function1 whose body is written map (Room calls invoke). */
public interface ValueMapper extends Function1 {
    Object map(Object element);

    /**
     * Function1 callers such as Room go through invoke, so implementers write only map.
     */
    @Override
    default Object invoke(Object element) {
        return map(element);
    }
}
