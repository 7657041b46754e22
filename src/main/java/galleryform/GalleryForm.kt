package galleryform

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.AlbumRecord
import unnamed.MediaItemRecord
import unnamed.MenuEntry

/**
 * The gallery screen's state. [selected] and [mode] show the album picked and whether the media
 * may be read; [selectedValue] and [modeValue] hold the latest of each, which the screen shows
 * again on resume.
 */
class GalleryForm {
    /** The overflow menu is open. */
    @JvmField
    val flag = ObservableBoolean()

    /** The user has the premium access: the PRO badge hides. */
    @JvmField
    val hasAccess = ObservableBoolean()

    /** The notice that the app may not read the photos shows. */
    @JvmField
    val expanded = ObservableBoolean()

    @JvmField
    val menuItems = ArrayList<MenuEntry>()

    @JvmField
    val selectedSourceId = MutableStateFlow(AlbumRecord.ALL_ID)

    @JvmField
    val permissionGranted = MutableStateFlow(false)

    val albums = ObservableField<List<AlbumRecord>>(emptyList())
    val items = ObservableField<List<MediaItemRecord>>(emptyList())

    val selected = ObservableField<AlbumRecord>()
    var selectedValue: AlbumRecord? = null

    val mode = ObservableBoolean()
    var modeValue = false
}
