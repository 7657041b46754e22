/*
 * Builds one flat list for a uri from freshly refreshed filter groups, where each group's mapped
 * header is followed directly by its mapped items.
 */
package unnamed

import android.net.Uri
import java.io.Serializable

class FilterListBuilder(
    private val groupMapper: ItemMapper,
    private val entityMapper: ItemMapper,
    val source: FilterRepository,
    private val appPrefs: SessionTracker,
) {

    suspend fun resolveItems(uri: Uri): Serializable {
        val items = source.refreshFilters()
        return buildItems(uri, items)
    }

    fun buildItems(uri: Uri, filterItems: List<FilterGroup>): ArrayList<Any> {

        val items = arrayListOf<Any>()
        // The flag is read once per build, so every item in one list gets the same value.
        val showVip = appPrefs.isEnabled()
        filterItems.forEach {
            items += groupMapper.create(it)
            items.addAll(entityMapper.createAll(it.items, uri, showVip))
        }
        return items
    }

}
