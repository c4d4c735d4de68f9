package unnamed;

import kotlin.jvm.functions.Function1;

/** The code's name for kotlin.jvm.functions.Function1. */
public interface SingleArgFunction extends Function1 {
}
