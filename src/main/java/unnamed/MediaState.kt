package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The albums and the items per album id that the last MediaStore query found, for the screens to
 * observe; [refreshed] tells whether the last refresh changed either.
 */
class MediaState {
    val albums = MutableStateFlow<List<AlbumRecord>>(emptyList())
    val items = MutableStateFlow<Map<Long, List<MediaItem>>>(emptyMap())

    @Volatile
    var refreshed = false

    /** A refresh starts: nothing has changed yet. */
    fun prepare() {
        refreshed = false
    }

    fun updateAlbums(newAlbums: List<AlbumRecord>) {
        if (albums.value != newAlbums) {
            albums.value = newAlbums
            refreshed = true
        }
    }

    fun updateItems(newItems: Map<Long, List<MediaItem>>) {
        if (items.value != newItems) {
            items.value = newItems
            refreshed = true
        }
    }
}
