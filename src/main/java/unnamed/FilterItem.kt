package unnamed

import android.graphics.Bitmap
import android.net.Uri

/**
 * A filter in the editor's list, shown on the photo [uri]: [showBadge] marks a premium filter for a
 * user without access, [enabled] tells a filter the user made, [visible] one the editor shows.
 */
class FilterItem(
    @JvmField val id: String,
    @JvmField val label: String,
    @JvmField val uri: Uri,
    @JvmField val showBadge: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val visible: Boolean,
    @JvmField val settings: FilterSettings?,
)

/** What a filter does to a photo: its lookup table and the adjustments it sets. */
class FilterSettings(
    @JvmField val bitmap: Bitmap?,
    @JvmField val name: String?,
    @JvmField val intensity: Float,
    @JvmField val clarity: Float,
    @JvmField val contrast: Float,
    @JvmField val exposure: Float,
    @JvmField val saturation: Float,
    @JvmField val shadows: Float,
    @JvmField val temperature: Float,
    @JvmField val vibrance: Float,
)

/** The start of a category in the editor's list. */
class FilterHeader(@JvmField val id: String, @JvmField val label: String)

/** Makes the editor list's items: a header for a group, an item for each filter on the photo. */
class ItemMapper {

    fun create(group: FilterGroup): FilterHeader = FilterHeader(group.id, group.label)

    /** A filter without a lookup table shows at intensity 100; an adjustment it leaves alone, at 0. */
    fun createAll(filters: List<FilterEntity>, uri: Uri, showVip: Boolean): List<FilterItem> = filters.map {
        FilterItem(
            it.id, it.name, uri, it.premium && showVip, it.custom, it.selected,
            FilterSettings(
                it.thumbnail, it.name, it.intensity ?: 100f, it.clarity ?: 0f, it.contrast ?: 0f,
                it.exposure ?: 0f, it.saturation ?: 0f, it.shadows ?: 0f, it.temperature ?: 0f,
                it.vibrance ?: 0f,
            ),
        )
    }
}
