package unnamed

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

/** The GPU filters that draw a filter's settings: its lookup table, then each adjustment set. */
object FilterChain {

    /**
     * Adds to [filters] the lookup table [lut] at [intensity] (0..100), then a filter for each
     * adjustment that is not 0 (each on the sliders' -100..100).
     */
    @JvmStatic
    fun addFilters(
        filters: MutableList<GPUImageFilter>, lut: Bitmap?, intensity: Float, clarity: Float,
        contrast: Float, exposure: Float, saturation: Float, shadows: Float, temperature: Float,
        vibrance: Float,
    ) {
        if (lut != null) filters += GPUImageLookupFilter(intensity / 100f).apply { bitmap = lut }
        if (clarity != 0f) filters += GPUImageSharpenFilter(clarity / 50f)
        if (contrast != 0f) filters += GPUImageContrastFilter(1f + contrast / 100f)
        if (exposure != 0f) filters += GPUImageExposureFilter(exposure / 100f)
        if (saturation != 0f) filters += GPUImageSaturationFilter(1f + saturation / 100f)
        if (shadows > 0f) filters += GPUImageHighlightShadowFilter(shadows / 100f, 1f)
        if (shadows < 0f) filters += GPUImageHighlightShadowFilter(0f, 1f + shadows / 100f)
        if (temperature != 0f) filters += GPUImageWhiteBalanceFilter(5000f + temperature * 20f, 0f)
        if (vibrance != 0f) filters += GPUImageVibranceFilter(vibrance / 100f)
    }

    /** The filters of [addFilters] as one, or a filter that leaves the picture as it is. */
    @JvmStatic
    fun create(
        lut: Bitmap?, intensity: Float, clarity: Float, contrast: Float, exposure: Float,
        saturation: Float, shadows: Float, temperature: Float, vibrance: Float,
    ): GPUImageFilter {
        val filters = ArrayList<GPUImageFilter>()
        addFilters(filters, lut, intensity, clarity, contrast, exposure, saturation, shadows, temperature, vibrance)
        return if (filters.isEmpty()) GPUImageFilter() else GPUImageFilterGroup(filters)
    }
}
