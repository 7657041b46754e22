package unnamed

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.OutputStream

/**
 * Builds filter list items and, when asked, filter objects; also saves filtered photos and maps
 * trim-bar pixel positions to video times.
 */
class MediaExporter(
    val appManager: AppManager,
    val backupManager: AppManager,
    val command: FeatureFlag,
    val displayOptions: DisplayOptions,
    val tonApi: ItemFactory,
    val fileName: ItemFactory,
    val currentFilter: FilterRepository,
    val blockId: BlockSource,
    val adsLoader: AdsLoader,
    val trimState: TrimState,
    val imageStore: ImageStore,
    val sessionData: SessionData,
    val viewState: ViewState,
    val filterType: FilterTypeState,
    val frameSource: VideoFrameSource,
) {
    fun buildItemList(filterList: List<FilterGroup>, appTitle: Uri,
                      appPackage: String, displayFilters: Boolean): ItemsAndFilters {
        val items = ArrayList<FilterListItem>()
        val loaded = ArrayList<FilterListItem>()

        for (group in filterList) {
            // Every group gets the same title, package and flag; the flag is true when the feature
            // is enabled or a filter type is active.
            loaded.addAll(fileName.createItems(group.filters, arrayOf(appTitle, appPackage,
                command.isEnabled() || filterType.isActive())
            ))
        }

        // The header label shows when no package is given, nothing loaded, or no loaded item is
        // selected.
        val showLabel = appPackage == "" || loaded.isEmpty()
                || !loaded.any { it.isSelected }
        // The header always comes first and the banner always last, around the loaded items.
        items.add(FilterListItem(null, showLabel, 255))
        items.addAll(loaded)

        items.add(FilterListItem(FilterItemType.FLTR_BANNER, false, 383))

        // Filters are built only on request; otherwise an empty list keeps the result shape the
        // same.
        val filters =
            if (displayFilters) tonApi.createFilters(filterList)
            else emptyList()

        return ItemsAndFilters(items, filters)
    }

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
        val processor = ImageFilterProcessor(currentFilter.context)
        processor.currentBitmap = userPhotoBitmap
        val renderer = processor.renderer
        renderer.runOnDraw(RendererBitmapTask(4, renderer, userPhotoBitmap, false))
        processor.requestRender()

        val images = ArrayList<ImageFilter>()
        FilterChain.addFilters(
            images, imageOverlay, imageScale,
            offsetX ?: 0f, offsetY ?: 0f, offsetX2 ?: 0f,
            offsetY2 ?: 0f, sharpenImage ?: 0f, shadowStrength ?: 0f,
            shadowSize ?: 0f,
        )
        // With no filters added, a plain ImageFilter still gives the processor something to apply.
        val filter = if (images.isNotEmpty()) ImageFilterGroup(images) else ImageFilter()
        processor.filter = filter
        renderer.runOnDraw(RendererFilterTask(5, renderer, filter, false))
        processor.requestRender()
        val captionData: Bitmap = processor.applyFilter(processor.currentBitmap)

        val fileName1 = "${System.currentTimeMillis()}.jpg"
        // Saves under Pictures/TON in shared storage.
        val pathname1 = "${Environment.DIRECTORY_PICTURES}${File.separator}TON"
        val resolver1: ContentResolver? = context.contentResolver
        var images1: Uri? = null
        var stream1: OutputStream? = null
        if (resolver1 != null) {
            val values1 = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName1")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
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
            arrayOf(images1?.path),
            arrayOf("image/jpg"),
            null
        )

        val saved = images1?.toString()
        // Uri.EMPTY signals that no MediaStore entry was created.
        return saved?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    fun extractVideoFrameInfo(selection: TrimSelection, uri: Uri, continuation: ResultContinuation): Any? {
        val layout = trimState.layout
        val contentWidth = layout.contentWidth
        val contentHeight = layout.contentHeight
        val frameSpacing = layout.frameSpacing

        val source = frameSource
        val r = source.retriever
        r.setDataSource(source.context, uri)
        // The first frame only supplies the video's width and height.
        val frameAtTime = r.getFrameAtTime(0L)
        val videoTimelineLength = r.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()

        val videoWidth = frameAtTime?.width
        val videoHeight = frameAtTime?.height

        val f = FrameInfoBlock(contentWidth, contentHeight, source, selection, uri, frameSpacing, null)
        // A missing frame or a missing or non-numeric duration gives null instead of frame info.
        if (videoWidth != null && videoHeight != null && videoTimelineLength != null)
            return f.invoke(videoWidth, videoHeight, videoTimelineLength, continuation)

        return null
    }

    fun clampOffset(offset: Float): Float {
        val thumbnailPadding = trimState.layout.thumbnailPadding
        val contentWidth = trimState.layout.contentWidth
        val captionWidth = trimState.layout.captionWidth
        val scrollOffset = trimState.layout.scrollOffset
        // Keeps the caption's centre over the content. Padding 20, scroll 0, caption 40, content
        // 300 gives the range 0 to 280.
        return offset.coerceIn(thumbnailPadding + scrollOffset - captionWidth / 2,
                thumbnailPadding + contentWidth + scrollOffset - captionWidth / 2)
    }

    fun formatFraction(f: Float): String {
        val thumbnailPadding = trimState.layout.thumbnailPadding
        val scrollOffset = trimState.layout.scrollOffset
        val captionWidth = trimState.layout.captionWidth
        val captionSize = trimState.media.duration
        val contentWidth = trimState.layout.contentWidth
        // Inverse of the clamp: caption centre to time. Padding 20, scroll 0, caption 40, content
        // 300, duration 60000, f 130 gives 26000, clamped to 0..duration.
        val position = ((f - thumbnailPadding - scrollOffset + captionWidth / 2) * captionSize /
                contentWidth).toLong().coerceIn(0L, captionSize)
        return DurationText.format(position) + "/" + DurationText.format(captionSize)
    }
}
