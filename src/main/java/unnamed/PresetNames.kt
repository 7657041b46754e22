package unnamed

import android.content.res.Resources
import io.selvimex.ton.video.photo.filters.resources.R

/** The built-in filter categories, in the order the editor lists them, with their shown names. */
class PresetNames(resources: Resources) {

    class Category(val id: String, val label: String)

    val categories: List<Category> = listOf(
        "base" to R.string.base, "standard" to R.string.standard, "portraits" to R.string.portraits,
        "fashion" to R.string.fashion, "food" to R.string.food, "travel" to R.string.travel,
        "urban" to R.string.urban, "night" to R.string.night, "water" to R.string.water,
        "retro" to R.string.retro, "bw" to R.string.bw,
    ).map { (id, label) -> Category(id, resources.getString(label)) }
}
