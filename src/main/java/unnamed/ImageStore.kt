package unnamed

import android.content.Context
import android.graphics.ImageDecoder

/** Where saved photos go: the device's shared storage, reached through [context]. */
class ImageStore(val context: Context)

/** Decodes into ordinary memory, so that the photo can be copied and drawn by the filters. */
class HeaderDecodedListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
