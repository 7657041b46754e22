package unnamed

import android.graphics.Bitmap
import java.util.Collections

/**
 * The filters as last loaded, by id in their ranked order, and the lookup-table bitmaps by file
 * name, so that the editor groups them without reading the database again. The start-up load and
 * the editor may fill it at the same time.
 */
class FilterCache {
    val thumbnails: MutableMap<String, Bitmap> = Collections.synchronizedMap(LinkedHashMap())
    val filters: MutableMap<String, FilterEntity> = Collections.synchronizedMap(LinkedHashMap())

    /** Replaces the cached filters with [ranked], in that order. */
    fun store(ranked: List<FilterEntity>) = synchronized(filters) {
        filters.clear()
        ranked.forEach { filters[it.id] = it }
    }

    fun all(): List<FilterEntity> = synchronized(filters) { filters.values.toList() }
}
