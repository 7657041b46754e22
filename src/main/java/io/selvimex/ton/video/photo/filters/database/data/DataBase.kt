package io.selvimex.ton.video.photo.filters.database.data

import androidx.room.RoomDatabase
import unnamed.FilterRefresher

/** The app's database: the filters table, read and written through [dao]. */
abstract class DataBase : RoomDatabase() {
    abstract val dao: FilterRefresher
}
