/*
 * Serves MediaStore queries from rows kept in memory for each table Uri, and install registers it
 * under the MediaStore authority. insert numbers each row and notifies observers, and query
 * returns a table's rows in insertion order with only the requested columns. row, update and
 * delete find a row from its item Uri, and openFile backs each item Uri with a file of its own in
 * a temporary directory. photo and video build the column values that the gallery tests insert.
 */
package io.selvimex.ton.video.photo.filters.gallery

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/** The device's MediaStore in a test: rows inserted per table are what queries of it return; each row's Uri opens a file of its own. */
class MediaStoreRows : ContentProvider() {
    /**
     * Keyed by the table Uri the rows were inserted under; a query must use exactly that Uri to
     * see them.
     */
    private val tables = mutableMapOf<Uri, MutableList<ContentValues>>()
    /**
     * A unique temporary name turned into a directory: the file is deleted and a directory is made
     * under its name.
     */
    private val files = File.createTempFile("media", "").apply { delete(); mkdirs(); deleteOnExit() }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val rows = tables.getOrPut(uri) { mutableListOf() }
        // The id is one more than the last row's id in the same table, so each table counts from
        // 1; the first photo and the first video both get 1. The values passed in are copied into
        // a new ContentValues, not kept.
        val row = ContentValues(values).apply { put(MediaStore.MediaColumns._ID, (rows.lastOrNull()?.getAsLong(MediaStore.MediaColumns._ID) ?: 0L) + 1L) }
        rows += row
        // Lets content observers of this table learn of the new row.
        context!!.contentResolver.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, row.getAsLong(MediaStore.MediaColumns._ID))
    }

    /**
     * selection, args and sort are not applied, so every row of the table comes back in insertion
     * order; a column missing from a row reads as null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection)
        tables[uri].orEmpty().forEach { row -> cursor.addRow(projection!!.map { row.get(it) }) }
        return cursor
    }

    override fun getType(uri: Uri): String? = null

    /** The row of an item's Uri (a table's Uri with the row's id appended). */
    fun row(uri: Uri): ContentValues? = tables[uri.buildUpon().path(uri.path!!.substringBeforeLast('/')).build()]
        ?.firstOrNull { it.getAsLong(MediaStore.MediaColumns._ID) == ContentUris.parseId(uri) }

    /**
     * Merges the values into the found row and reports 1 changed row, or 0 when the Uri matches no
     * row.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        row(uri)?.let { it.putAll(values); 1 } ?: 0

    /**
     * Removes the row from whichever table holds it, returning 1 if a row was removed and 0
     * otherwise.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        if (tables.values.any { rows -> rows.remove(row(uri)) }) 1 else 0

    /**
     * Slashes in the path become underscores, so each item Uri gets a distinct flat file name in
     * the temporary directory.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(files, uri.path!!.replace('/', '_')), ParcelFileDescriptor.parseMode(mode))

    companion object {
        // Registers a created instance under MediaStore.AUTHORITY, so media queries made through
        // the app's content resolver reach these rows.
        fun install(): MediaStoreRows = Robolectric.setupContentProvider(MediaStoreRows::class.java, MediaStore.AUTHORITY)

        // Both dates take added, and width and height are fixed at 1920 by 1080.
        fun photo(name: String, bucketId: Long, bucket: String, added: Long) = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.BUCKET_ID, bucketId)
            put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, bucket)
            put(MediaStore.MediaColumns.DATE_ADDED, added)
            put(MediaStore.MediaColumns.DATE_MODIFIED, added)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.WIDTH, 1920)
            put(MediaStore.MediaColumns.HEIGHT, 1080)
        }

        // The same columns as a photo, with an mp4 MIME type and a duration in milliseconds.
        fun video(name: String, bucketId: Long, bucket: String, added: Long, durationMillis: Long) =
            photo(name, bucketId, bucket, added).apply {
                put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                put(MediaStore.MediaColumns.DURATION, durationMillis)
            }
    }
}
