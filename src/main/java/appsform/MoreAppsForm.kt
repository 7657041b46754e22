package appsform

import io.selvimex.ton.video.photo.filters.R
import unnamed.ItemViewModel

/** The More apps screen's content: the catalogue's items, and its title. */
class MoreAppsForm {
    val state = MoreAppsState()
    val info = R.string.more_apps
}

/** The apps the screen lists, in their order. */
class MoreAppsState {
    val items = ArrayList<ItemViewModel>()
}
