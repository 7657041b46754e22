package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * Saves filtered photos. Its list builder and its video-trim helpers are kept out of the build
 * (src/outside/java/unnamed/MediaExporter.kt): nothing calls them yet.
 */
class MediaExporter(
    val currentFilter: FilterRepository,
    val imageStore: ImageStore,
) {
    suspend fun saveBitmapToGallery(
        uri: Uri,
        imageOverlay: Bitmap?,
        scale: Float?,
        offsetX: Float?,
        offsetY: Float?,
        offsetX2: Float?,
        offsetY2: Float?,
        sharpenImage: Float?,
        shadowStrength: Float?,
        shadowSize: Float?
    ): Uri {
        val context = imageStore.context
        val s = context.contentResolver
        val source = ImageDecoder.createSource(s, uri)
        // Converts to ARGB_8888 whatever config the decoder picked for the source.
        val userPhotoBitmap = ImageDecoder.decodeBitmap(source, HeaderDecodedListener()).let {
            it.copy(Bitmap.Config.ARGB_8888, false)
        }

        // Missing parameters fall back to neutral values: scale 1, every offset and effect 0.
        val imageScale = scale ?: 1f
        val processor = GPUImage(currentFilter.context)
        processor.setImage(userPhotoBitmap)
        processor.requestRender()

        val images = ArrayList<GPUImageFilter>()
        FilterChain.addFilters(
            images, imageOverlay, imageScale,
            offsetX ?: 0f, offsetY ?: 0f, offsetX2 ?: 0f,
            offsetY2 ?: 0f, sharpenImage ?: 0f, shadowStrength ?: 0f,
            shadowSize ?: 0f,
        )
        // With no filters added, a plain GPUImageFilter still gives the processor something to apply.
        val filter = if (images.isNotEmpty()) GPUImageFilterGroup(images) else GPUImageFilter()
        processor.setFilter(filter)
        processor.requestRender()
        val captionData: Bitmap = processor.getBitmapWithFilterApplied(userPhotoBitmap)

        val fileName1 = "${System.currentTimeMillis()}.jpg"
        // Saves under Pictures/TON in shared storage.
        val pathname1 = "${Environment.DIRECTORY_PICTURES}${File.separator}TON"
        val resolver1: ContentResolver? = context.contentResolver
        var images1: Uri? = null
        var stream1: OutputStream? = null
        if (resolver1 != null) {
            val values1 = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName1")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, pathname1)
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
            }

            // Insert can return null; then no stream opens, nothing is written and Uri.EMPTY is
            // returned.
            images1 = resolver1.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values1)
            stream1 = images1?.let { resolver1.openOutputStream(it) }
        }

        stream1?.use {
            captionData.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
            it.close()
        }

        // The filtered bitmap is freed here and must not be used afterwards.
        captionData.recycle()

        MediaScannerConnection.scanFile(context,
            arrayOf(images1?.let { File(Environment.getExternalStorageDirectory(), "$pathname1${File.separator}$fileName1").path }),
            arrayOf("image/jpeg"),
            null
        )

        val saved = images1?.toString()
        // Uri.EMPTY signals that no MediaStore entry was created.
        return saved?.let { Uri.parse(it) } ?: Uri.EMPTY
    }
}
