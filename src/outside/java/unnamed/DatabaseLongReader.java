/*
 * Reads a single Long for a key. It wraps the key in a BlockingQuery built with 4, runs that query
 * through Flows.performBlocking on the database, and casts the result to Long.
 */
package unnamed;

public final class DatabaseLongReader {
    public final AppDatabase database;
    public final DatabaseHelper helper;

    public DatabaseLongReader(AppDatabase database) {
        helper = new DatabaseHelper(0);
        this.database = database;
    }

    public final Long queryLong(String key) {
        BlockingQuery query = new BlockingQuery(4, key);
        return (Long) Flows.performBlocking(database, true, false, query);
    }
}
