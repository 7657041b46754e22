package unnamed

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending

class FilterRefresher(val database: RoomDatabase) {
    val queue = FilterQueue(0)

    // Clears the stored filters, then inserts the given ones.
    suspend fun scheduleAll(filters: List<FilterEntity>) {
        performSuspending(database, false, true, FilterStatement<Unit>(12))

        // Passes this refresher where FilterRepository passes its dao.
        performSuspending(database, false, true, FilterInsert(this, 0, filters))
    }
}
