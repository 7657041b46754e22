package unnamed

import android.graphics.Bitmap

/**
 * A filter: one row of db_filter_table. [category] is the pack it belongs to ("my_filters" for the
 * user's own), [index] its position, [selected] whether it shows in the editor, [thumbnailKey] the
 * file name of its lookup table and [thumbnail] that table's bitmap once loaded. The adjustments
 * are null where the filter leaves them alone.
 */
class FilterEntity(
    val id: String,
    val name: String,
    val category: String,
    val premium: Boolean,
    val custom: Boolean,
    var index: Int,
    val selected: Boolean,
    val thumbnailKey: String?,
    val intensity: Float?,
    val clarity: Float?,
    val contrast: Float?,
    val exposure: Float?,
    val saturation: Float?,
    val shadows: Float?,
    val temperature: Float?,
    val vibrance: Float?,
) {
    var thumbnail: Bitmap? = null
}

/** The filters of one category, in the order the editor shows them. */
class FilterGroup(val id: String, val label: String, val items: MutableList<FilterEntity>)
