package unnamed

class FilterRefresher(val database: rj4) {
    val queue = FilterQueue(0)

    // Clears the stored filters, then inserts the given ones.
    suspend fun scheduleAll(filters: List<BannerStyle>) {
        sj4.n(database, false, true, FilterStatement(12))

        // Passes this refresher where FilterRepository passes its dao.
        sj4.n(database, false, true, FilterInsert(this, 0, filters))
    }
}
