package unnamed

import android.graphics.drawable.Drawable

/**
 * One app of the More apps catalogue: its card's preview and logo, its colours (resources: the
 * card's, and behind the logo a colour or, where that is null, a gradient drawable), its texts and
 * its page in the store.
 */
class ItemViewModel(
    @JvmField val id: String,
    @JvmField val background: Drawable?,
    @JvmField val backgroundColor: Int,
    @JvmField val showBorder: Boolean,
    @JvmField val backColor: Int?,
    @JvmField val backgroundGradient: Int?,
    @JvmField val logo: Drawable?,
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val storeUrl: String,
)
