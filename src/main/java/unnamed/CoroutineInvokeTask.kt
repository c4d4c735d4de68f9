package unnamed

class CoroutineInvokeTask : suspend (SuspendTask, Boolean) -> Any? {
    /**
     * The completion flag is ignored; the result is whatever the task's run returns.
     */
    override suspend operator fun invoke(value: SuspendTask, completion: Boolean): Any? = value.run()
}

// SuspendTask stands for DataStore's ReadScope (this class is StorageConnection.readData's lambda); run is its readData.
typealias SuspendTask = androidx.datastore.core.ReadScope<Any?>

suspend fun SuspendTask.run(): Any? = readData()
