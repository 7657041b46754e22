package videoform

import androidx.databinding.ObservableInt

/** What the save-video screen shows: how far the transcode has come, in percent. */
class VideoForm {
    @JvmField val progress = ObservableInt()
}
