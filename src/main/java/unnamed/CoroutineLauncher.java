package unnamed;

/** The code's second name for Coroutines (kotlinx.coroutines.BuildersKt.launch). */
public final class CoroutineLauncher extends Coroutines {
}
