package unnamed

import android.content.Context
import io.selvimex.android.resources.R

/** Collects the items of one MediaStore query by album, until [refresh] starts the next. */
class MediaSource(val context: Context) {
    private val albumNames = LinkedHashMap<Long, String>()
    private val albumItems = HashMap<Long, MutableList<MediaItem>>()

    fun insert(albumId: Long, albumName: String, item: MediaItem) {
        albumNames.getOrPut(albumId) { albumName }
        albumItems.getOrPut(albumId) { mutableListOf() }.add(item)
    }

    /** The album of all items first, then the others by name. */
    fun albums(): List<AlbumRecord> {
        val albums = albumNames.map { AlbumRecord(it.key, it.value) }
        // True for every album except the one whose name matches the localized "all" album string.
        val (others, all) = albums.partition { album ->
            album.name != context.getString(R.string.android_sdk_gallery_all_album)
        }
        return all + others.sortedBy { it.name }
    }

    /** Each album's items, newest first. */
    fun items(): Map<Long, List<MediaItem>> =
        albumItems.mapValues { (_, items) -> items.sortedByDescending { it.dateAdded } }

    fun refresh() {
        albumNames.clear()
        albumItems.clear()
    }
}
