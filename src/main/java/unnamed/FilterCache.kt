package unnamed

import android.graphics.Bitmap

/**
 * The filters as last loaded, by id in their ranked order, and the lookup-table bitmaps by file
 * name, so that the editor groups them without reading the database again.
 */
class FilterCache {
    val thumbnails: MutableMap<String, Bitmap> = LinkedHashMap()
    val filters: MutableMap<String, BannerStyle> = LinkedHashMap()

    /** Replaces the cached filters with [ranked], in that order. */
    fun store(ranked: List<BannerStyle>) {
        filters.clear()
        ranked.forEach { filters[it.id] = it }
    }

    fun all(): List<BannerStyle> = filters.values.toList()
}
