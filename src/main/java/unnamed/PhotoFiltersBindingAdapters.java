/*
 * Builds one Glide bitmap request for a filtered photo and delivers it to a FilterTarget that
 * carries the filter, sticker and adjustment values. The source is the uri, or the given bitmap
 * when the uri is null; the timeout, placeholder or error drawable and optional crop are set
 * before the request starts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import io.selvimex.android.photofilters.views.PhotoFiltersImageView;

import java.util.concurrent.TimeUnit;

/** The binding adapter of PhotoFiltersImageView: a photo shown through a filter's settings. */
public final class PhotoFiltersBindingAdapters {

    public static final void loadFilteredImage(PhotoFiltersImageView view, Uri uri, Bitmap bmp, Integer filterType, Integer placeholder,
                                               Integer placeholderTint, ImageView.ScaleType scaleType, Boolean fitCenter,
                                               Integer transitionDurationSeconds, Bitmap stickerBmp, Float brightness,
                                               Float contrast, Float exposure, Float sharpness, Float highlightTemp, Float warmth,
                                               Float blur, Float vignette) {
        // Always true, so detach clearing is always registered and the cross-fade is always used.
        Boolean useDiskCache = true;
        // Throws NullPointerException for a null view before Glide is touched.
        view.getClass();
        RequestManager requestManager = com.bumptech.glide.Glide.with(view);
        // Every adjustment value, the sticker, the filter type and the scale type go to the target
        // unchanged; the target receives the bitmap once it loads.
        FilterTarget target = new FilterTarget(view, stickerBmp, brightness, contrast, exposure, sharpness, highlightTemp,
                warmth, blur, vignette, filterType, scaleType);
        if(useDiskCache.equals(Boolean.valueOf(true))) {
            target.clearOnDetach();
        }

        RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap().load(uri == null ? bmp : uri);
        long timeoutSec;
        // The value is read in seconds and becomes the HTTP timeout; null falls back to 30
        // seconds, so 30000 ms is set.
        if(transitionDurationSeconds != null) {
            timeoutSec = transitionDurationSeconds;
        }
        else {
            timeoutSec = 30L;
        }
        int timeoutMs = (int)TimeUnit.SECONDS.toMillis(timeoutSec);
        RequestBuilder<Bitmap> requestBuilder2 = requestBuilder.set(HttpGlideUrlLoader.TIMEOUT, timeoutMs);
        RequestBuilder<Bitmap> typedBuilder = useDiskCache ? requestBuilder2.transition(BitmapTransitionOptions.withCrossFade()) : requestBuilder2;
        // With a tint and a drawable that resolves, the tinted drawable is the placeholder.
        // Without a tint, or when the drawable is null, the resource is set as the error drawable
        // instead and no placeholder is set.
        if(placeholder != null) {
            int placeholderRes = placeholder;
            if(placeholderTint != null) {
                int tintRes = placeholderTint;
                Drawable drawable = ContextCompat.getDrawable(view.getContext(), placeholderRes);
                RequestBuilder<Bitmap> withPlaceholder;
                if(drawable != null) {
                    drawable.setTint(view.getContext().getColor(tintRes));
                    withPlaceholder = typedBuilder.placeholder(drawable);
                }
                else {
                    withPlaceholder = null;
                }

                if(withPlaceholder == null) {
                    typedBuilder.error(placeholder);
                }
            }
            else {
                typedBuilder.error(placeholder);
            }
        }

        // Only an explicit true applies CenterCrop to the bitmap; null or false loads it
        // uncropped.
        if((fitCenter != null) && fitCenter) {
            typedBuilder.transform(Bitmap.class, new CenterCrop());
        }

        // Starts the load.
        typedBuilder.into(target);
    }
}
