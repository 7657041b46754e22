package unnamed

import android.graphics.Bitmap

/** One step of FilterRepository's work on the filter list; [kind] says which. */
class FilterListConverter(private val kind: Int) {

    /** DEDUPLICATE keeps the first filter of each id; ORDER sorts by position. */
    fun convert(filters: List<FilterEntity>): List<FilterEntity> = when (kind) {
        DEDUPLICATE -> filters.distinctBy { it.id }
        else -> filters.sortedBy { it.index }
    }

    /**
     * Numbers [filters] 0, 1, 2, ... in the order given, and gives each filter without a lookup
     * bitmap the one [thumbnails] holds under its key.
     */
    fun rank(filters: List<FilterEntity>, thumbnails: Map<String, Bitmap>): List<FilterEntity> {
        filters.forEachIndexed { i, filter ->
            filter.index = i
            if (filter.thumbnail == null) filter.thumbnail = filter.thumbnailKey?.let { thumbnails[it] }
        }
        return filters
    }

    companion object {
        const val DEDUPLICATE = 0
        const val ORDER = 1
        const val RANK = 2
    }
}

/** Orders filters by position: [kind] 4 as the user arranged them, 6 as the database stored them. */
class FilterComparator(private val kind: Int) : Comparator<FilterEntity> {
    override fun compare(first: FilterEntity, second: FilterEntity): Int = when (kind) {
        4 -> first.index.compareTo(second.index)
        else -> compareValuesBy(first, second, { it.index }, { it.id })
    }
}
