package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.android.photofilters.views.PhotoFiltersImageView
import io.selvimex.ton.video.photo.filters.applyfilter.R

/** A list's adapter as the bindings hand it the items to show. */
interface ListItemsAdapter {
    fun setItems(items: List<Any>)
}

/** The categories of the filters list; a tap shows that category's filters. */
class CategoryAdapter(private val model: ApplyFilterViewModel) : RecyclerView.Adapter<CategoryAdapter.Holder>(), ListItemsAdapter {

    private var headers: List<FilterHeader> = emptyList()

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun setItems(items: List<Any>) {
        headers = items.filterIsInstance<FilterHeader>()
        notifyDataSetChanged()
    }

    override fun getItemCount() = headers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_category, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val header = headers[position]
        holder.label.text = header.label
        holder.label.setTextColor(holder.label.context.getColor(R.color.white_smoke))
        holder.label.setOnClickListener { model.selectCategory(header) }
    }
}

/**
 * The filters list: a header for each category, a filter item (the photo through that filter)
 * for each filter, the chosen one marked, and the "more presets" item at the end.
 */
class FilterListAdapter(private val model: ApplyFilterViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListItemsAdapter {

    private var items: List<Any> = emptyList()

    private class HeaderHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    private class FilterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val frame: View = view.findViewById(R.id.item_filter_preview_fl)!!
        val preview: PhotoFiltersImageView = view.findViewById(R.id.item_filter_preview_iv)!!
        val badge: View = view.findViewById(R.id.item_filter_premium_iv)!!
        val name: TextView = view.findViewById(R.id.item_filter_name_tv)!!
    }

    private class MorePresetsHolder(val binding: FilterMorePresetsItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    override fun getItemViewType(position: Int) = when (items.getOrNull(position)) {
        is FilterHeader -> HEADER
        is FilterItem -> FILTER
        else -> MORE_PRESETS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> HeaderHolder(inflater.inflate(R.layout.item_filter_header, parent, false) as TextView)
            FILTER -> FilterHolder(inflater.inflate(R.layout.item_filter, parent, false))
            else -> MorePresetsHolder(FilterMorePresetsItemBinding(inflater.inflate(R.layout.item_filter_more_presets, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> holder.label.text = (items[position] as FilterHeader).label
            is FilterHolder -> bind(holder, items[position] as FilterItem)
            is MorePresetsHolder -> holder.binding.converter = model.morePresetsAction
        }
    }

    private fun bind(holder: FilterHolder, item: FilterItem) {
        val selected = item.id == model.filterState.selection.currentId
        holder.frame.setBackgroundResource(if (selected) R.color.bright_turquoise else android.R.color.transparent)
        holder.name.text = item.label
        holder.badge.visibility = if (item.showBadge) View.VISIBLE else View.GONE
        val settings = item.settings
        PhotoFiltersBindingAdapters.loadFilteredImage(
            holder.preview, item.uri, null, null, null, null, null, null, null, settings?.bitmap,
            settings?.intensity, settings?.clarity, settings?.contrast, settings?.saturation,
            settings?.exposure, settings?.vibrance, settings?.shadows, settings?.temperature,
        )
        holder.itemView.setOnClickListener { model.selectFilter(item.id) }
    }

    private companion object {
        const val HEADER = 0
        const val FILTER = 1
        const val MORE_PRESETS = 2
    }
}

/** Space after each item of a list, in pixels. */
open class ItemSpacing(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = space
    }
}

/** The categories list's spacing. */
class CategoryDecoration(space: Int) : ItemSpacing(space)

/** Changes an item in place: a new selection does not fade the whole item. */
class FilterItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}

/** Scrolls a list smoothly until the target item lines up at the list's start ([kind] 1). */
class ListScroller(context: Context, private val kind: Int) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference() = SNAP_TO_START
}

/** Work a binding posts to run after its pass: [kind] 18 scrolls [list] smoothly to [position]. */
class PostedAction(
    private val kind: Int,
    private val scroller: ListScroller,
    private val position: Int,
    private val list: View,
) : Runnable {
    override fun run() {
        scroller.targetPosition = position
        (list as RecyclerView).layoutManager?.startSmoothScroll(scroller)
    }
}

/** Work a binding posts on a view: [kind] 29 scrolls [view] back to its top. */
class ViewAction(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        (view as NestedScrollView).smoothScrollTo(0, 0)
    }
}
