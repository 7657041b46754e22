package io.selvimex.ton.video.photo.filters.database.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import unnamed.FilterDatabaseCallback
import unnamed.FilterRefresher

/**
 * The database as Room's builder finds it (the name of the database class plus "_Impl"): its
 * schema is FilterDatabaseCallback's, its one DAO FilterRefresher.
 */
class DataBase_Impl : DataBase() {

    override val dao: FilterRefresher by lazy { FilterRefresher(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = FilterDatabaseCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, emptyMap(), emptyMap(), "db_filter_table")

    override fun clearAllTables() = performClear(false, "db_filter_table")

    /** Lets Room follow the tables' changes on [connection]. */
    fun onConnectionOpened(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
