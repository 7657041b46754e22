package shareform

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import io.selvimex.ton.video.photo.filters.saveshare.presentation.viewmodel.SaveShareViewModel
import unnamed.ShareTarget

/**
 * The save/share sheet's state (the progress, or the done icon and the message, a resource id) and
 * what its buttons run: copy sends the media to another app, share to Instagram, save to photos.
 */
class ShareForm {
    val icon = ObservableInt()
    val doneVisible = ObservableBoolean()
    val message = ObservableInt()
    val progressVisible = ObservableBoolean()
    val messageVisible = ObservableBoolean()

    suspend fun runCopy(model: SaveShareViewModel) = model.share(ShareTarget.OTHER)

    suspend fun runShare(model: SaveShareViewModel) = model.share(ShareTarget.SHARE_TO_INSTAGRAM)

    suspend fun runSave(model: SaveShareViewModel) = model.share(ShareTarget.SAVE_TO_PHOTOS)
}
