/*
 * Feeds gallery records to a RecyclerView. The base class reads the items list through getItems
 * and itemAt, each holder is inflated from ItemGalleryBinding, and list changes are diffed with
 * ListDiffCallback. A tap on a holder reaches the listener through the holder's callback, carrying
 * the record at that position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GalleryAdapter extends ListAdapterBase {

    @Override
    public final long getItemId(int position) {
        // Returns the record's id as the stable id, or -1 when itemAt gives null for this
        // position.
        MediaItemRecord mediaItemRecord = (MediaItemRecord) itemAt(position);
        if (mediaItemRecord != null) {
            return mediaItemRecord.id;
        }
        return -1L;
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    public ArrayList items = new ArrayList();
    public Function1<MediaItemRecord, Unit> listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        ItemGalleryBinding binding = ItemGalleryBinding.inflate(inflater, viewGroup, false);
        GalleryItemHolder holder = new GalleryItemHolder(Objects.requireNonNull(binding));
        // The record is looked up when the callback runs, not when the holder is made, so a
        // recycled holder reports the record now at that position. The listener must be set before
        // any callback fires.
        holder.callback = position -> {
            MediaItemRecord galleryItem = (MediaItemRecord) itemAt(position);
            if (galleryItem != null) {
                listener.invoke(galleryItem);
            }
            return Unit.INSTANCE;
        };
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryItemHolder itemHolder = (GalleryItemHolder) holder;
        MediaItemRecord mediaItemRecord = (MediaItemRecord) itemAt(position);
        if (mediaItemRecord != null) {
            ItemGalleryBinding binding = itemHolder.binding;
            binding.item = mediaItemRecord;
            // The dirty flag is set under the binding's own lock, then the change is announced and
            // a rebind is requested. A null record leaves the holder's old content in place.
            synchronized (binding) {
                binding.dirtyFlags |= 4L;
            }
            binding.notifyPropertyChanged(9);
            binding.requestRebind();
        }
    }

    @Override
    public final DiffUtil.Callback createDiffCallback(List oldList, List newList) {
        return new ListDiffCallback(oldList, newList);
    }
}
