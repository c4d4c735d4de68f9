package unnamed;

/** A suspend function of two arguments: kotlin's SuspendFunction marker, as UpdateCheckCoroutine casts it. */
public interface SuspendFunction2 extends kotlin.coroutines.jvm.internal.SuspendFunction, kotlin.jvm.functions.Function2 {
}
