package unnamed

/** Download progress (bytes read, total bytes or -1) of the XMLTV file, shown as 2..10 %. */
class ProgressCallback(private val kind: Int, private val repository: EpgRepository) : (Long, Long) -> Unit {
    override fun invoke(read: Long, total: Long) {
        // An unknown (-1) or zero total leaves the progress as it is, which also avoids dividing
        // by zero.
        if (total <= 0) return
        // For example, 500 of 1000 bytes gives 2 + 4 = 6. A read count past the total is capped at
        // the total, so the value is at most 10.
        repository.progressFlow.value = 2 + (8 * read.coerceAtMost(total) / total).toInt()
    }
}
