/*
 * Applies a transform to the held value under a lock, only while initialization is not complete,
 * and writes and stores the result when it differs.
 */
package unnamed

class DataStoreUpdater(
    val mutex: SuspendCallback,
    val initState: ResultFlag,
    val dataHolder: PendingResult,
    val transformer: DataWriter,
) {
    suspend fun updateData(transform: SharedPrefsMigrator): Any? {
        // The lock is taken before the try, so the unlock in finally runs only once the lock is
        // held.
        this.mutex.lock()
        try {
            if (initState.value) {
                throw IllegalStateException(
                    "InitializerApi.updateData should not be called after initialization is complete.")
            } else {
                val updateData = transform.invoke(this.dataHolder.value)
                if (updateData != this.dataHolder.value) {
                    this.transformer.writeData(updateData, false)
                    this.dataHolder.value = updateData
                }
            }
            return this.dataHolder.value
        } finally {
            this.mutex.unlock(null)
        }
    }
}
