package unnamed

import android.net.Uri

/** The video the editor plays. */
class VideoSource(val uri: Uri)

/** How the player fits the video into its view. */
enum class PlayerScaleType { CENTER_INSIDE }
