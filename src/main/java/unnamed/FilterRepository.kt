/*
 * Builds the filter list and keeps it cached and grouped for display. If no filters are stored
 * yet, it gathers them from eleven sources, runs them through the deduplicating converter and
 * saves them to the database. Either list is then ranked against the cached thumbnails and stored
 * in the cache. The cache is the shared state: grouping, removal and order saving all work on it,
 * so loadFilters or refreshFilters must run first.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import io.selvimex.ton.video.photo.filters.database.data.DataBase
import io.selvimex.ton.video.photo.filters.resources.R

class FilterRepository(
    private val resources: Resources,
    val context: Context?,
    private val cache: FilterCache,
    private val database: DataBase,
    private val filterSource1: FilterSource,
    private val filterSource2: FilterSource,
    private val filterSource3: FilterSource,
    private val filterSource4: FilterSource,
    private val filterSource5: FilterSource,
    private val filterSource6: FilterSource,
    private val filterSource7: FilterSource,
    private val filterSource8: FilterSource,
    private val filterSource9: FilterSource,
    private val filterSource10: FilterSource,
    private val filterSource11: FilterSource,
    private val presets: PresetNames,
    private val deduplicator: FilterListConverter,
    private val orderer: FilterListConverter,
    private val rankingHelper: FilterListConverter,
) {
    suspend fun loadFilters(existing: List<FilterEntity>, onlyEnabled: Boolean): List<FilterEntity> {
        val pair = populateFilters(existing)
        // populateFilters returns false when it hands back the stored list, and only that list is
        // sorted here; a freshly loaded list keeps the order the converter gave it.
        val raw = if (!pair.first) existing.sortedWith(FilterComparator(6)) else pair.second
        val thumbnails = cache.thumbnails
        val ranked = rankingHelper.rank(raw, cache.thumbnails)
        cache.store(ranked)
        // Seed an empty thumbnail map from the ranked filters.
        if (thumbnails.isEmpty()) {
            for (filter in ranked) {
                val key = filter.thumbnailKey
                val bitmap = filter.thumbnail
                if (key != null && bitmap != null) {
                    thumbnails[key] = bitmap
                }
            }
        }
        // With onlyEnabled, only filters whose selected flag is set are returned, but the cache
        // still holds the whole ranked list.
        return if (onlyEnabled) ranked.filter { it.selected } else ranked
    }

    fun removeFilter(key: String) {
        val filters = cache.filters

        filters.remove(key)

        // After removal the remaining filters are re-sorted and renumbered from zero, so indexes
        // stay contiguous; removing one of three leaves indexes 0 and 1.
        val list = filters.values.toList().sortedWith(FilterComparator(4))

        list.forEachIndexed { i, f ->
            f.index = i
        }
    }

    suspend fun populateFilters(existing: List<FilterEntity>): Pair<Boolean, List<FilterEntity>> {
        // A non-empty stored list is returned unchanged and nothing is written.
        if (existing.isNotEmpty()) {
            return false to existing
        }

        val allFilters = mutableListOf<FilterEntity>()
        allFilters.addAll(filterSource1.load())
        allFilters.addAll(filterSource2.load())
        allFilters.addAll(filterSource3.load())
        allFilters.addAll(filterSource4.load())
        allFilters.addAll(filterSource5.load())
        allFilters.addAll(filterSource6.load())
        allFilters.addAll(filterSource7.load())
        allFilters.addAll(filterSource8.load())
        allFilters.addAll(filterSource9.load())
        allFilters.addAll(filterSource10.load())
        allFilters.addAll(filterSource11.load())

        // Deduplication runs before the insert, so the database and the returned list hold the
        // same filters.
        val filtered = deduplicator.convert(allFilters)

        val dao = database.dao
        // Room's performSuspending with these flags runs the insert as a write inside a
        // transaction.
        performSuspending(dao.database, false, true, FilterInsert(dao, 0, filtered))

        return true to filtered
    }

    fun groupByCategory(
        ranked: List<FilterEntity>,
        showAll: Boolean
    ): MutableList<FilterGroup> {
        val groups = mutableListOf<FilterGroup>()

        // My Filters category
        val myFilters = ranked.filter { it.category == "my_filters" }

        // The "my_filters" group always comes first, and showAll keeps it even when it is empty.
        // Filters whose category matches neither it nor a preset are left out.
        if (myFilters.isNotEmpty() || showAll) {
            groups.add(
                FilterGroup(
                    "my_filters",
                    resources.getString(R.string.my_filters),
                    myFilters.toMutableList()
                )
            )
        }

        // Built-in categories
        val categories = presets.categories

        for (cat in categories) {
            val filters = ranked.filter { it.category == cat.id }

            if (filters.isNotEmpty()) {
                groups.add(FilterGroup(cat.id, cat.label, filters.toMutableList()))
            }
        }

        return groups
    }

    fun getGroupedFilters(
        ranked: Boolean,
        showAll: Boolean
    ): MutableList<FilterGroup> {
        // When this flag is true, only selected filters are grouped.
        val filters = if (ranked) cache.all().filter { it.selected } else cache.all()

        return groupByCategory(filters, showAll)
    }

    suspend fun refreshFilters(): MutableList<FilterGroup> {
        // The stored filters are read without a transaction, then ranked and cached by
        // loadFilters.
        val existing: List<FilterEntity> = performSuspending(database.dao.database, true, false, FilterStatement(13))

        val ranked = loadFilters(existing, onlyEnabled = false)

        return groupByCategory(ranked, false)
    }

    suspend fun persistOrder() {
        val filters = cache.all()
        val ordered = orderer.convert(filters)
        val dao = database.dao
        // All reordered filters are written in one transaction, so a failure leaves no partial
        // order.
        performInTransactionSuspending(dao.database, FilterTransaction(dao, ordered, 0))
    }
}
