/*
 * Runs a block on a connection source: with outputSize false the block gets the raw connection
 * directly; otherwise it runs in a transaction, deferred when isLayoutRtl is true and immediate
 * otherwise, with variant choosing the wrapper.
 */
package unnamed

class ScopedLaunchBlock(
    private val outputSize: Boolean,
    private val isLayoutRtl: Boolean,
    private val database: Database,
    private val outputStream: (Any?) -> Any?,
    private val variant: Int,
) {
    suspend operator fun invoke(e: ScopeSource): Any? {
        if (!outputSize) {
            return outputStream((e as RawConnectionHolder).rawConnection())
        }

        val start = if (isLayoutRtl) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE

        // Outside a transaction, immediate mode syncs the change tracker first and schedules its
        // refresh after the block.
        if (!isLayoutRtl && !e.isInTransaction())
            database.changeTracker().sync()

        val job = when (variant) {
            0 -> e.runInTransaction(start, ShareBlock(null, outputStream))
            else -> e.runInTransaction(start, TransactorShareBlock(null, outputStream))
        }

        if (isLayoutRtl)
            return job

        if (!e.isInTransaction()) {
            val tracker = database.changeTracker()
            tracker.refresher.schedule(tracker.refreshStart, tracker.refreshEnd)
        }
        return job
    }
}
