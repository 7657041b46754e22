/*
 * Scans the MediaStore for videos and then images, turns each cursor row into a MediaItem and
 * hands every item to source twice: once under a fixed "all" album with bucket id -1 and once
 * under its own bucket. refreshMedia sets the order: queryMedia opens a cursor, readCursor maps
 * its rows, and saveItem stores each row. After both scans it prepares state, copies albums and
 * then items from source into state, and calls source.refresh. It returns the state.refreshed flag
 * as it stands at that point and resets it.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import io.selvimex.android.resources.R

class MediaRepository(
    val context: Context,
    converter: Converter,
    val state: MediaState,
    val source: MediaSource
) {
    /**
     * Videos are scanned before images, so video rows reach source first. The flag is cleared
     * after it is read, so the next call starts from false.
     */
    suspend fun refreshMedia(): Boolean {
        queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaKind.VIDEO)

        queryMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaKind.IMAGE)

        state.prepare()

        // Получаем новые данные
        val newAlbums = source.albums()
        state.updateAlbums(newAlbums)
        val newItems = source.items()
        state.updateItems(newItems)
        source.refresh()

        val result = state.refreshed

        state.refreshed = false

        return result
    }

    /**
     * Column indexes are looked up once, before the loop. Duration is looked up only for video,
     * and orientation only for other kinds, which matches the single extra column that queryMedia
     * asks for.
     */
    suspend fun readCursor(cursor: Cursor, uri: Uri, kind: MediaKind) {
        val indexes = ColumnIndexes(
            id = cursor.getColumnIndex(MediaStore.MediaColumns._ID),
            displayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME),
            bucketId = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID),
            bucketDisplayName = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME),
            dateAdded = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED),
            dateModified = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED),
            mimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE),
            width = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH),
            height = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT),
            duration = if (kind == MediaKind.VIDEO) cursor.getColumnIndex(MediaStore.MediaColumns.DURATION) else null,
            orientation = if (kind != MediaKind.VIDEO) cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION) else null
        )

        while (cursor.moveToNext()) {
            val id = cursor.getLong(indexes.id)
            val bucketId = cursor.getLong(indexes.bucketId)
            // A null bucket name falls back to the main album string resource.
            val bucketDisplayName = cursor.getString(indexes.bucketDisplayName)
                ?: context.getString(R.string.android_sdk_gallery_main_album)
            // getColumnIndex returns -1 for a missing column, so width and height then default to
            // 0.
            val width = if (indexes.width != -1) cursor.getInt(indexes.width) else 0
            val height = if (indexes.height != -1) cursor.getInt(indexes.height) else 0
            // For example, 1920 by 1080 gives about 1.78. A zero or negative side gives null.
            val aspectRatio = if (width > 0 && height > 0) width.toFloat() / height.toFloat() else null
            val contentUri = ContentUris.withAppendedId(uri, id)
            // A missing duration index gives 0L, while a missing orientation index leaves
            // orientation null. A missing mime type column also gives null.
            val item = MediaItem(
                id = id,
                uri = contentUri,
                displayName = cursor.getString(indexes.displayName),
                bucketId = bucketId,
                bucketDisplayName = bucketDisplayName,
                dateAdded = cursor.getLong(indexes.dateAdded),
                dateModified = cursor.getLong(indexes.dateModified),
                kind = kind,
                mimeType = if (indexes.mimeType != -1) cursor.getString(indexes.mimeType) else null,
                duration = indexes.duration?.let(cursor::getLong) ?: 0L,
                orientation = indexes.orientation?.let(cursor::getInt),
                aspectRatio = aspectRatio
            )

            saveItem(item)
        }
    }

    suspend fun queryMedia(uri: Uri, kind: MediaKind) {
        val contentResolver = context.contentResolver
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            if (kind == MediaKind.VIDEO) MediaStore.MediaColumns.DURATION else MediaStore.MediaColumns.ORIENTATION
        )
        // When the query returns no cursor, nothing is read or inserted for this kind.
        val cursor = contentResolver.query(uri, projection, null, null, null) ?: return

        // use closes the cursor even if readCursor throws.
        cursor.use {
            readCursor(it, uri, kind)
        }
    }

    /**
     * Each row is inserted twice. A copy with bucket -1 and the "all" album name goes in first,
     * then the original goes under its own bucket id and name.
     */
    suspend fun saveItem(item: MediaItem) {
        val albumId = -1L
        val albumDisplayName = context.getString(R.string.android_sdk_gallery_all_album)

        val mediaItem = MediaItem(
            id = item.id,
            uri = item.uri,
            displayName = item.displayName,
            bucketId = -1L,
            bucketDisplayName = context.getString(R.string.android_sdk_gallery_all_album),
            dateAdded = item.dateAdded,
            dateModified = item.dateModified,
            kind = item.kind,
            mimeType = item.mimeType,
            duration = item.duration,
            orientation = item.orientation,
            aspectRatio = item.aspectRatio
        )

        source.insert(albumId, albumDisplayName, mediaItem)
        source.insert(item.bucketId, item.bucketDisplayName, item)
    }

}
