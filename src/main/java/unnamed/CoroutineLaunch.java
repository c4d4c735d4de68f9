package unnamed;

/** The code's third name for Coroutines (kotlinx.coroutines.BuildersKt.launch). */
public final class CoroutineLaunch extends Coroutines {
}
