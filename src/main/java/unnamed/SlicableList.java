package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * Список с произвольным доступом, создающий производный список по целому аргументу.
 */
public interface SlicableList extends List, RandomAccess {

    /**
     * The result is again a SlicableList, so it also offers random access.
     */
    SlicableList dropFirst(int count);
}
