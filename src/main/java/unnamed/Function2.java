package unnamed;

/**
 * Two-argument function; coroutine bodies use it as invoke(scope, continuation).
 */
public interface Function2 extends Transform {
    Object invoke(Object obj, Object obj2);
}
