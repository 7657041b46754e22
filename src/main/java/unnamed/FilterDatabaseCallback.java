package unnamed;

import io.selvimex.ton.video.photo.filters.database.data.DataBase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Creates, drops and checks the filter table and the master table that holds the schema identity
 * hash.
 */
public final class FilterDatabaseCallback extends SchemaDelegate {
    
    public FilterDatabaseCallback(DataBase_Impl _database) {
        // Schema version 1; the first hash must match the one written into the master table in
        // createTables.
        super(1, "284f5fe41a116daac1765bd861e14a78", "0ae232ef63c90169d5fde810d1565b35");
        this.database = _database;
    }

    @Override
    public final void onPreMigrate(SqlConnection connection) {
        // Removes FTS sync triggers before migration steps touch the tables.
        DbUtils.dropFtsSyncTriggers(connection);
    }

    @Override
    public final void onOpen(SqlConnection connection) {
        // Passes every opened connection to the database.
        database.onConnectionOpened(connection);
    }

    @Override
    public final void createTables(SqlConnection connection) {
        // IF NOT EXISTS lets this run on a file that already has the table; every column here must
        // match validateSchema.
        SqlUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS `db_filter_table` (`db_filter_id_column` TEXT NOT NULL, `db_filter_name_column" + "` TEXT NOT NULL, `db_filter_pack_id_column` TEXT NOT NULL, `db_filter_premium_column` INTEGER NOT NULL, `db_filter_custom_column" + "` INTEGER NOT NULL, `db_filter_position_column` INTEGER NOT NULL, `db_filter_visible_column` INTEGER NOT NULL, `db_filter_lut_filen" + "ame_column` TEXT, `db_filter_lut_intensity_column` REAL, `db_filter_clarity_column` REAL, `db_filter_contrast_column` REAL, `db_filter" + "_exposure_column` REAL, `db_filter_saturation_column` REAL, `db_filter_shadows_column` REAL, `db_filter_temperature_column` REAL, `db_" + "filter_vibrance_column` REAL, PRIMARY KEY(`db_filter_id_column`))");

        SqlUtils.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row.
        SqlUtils.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '284f5fe41a116daac1765bd861e14a78')");
    }

    @Override
    public final void dropTables(SqlConnection connection) {
        // Drops only the filter table; the master table and its hash row remain.
        SqlUtils.execSql(connection, "DROP TABLE IF EXISTS `db_filter_table`");
    }

    @Override
    public final void onPostMigrate(SqlConnection connection) {
    }

    @Override
    public final void onCreate(SqlConnection connection) {
    }

    @Override
    public final SchemaCheckResult validateSchema(SqlConnection connection) {
        Map columns = new LinkedHashMap<>();
        // Only the primary-key column gets 1 as first argument; the final flag is true exactly for
        // the NOT NULL columns.
        columns.put("db_filter_id_column", new TableColumn(1, 1, "db_filter_id_column", "TEXT", null, true));
        columns.put("db_filter_name_column", new TableColumn(0, 1, "db_filter_name_column", "TEXT", null, true));
        columns.put("db_filter_pack_id_column", new TableColumn(0, 1, "db_filter_pack_id_column", "TEXT", null, true));
        columns.put("db_filter_premium_column", new TableColumn(0, 1, "db_filter_premium_column", "INTEGER", null, true));
        columns.put("db_filter_custom_column", new TableColumn(0, 1, "db_filter_custom_column", "INTEGER", null, true));
        columns.put("db_filter_position_column", new TableColumn(0, 1, "db_filter_position_column", "INTEGER", null, true));
        columns.put("db_filter_visible_column", new TableColumn(0, 1, "db_filter_visible_column", "INTEGER", null, true));
        columns.put("db_filter_lut_filename_column", new TableColumn(0, 1, "db_filter_lut_filename_column", "TEXT", null, false));
        columns.put("db_filter_lut_intensity_column", new TableColumn(0, 1, "db_filter_lut_intensity_column", "REAL", null, false));
        columns.put("db_filter_clarity_column", new TableColumn(0, 1, "db_filter_clarity_column", "REAL", null, false));
        columns.put("db_filter_contrast_column", new TableColumn(0, 1, "db_filter_contrast_column", "REAL", null, false));
        columns.put("db_filter_exposure_column", new TableColumn(0, 1, "db_filter_exposure_column", "REAL", null, false));
        columns.put("db_filter_saturation_column", new TableColumn(0, 1, "db_filter_saturation_column", "REAL", null, false));
        columns.put("db_filter_shadows_column", new TableColumn(0, 1, "db_filter_shadows_column", "REAL", null, false));
        columns.put("db_filter_temperature_column", new TableColumn(0, 1, "db_filter_temperature_column", "REAL", null, false));
        columns.put("db_filter_vibrance_column", new TableColumn(0, 1, "db_filter_vibrance_column", "REAL", null, false));
        // Empty, since the table declares no foreign keys or indices.
        LinkedHashSet foreignKeys = new LinkedHashSet<>();
        LinkedHashSet indices = new LinkedHashSet<>();
        TableSchema expected = new TableSchema("db_filter_table", columns, foreignKeys, indices);

        TableSchema existing = TableSchemaReader.read(connection, "db_filter_table");
        // A mismatch reports both the expected and the found schema in the message.
        if (!expected.equals(existing)) {
            return new SchemaCheckResult(false, "db_filter_table(io.selvimex.ton.video.photo.filt" + "ers.database.filters.entities.DBFilter).\n Expected:\n" + expected + "\n Found:\n" + existing);
        } else {
            return new SchemaCheckResult(true, null);
        }
    }
    
    public final DataBase_Impl database;
}
