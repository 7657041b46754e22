package devmenuforms

import androidx.annotation.StringRes
import androidx.databinding.ObservableField

/** One row of the developer menu: its title and what a tap does. */
class DevMenuItem(@StringRes val title: Int, val action: () -> Unit)

/** The developer menu's look (colour resources, title string resource) and its rows. */
class DevMenuForm {
    val backgroundColor = ObservableField<Int>()
    val title = ObservableField<Int>()
    val titleColor = ObservableField<Int>()
    val iconColor = ObservableField<Int>()
    val actions = ArrayList<DevMenuItem>()
}
