package unnamed;

import kotlin.jvm.functions.Function1;

/** The code's name for kotlin.jvm.functions.Function1 (EpgTimerQuery). */
public interface ValueFunction extends Function1 {
}
