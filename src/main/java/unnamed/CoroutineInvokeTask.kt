package unnamed

class CoroutineInvokeTask : suspend (SuspendTask, Boolean) -> Any? {
    /**
     * The completion flag is ignored; the result is whatever the task's run returns.
     */
    override suspend operator fun invoke(value: SuspendTask, completion: Boolean): Any? = value.run()
}
