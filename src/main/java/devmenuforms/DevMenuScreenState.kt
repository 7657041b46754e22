package devmenuforms

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import io.selvimex.ton.video.photo.filters.R

/**
 * The look of a developer screen: colour resources and the app bar's title string resource. The
 * nav data that opens the screen may replace them.
 */
class DevMenuScreenState {
    val backColor = MutableLiveData(R.color.white)
    val buttonNavigationColor = MutableLiveData(R.color.black)
    val appBarTitle = MutableLiveData(R.string.developer_menu)
    val appBarTextColor = MutableLiveData(R.color.black)
    val titleTextColor = MutableLiveData(R.color.black)
    val subtitleTextColor = MutableLiveData(R.color.dev_menu_subtitle)
    val imageTintBackgroundColor = MutableLiveData(R.color.dev_menu_image_background)
    val imageTintColor = MutableLiveData(R.color.black)
}

/** A line of facts: its label and its value. */
data class InfoRow(@StringRes val title: Int, val value: String)
