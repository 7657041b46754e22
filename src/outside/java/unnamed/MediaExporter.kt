/*
 * Builds the filter list's rows, and maps between pixel offsets and times on the trim timeline.
 * buildItemList puts a header row first, then each group's created items in group order, then a
 * banner row. It returns those rows together with the filters, which are created only on request.
 * The trim helpers read trimState.layout at each call, so they follow the current scroll and
 * sizes. clampOffset and formatFraction both treat an offset as a caption's left edge, whose
 * centre is what marks the time.
 */
package unnamed

import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * The parts of MediaExporter (src/main/java/unnamed/MediaExporter.kt) that nothing calls yet: the
 * filter-list builder and the video-trim helpers, with the constructor values they read.
 */
class MediaExporter(
    val appManager: AppManager,
    val backupManager: AppManager,
    val command: FeatureFlag,
    val displayOptions: DisplayOptions,
    val tonApi: ItemFactory,
    val fileName: ItemFactory,
    val blockId: BlockSource,
    val adsLoader: AdsLoader,
    val trimState: TrimState,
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
            // Each group's items are built with the same three arguments; the last is true when
            // either command or filterType says so.
            loaded.addAll(fileName.createItems(group.filters, arrayOf(appTitle, appPackage,
                command.isEnabled() || filterType.isActive())
            ))
        }

        // The header's label shows when appPackage is empty, when no item was loaded (an empty
        // filterList included), or when none is selected.
        val showLabel = appPackage == "" || loaded.isEmpty()
                || !loaded.any { it.isSelected }
        items.add(FilterListItem(null, showLabel, 255))
        items.addAll(loaded)

        // The banner is always last, even when there are no loaded items.
        items.add(FilterListItem(FilterItemType.FLTR_BANNER, false, 383))

        val filters =
            if (displayFilters) tonApi.createFilters(filterList)
            else emptyList()

        return ItemsAndFilters(items, filters)
    }

    fun extractVideoFrameInfo(selection: TrimSelection, uri: Uri, continuation: ResultContinuation): Any? {
        val layout = trimState.layout
        val contentWidth = layout.contentWidth
        val contentHeight = layout.contentHeight
        val frameSpacing = layout.frameSpacing

        val source = frameSource
        val r = source.retriever
        // The retriever belongs to frameSource and is reused here; the frame at time 0 gives the
        // width and height.
        r.setDataSource(source.context, uri)
        val frameAtTime = r.getFrameAtTime(0L)
        val videoTimelineLength = r.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()

        val videoWidth = frameAtTime?.width
        val videoHeight = frameAtTime?.height

        val f = FrameInfoBlock(contentWidth, contentHeight, source, selection, uri, frameSpacing, null)
        // Null when there is no frame at 0 or the duration is missing or not a number.
        if (videoWidth != null && videoHeight != null && videoTimelineLength != null)
            return f.invoke(videoWidth, videoHeight, videoTimelineLength, continuation)

        return null
    }

    fun clampOffset(offset: Float): Float {
        val thumbnailPadding = trimState.layout.thumbnailPadding
        val contentWidth = trimState.layout.contentWidth
        val captionWidth = trimState.layout.captionWidth
        val scrollOffset = trimState.layout.scrollOffset
        // Keeps the caption's centre on the content. Example: padding 16, scroll 0, caption 40,
        // content 300 gives offsets from -4 to 296.
        return offset.coerceIn(thumbnailPadding + scrollOffset - captionWidth / 2,
                thumbnailPadding + contentWidth + scrollOffset - captionWidth / 2)
    }

    fun formatFraction(f: Float): String {
        val thumbnailPadding = trimState.layout.thumbnailPadding
        val scrollOffset = trimState.layout.scrollOffset
        val captionWidth = trimState.layout.captionWidth
        val captionSize = trimState.media.duration
        val contentWidth = trimState.layout.contentWidth
        // The inverse of clampOffset. Example: f 146 with the values there and a duration of 60000
        // gives (146 - 16 + 20) * 60000 / 300 = 30000. A content width of 0 gives NaN (to 0) or
        // infinity (clamped to the duration).
        val position = ((f - thumbnailPadding - scrollOffset + captionWidth / 2) * captionSize /
                contentWidth).toLong().coerceIn(0L, captionSize)
        return DurationText.format(position) + "/" + DurationText.format(captionSize)
    }
}
