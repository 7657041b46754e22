package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter whose list a new one replaces, the rows changing as the subclass's diff finds. */
public abstract class ListAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract ArrayList getItems();

    public abstract DiffUtil.Callback createDiffCallback(List oldList, List newList);

    /** The item at position, or null where there is none. */
    public Object itemAt(int position) {
        List items = getItems();
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    public void submit(List newList) {
        ArrayList items = getItems();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(createDiffCallback(new ArrayList(items), newList));
        items.clear();
        items.addAll(newList);
        diff.dispatchUpdatesTo(this);
    }
}
