/*
 * Binds one gallery cell and fetches its thumbnail on a shared background thread. executeBindings
 * sets the duration label and calls loadThumbnail. That method tags the image view with the item's
 * uri, clears it and queues the read. When the read ends, the result is posted back to the view's
 * thread and drawn only if the tag still holds that uri, so a slow read cannot paint a rebound
 * cell with an earlier item's picture.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.selvimex.ton.video.photo.filters.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Binds item_gallery: the cell's thumbnail, read off the main thread, and for a video its length.
 * Bit 4 of dirtyFlags is the item.
 */
public final class ItemGalleryBinding extends ViewDataBinding {
    /**
     * One thread serves all cells, so thumbnails are read one at a time in request order.
     */
    private static final Executor THUMBNAILS = Executors.newSingleThreadExecutor();

    public final ImageView image;
    public final TextView duration;
    /**
     * A plain field with no dirty bit of its own: setting it asks for no rebind, and it is drawn
     * on the next pass that has bit 4 marked.
     */
    public MediaItemRecord item;
    public long dirtyFlags;

    public static ItemGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemGalleryBinding(inflater.inflate(R.layout.item_gallery, parent, attachToParent));
    }

    private ItemGalleryBinding(View root) {
        this(root, mapBindings(root, 3, null, null));
    }

    private ItemGalleryBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.image = (ImageView) bindings[1];
        this.duration = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the only bit this binding uses.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MediaItemRecord record = item;
        // A null item leaves the cell as it was, with its bit already cleared.
        if ((flags & 4L) != 0 && record != null) {
            duration.setVisibility(record.isVideo() ? View.VISIBLE : View.GONE);
            duration.setText(record.getDurationText());
            loadThumbnail(image, record);
        }
    }

    /** Shows the item's thumbnail once read, unless the cell has since been bound to another item. */
    private static void loadThumbnail(ImageView view, MediaItemRecord record) {
        Uri uri = record.getUri();
        view.setTag(uri);
        // Cleared first so the cell shows nothing, rather than a previous item's picture, while
        // the read runs.
        view.setImageDrawable(null);
        ContentResolver resolver = view.getContext().getContentResolver();
        // A third of the screen width, for example 360 px on a screen 1080 px wide. It is used as
        // the square size only from Android 10 on.
        int size = view.getResources().getDisplayMetrics().widthPixels / 3;
        THUMBNAILS.execute(() -> {
            Bitmap thumbnail;
            try {
                // From Android 10 the resolver scales the thumbnail to the asked size. Earlier
                // versions read the MediaStore thumbnail tables by id, choosing the video table or
                // the image table.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    thumbnail = resolver.loadThumbnail(uri, new Size(size, size), null);
                } else if (record.isVideo()) {
                    thumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, record.id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                } else {
                    thumbnail = MediaStore.Images.Thumbnails.getThumbnail(resolver, record.id, MediaStore.Images.Thumbnails.MINI_KIND, null);
                }
            } catch (Exception e) {
                // Any failure of the read shows the error drawable in place of the thumbnail.
                thumbnail = null;
            }
            Bitmap shown = thumbnail;
            view.post(() -> {
                // The tag holds the uri of the item last bound; a different uri means the cell was
                // rebound, so this result is dropped.
                if (!uri.equals(view.getTag())) return;
                if (shown != null) {
                    view.setImageBitmap(shown);
                } else {
                    view.setImageResource(R.drawable.ic_photo_error_small);
                }
            });
        });
    }
}
