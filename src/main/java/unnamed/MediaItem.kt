package unnamed

import android.net.Uri

/** What a MediaStore row holds: a photo or a video. */
enum class MediaKind { IMAGE, VIDEO }

/** One photo or video of the device, as MediaStore lists it, in its album. */
data class MediaItem(
    @JvmField val id: Long,
    @JvmField val uri: Uri,
    @JvmField val displayName: String?,
    val bucketId: Long,
    val bucketDisplayName: String,
    val dateAdded: Long,
    val dateModified: Long,
    @JvmField val kind: MediaKind,
    val mimeType: String?,
    @JvmField val duration: Long,
    val orientation: Int?,
    val aspectRatio: Float?,
)

/** Where each column of a MediaStore cursor is; -1 for a column it lacks, null for one not asked. */
data class ColumnIndexes(
    val id: Int,
    val displayName: Int,
    val bucketId: Int,
    val bucketDisplayName: Int,
    val dateAdded: Int,
    val dateModified: Int,
    val mimeType: Int,
    val width: Int,
    val height: Int,
    val duration: Int?,
    val orientation: Int?,
)
