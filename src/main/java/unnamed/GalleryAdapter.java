package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

import io.selvimex.ton.video.photo.filters.gallery.R$layout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GalleryAdapter extends ListAdapterBase {

    @Override
    public final long getItemId(int i) {
        MediaItemRecord mediaItemRecord = (MediaItemRecord) itemAt(i);
        if (mediaItemRecord != null) {
            return mediaItemRecord.id;
        }
        return -1L;
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    public ArrayList items;
    public ItemClickHandler listener;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(context);
        int bindingId = ItemGalleryBinding.DEFAULT_ID;
        DataBinderMapperImpl mapper = BindingUtil.mapper;
        ItemGalleryBinding binding = (ItemGalleryBinding) BindingInflater.inflate(layoutInflaterFrom, R$layout.item_gallery, viewGroup, false, null);
        FloatType schedulerType = new FloatType(Objects.requireNonNull(binding));
        CallbackAdapter call = new CallbackAdapter(7, this);
        schedulerType.callback = call;
        return schedulerType;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        FloatType schedulerType = (FloatType) holder;
        MediaItemRecord mediaItemRecord = (MediaItemRecord) itemAt(i);
        if (mediaItemRecord != null) {
            ItemGalleryBinding binding = schedulerType.binding;
            binding.item = mediaItemRecord;
            synchronized (binding) {
                binding.dirtyFlags |= 4L;
            }
            binding.notifyPropertyChanged(9);
            binding.requestRebind();
        }
    }

    @Override
    public final VideoBindings createDiffCallback(List oldList, List newList) {
        return new ListDiffCallback(oldList, newList, 5);
    }
}
