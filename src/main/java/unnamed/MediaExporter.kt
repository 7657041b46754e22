/*
 * Decodes the image behind a content URI, renders it through GPUImage with the filters FilterChain
 * builds from the LUT and adjustment values, and writes the result as a JPEG into MediaStore under
 * Pictures. The insert, the JPEG write and the media scan use one file name and relative path, so
 * the scanned path matches the inserted entry. The result is the inserted MediaStore URI, or
 * Uri.EMPTY when no entry was created.
 */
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
    val filterRepository: FilterRepository,
    val imageStore: ImageStore,
) {
    suspend fun saveBitmapToGallery(
        uri: Uri,
        lut: Bitmap?,
        intensity: Float?,
        clarity: Float?,
        contrast: Float?,
        exposure: Float?,
        saturation: Float?,
        shadows: Float?,
        temperature: Float?,
        vibrance: Float?
    ): Uri {
        val context = imageStore.context
        val resolver = context.contentResolver
        val source = ImageDecoder.createSource(resolver, uri)
        // The copy gives an immutable ARGB_8888 bitmap whatever config the decoder chose, and that
        // bitmap is the pixel data handed to GPUImage.
        val userPhotoBitmap = ImageDecoder.decodeBitmap(source, HeaderDecodedListener()).let {
            it.copy(Bitmap.Config.ARGB_8888, false)
        }

        // Missing parameters fall back to neutral values: intensity 1, every other adjustment 0.
        val intensityOrDefault = intensity ?: 1f
        val processor = GPUImage(filterRepository.context)
        processor.setImage(userPhotoBitmap)
        processor.requestRender()

        val filters = ArrayList<GPUImageFilter>()
        // FilterChain appends into the list in place; if the list is still empty after this call,
        // the plain filter below is chosen.
        FilterChain.addFilters(
            filters, lut, intensityOrDefault,
            clarity ?: 0f, contrast ?: 0f, exposure ?: 0f,
            saturation ?: 0f, shadows ?: 0f, temperature ?: 0f,
            vibrance ?: 0f,
        )
        // With no filters added, a plain GPUImageFilter still gives the processor something to apply.
        val filter = if (filters.isNotEmpty()) GPUImageFilterGroup(filters) else GPUImageFilter()
        processor.setFilter(filter)
        processor.requestRender()
        // Renders the source bitmap with the chosen filter and returns the result as a separate
        // bitmap.
        val filtered: Bitmap = processor.getBitmapWithFilterApplied(userPhotoBitmap)

        val fileName = "${System.currentTimeMillis()}.jpg"
        val relativePath = "${Environment.DIRECTORY_PICTURES}${File.separator}TON"
        val outputResolver: ContentResolver? = context.contentResolver
        var savedUri: Uri? = null
        var stream: OutputStream? = null
        if (outputResolver != null) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
            }

            // A null result from insert leaves stream null, so nothing is written, the scan gets a
            // null path and Uri.EMPTY is returned.
            savedUri = outputResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            stream = savedUri?.let { outputResolver.openOutputStream(it) }
        }

        stream?.use {
            // Quality 100 is the top of the 0 to 100 JPEG scale.
            filtered.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
            it.close()
        }

        // Recycling must follow compress, since it frees the filtered pixels.
        filtered.recycle()

        MediaScannerConnection.scanFile(context,
            arrayOf(savedUri?.let { File(Environment.getExternalStorageDirectory(), "$relativePath${File.separator}$fileName").path }),
            arrayOf("image/jpeg"),
            null
        )

        val saved = savedUri?.toString()
        // Uri.EMPTY stands for a failed insert.
        return saved?.let { Uri.parse(it) } ?: Uri.EMPTY
    }
}
