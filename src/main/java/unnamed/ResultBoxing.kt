@file:JvmName("ResultBoxing")

package unnamed

/**
 * Boxes a suspend call's completed value as a kotlin.Result, which is what the Java continuations mean by
 * `new Result(value)`: Java can neither call Result's constructor nor name a class Result in this package
 * without hiding kotlin.Result from its Kotlin files. A value made by createFailure boxes as a failure.
 */
fun boxResult(value: Any?): Any = Result.success(value)
