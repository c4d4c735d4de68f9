package unnamed

/** Outcome of setting a programme timer; ConflictResult carries the overlapping timers. */
abstract class TimerResult

/**
 * Each result is a singleton, so results are compared by identity or checked with is.
 */
object TimerSetResult : TimerResult()

object MaxReachedResult : TimerResult()

object ReplacedResult : TimerResult()

object AlreadyStartedResult : TimerResult()
