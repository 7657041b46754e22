/*
 * Shows app items as cards in a RecyclerView. Each call to show swaps in the whole list and
 * redraws every card. Each bind then gives the card's data binding the current click handler and
 * its item.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.android.moreapps.R

/** The catalogue's apps, one card each; a tap hands the card's item to onItemClick. */
class MoreAppsAdapter : RecyclerView.Adapter<MoreAppsAdapter.Holder>() {

    var onItemClick: (ItemViewModel) -> Unit = {}

    private var items = emptyList<ItemViewModel>()

    class Holder(val binding: MoreAppsItemBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun show(items: List<ItemViewModel>) {
        // The list is copied, so later changes to the caller's list reach the cards only through
        // another call to show.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        MoreAppsItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_more_apps, parent, false))
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The handler is read at bind time, so a new onItemClick reaches only the cards bound
        // after it is set.
        holder.binding.handler = onItemClick
        holder.binding.setItem(items[position])
        holder.binding.executePendingBindings()
    }
}
