/*
 * Both methods do the same lookup and return the Kotlin KClass for a Java class, so forClass and
 * of can be used interchangeably.
 */
package unnamed;

import kotlin.reflect.KClass;

/** The code's name for kotlin.jvm.internal.Reflection.getOrCreateKotlinClass. */
public final class ClassRefs {
    private ClassRefs() {
    }

    public static KClass forClass(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }

    public static KClass of(Class javaClass) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
    }
}
