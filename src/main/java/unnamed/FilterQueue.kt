/*
 * Moves filters between FilterEntity objects and rows of db_filter_table over a Room SQLite
 * connection. FilterQueue supplies the insert statement and binds one entity's sixteen values into
 * it, and FilterInsert passes a whole list to that adapter through dao.queue. FilterStatement runs
 * the delete or the full read, turning each row back into an entity by looking its columns up by
 * name.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/** Writes filters into db_filter_table, a row replacing the one with its id ([kind] 0). */
class FilterQueue(private val kind: Int) : EntityInsertAdapter<FilterEntity>() {

    /**
     * The column order fixes the placeholder numbers bind uses: id at 1, the three booleans at 4,
     * 5 and 7 as 0 or 1, and the eight adjustments at 9 through 16.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `db_filter_table` (`db_filter_id_column`,`db_filter_name_column`," +
            "`db_filter_pack_id_column`,`db_filter_premium_column`,`db_filter_custom_column`," +
            "`db_filter_position_column`,`db_filter_visible_column`,`db_filter_lut_filename_column`," +
            "`db_filter_lut_intensity_column`,`db_filter_clarity_column`,`db_filter_contrast_column`," +
            "`db_filter_exposure_column`,`db_filter_saturation_column`,`db_filter_shadows_column`," +
            "`db_filter_temperature_column`,`db_filter_vibrance_column`) " +
            "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Values are bound by position, so a column added to createQuery needs its bind here in the
     * same slot.
     */
    override fun bind(statement: SQLiteStatement, entity: FilterEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.category)
        statement.bindLong(4, if (entity.premium) 1L else 0L)
        statement.bindLong(5, if (entity.custom) 1L else 0L)
        statement.bindLong(6, entity.index.toLong())
        statement.bindLong(7, if (entity.selected) 1L else 0L)
        // A filter without a lookup-table file name stores SQL NULL, which the read below turns
        // back into null.
        entity.thumbnailKey?.let { statement.bindText(8, it) } ?: statement.bindNull(8)
        // This list's order must match columns 9..16: intensity lands at 9 + 0 = 9, vibrance at 9
        // + 7 = 16. A null adjustment is stored as NULL, so it reads back as null rather than 0.
        listOf(
            entity.intensity, entity.clarity, entity.contrast, entity.exposure, entity.saturation,
            entity.shadows, entity.temperature, entity.vibrance,
        ).forEachIndexed { i, value ->
            value?.let { statement.bindDouble(9 + i, it.toDouble()) } ?: statement.bindNull(9 + i)
        }
    }
}

/** A statement on db_filter_table: [kind] 12 deletes every filter, 13 reads them all. */
class FilterStatement<R>(private val kind: Int) : (SQLiteConnection) -> R {

    /**
     * The cast is unchecked: kind 12 yields whatever step returns, any other kind a
     * List<FilterEntity>, so the caller's R must match the kind it asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): R = when (kind) {
        12 -> connection.prepare("DELETE FROM `db_filter_table`").use { it.step() }
        else -> connection.prepare("SELECT * FROM `db_filter_table`").use { statement ->
            val filters = mutableListOf<FilterEntity>()
            // Maps each column name to its index so the reads don't depend on the column order of
            // SELECT *; getValue throws if a named column is missing.
            val column = statement.getColumnNames().withIndex().associate { it.value to it.index }
            // Reads a nullable REAL column as a Float, keeping SQL NULL as null.
            fun float(name: String): Float? =
                column.getValue(name).let { if (statement.isNull(it)) null else statement.getDouble(it).toFloat() }
            // Each step moves to the next row and returns false after the last, so an empty table
            // gives an empty list.
            while (statement.step()) {
                filters += FilterEntity(
                    statement.getText(column.getValue("db_filter_id_column")),
                    statement.getText(column.getValue("db_filter_name_column")),
                    statement.getText(column.getValue("db_filter_pack_id_column")),
                    statement.getLong(column.getValue("db_filter_premium_column")) != 0L,
                    statement.getLong(column.getValue("db_filter_custom_column")) != 0L,
                    statement.getLong(column.getValue("db_filter_position_column")).toInt(),
                    statement.getLong(column.getValue("db_filter_visible_column")) != 0L,
                    column.getValue("db_filter_lut_filename_column").let { if (statement.isNull(it)) null else statement.getText(it) },
                    float("db_filter_lut_intensity_column"),
                    float("db_filter_clarity_column"),
                    float("db_filter_contrast_column"),
                    float("db_filter_exposure_column"),
                    float("db_filter_saturation_column"),
                    float("db_filter_shadows_column"),
                    float("db_filter_temperature_column"),
                    float("db_filter_vibrance_column"),
                )
            }
            filters
        }
    } as R
}

/** Inserts [filters] through [dao]'s insert adapter ([kind] 0). */
class FilterInsert(private val dao: FilterRefresher, private val kind: Int, private val filters: List<FilterEntity>) :
    (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) = dao.queue.insert(connection, filters)
}

/** Replaces the stored filters with [filters], in one transaction ([kind] 0). */
class FilterTransaction(private val dao: FilterRefresher, private val filters: List<FilterEntity>, private val kind: Int) :
    suspend () -> Unit {
    override suspend fun invoke() = dao.scheduleAll(filters)
}
