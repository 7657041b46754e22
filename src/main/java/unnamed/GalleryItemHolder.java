package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A gallery cell's row: a tap tells callback the row's position. */
public final class GalleryItemHolder extends RecyclerView.ViewHolder {
    public final ItemGalleryBinding binding;
    public Function1<Integer, Unit> callback;

    public GalleryItemHolder(ItemGalleryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        itemView.setOnClickListener(view -> callback.invoke(getBindingAdapterPosition()));
    }
}
