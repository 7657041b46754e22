/*
 * Room open delegate for a version-1 schema with one table. It creates the filter table plus the
 * master table that stores the identity hash, and drops only the filter table. It checks an
 * existing file by comparing the table's full layout against an expected one. Room calls these
 * hooks with the connection. onOpen passes the connection to the generated database, and
 * onPreMigrate removes full-text-search sync triggers before migrations run. Validation compares
 * the whole TableInfo, so any difference in column name, type, nullability or key fails the open.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import io.selvimex.ton.video.photo.filters.database.data.DataBase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class FilterDatabaseCallback extends RoomOpenDelegate {
    
    public FilterDatabaseCallback(DataBase_Impl _database) {
        // Schema version 1; the first hash must match the one written into the master table in
        // createAllTables.
        super(1, "284f5fe41a116daac1765bd861e14a78", "0a256e71dc5cc592b554b63a0507d573");
        this.database = _database;
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // Hands the open connection to the generated database so it can do its own per-open setup.
        database.onConnectionOpened(connection);
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // IF NOT EXISTS lets this run on a file that already has the table; every column here must
        // match onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `db_filter_table` (`db_filter_id_column` TEXT NOT NULL, `db_filter_name_column" + "` TEXT NOT NULL, `db_filter_pack_id_column` TEXT NOT NULL, `db_filter_premium_column` INTEGER NOT NULL, `db_filter_custom_column" + "` INTEGER NOT NULL, `db_filter_position_column` INTEGER NOT NULL, `db_filter_visible_column` INTEGER NOT NULL, `db_filter_lut_filen" + "ame_column` TEXT, `db_filter_lut_intensity_column` REAL, `db_filter_clarity_column` REAL, `db_filter_contrast_column` REAL, `db_filter" + "_exposure_column` REAL, `db_filter_saturation_column` REAL, `db_filter_shadows_column` REAL, `db_filter_temperature_column` REAL, `db_" + "filter_vibrance_column` REAL, PRIMARY KEY(`db_filter_id_column`))");

        // The master table holds the identity hash that Room compares with the one passed to the
        // constructor.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        
        // INSERT OR REPLACE on a fixed id keeps this table at one row when createAllTables runs
        // again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '284f5fe41a116daac1765bd861e14a78')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // Only the filter table is dropped; the master table stays, and createAllTables rewrites
        // its single row.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `db_filter_table`");
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Each key is the column name, and entries are added in the same order as the CREATE
        // statement; each Column gives name, type, NOT NULL flag, primary-key position, default
        // value and creation source.
        Map columns = new LinkedHashMap<>();
        // Only the primary-key column gets 1 as primary-key position; the flag is true exactly for the
        // NOT NULL columns.
        columns.put("db_filter_id_column", new TableInfo.Column("db_filter_id_column", "TEXT", true, 1, null, 1));
        columns.put("db_filter_name_column", new TableInfo.Column("db_filter_name_column", "TEXT", true, 0, null, 1));
        columns.put("db_filter_pack_id_column", new TableInfo.Column("db_filter_pack_id_column", "TEXT", true, 0, null, 1));
        columns.put("db_filter_premium_column", new TableInfo.Column("db_filter_premium_column", "INTEGER", true, 0, null, 1));
        columns.put("db_filter_custom_column", new TableInfo.Column("db_filter_custom_column", "INTEGER", true, 0, null, 1));
        columns.put("db_filter_position_column", new TableInfo.Column("db_filter_position_column", "INTEGER", true, 0, null, 1));
        columns.put("db_filter_visible_column", new TableInfo.Column("db_filter_visible_column", "INTEGER", true, 0, null, 1));
        // The nullable part starts here: the LUT file name and every adjustment value may be null,
        // matching the columns without NOT NULL in the CREATE statement.
        columns.put("db_filter_lut_filename_column", new TableInfo.Column("db_filter_lut_filename_column", "TEXT", false, 0, null, 1));
        columns.put("db_filter_lut_intensity_column", new TableInfo.Column("db_filter_lut_intensity_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_clarity_column", new TableInfo.Column("db_filter_clarity_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_contrast_column", new TableInfo.Column("db_filter_contrast_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_exposure_column", new TableInfo.Column("db_filter_exposure_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_saturation_column", new TableInfo.Column("db_filter_saturation_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_shadows_column", new TableInfo.Column("db_filter_shadows_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_temperature_column", new TableInfo.Column("db_filter_temperature_column", "REAL", false, 0, null, 1));
        columns.put("db_filter_vibrance_column", new TableInfo.Column("db_filter_vibrance_column", "REAL", false, 0, null, 1));
        // Both sets stay empty, so a table that has any foreign key or index fails the comparison.
        LinkedHashSet foreignKeys = new LinkedHashSet<>();
        LinkedHashSet indices = new LinkedHashSet<>();
        TableInfo expected = new TableInfo("db_filter_table", columns, foreignKeys, indices);

        // Reads the real layout of the table from the file as it is now.
        TableInfo existing = TableInfo.read(connection, "db_filter_table");
        // Any mismatch, for example a missing column or a REAL column stored as INTEGER, fails
        // validation; the message prints both layouts side by side for debugging.
        if (!expected.equals(existing)) {
            return new RoomOpenDelegate.ValidationResult(false, "db_filter_table(io.selvimex.ton.video.photo.filt" + "ers.database.filters.entities.DBFilter).\n Expected:\n" + expected + "\n Found:\n" + existing);
        } else {
            // A passing result carries no message.
            return new RoomOpenDelegate.ValidationResult(true, null);
        }
    }
    
    /**
     * The generated database given to the constructor; onOpen is the only method here that uses
     * it.
     */
    public final DataBase_Impl database;
}
