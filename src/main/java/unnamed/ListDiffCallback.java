package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/** The changes from one list of gallery cells to the next: a cell is the same by its id. */
public final class ListDiffCallback extends DiffUtil.Callback {
    private final List oldList;
    private final List newList;

    public ListDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ((MediaItemRecord) oldList.get(oldItemPosition)).id == ((MediaItemRecord) newList.get(newItemPosition)).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
