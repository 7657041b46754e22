/*
 * Shows a list of locales with the dev menu's row layout, each row's second line being the
 * language tag. show replaces the whole list and both colours, then redraws every row; rows are
 * bound from the current list on demand. onItemClick starts as a no-op, so taps do nothing until a
 * caller sets it.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.ton.video.photo.filters.R
import java.util.Locale
import languageforms.LocaleItem

/** The offered languages, one row each (name, and tag); a tap hands the row's locale to onItemClick. */
class LocaleAdapter : RecyclerView.Adapter<LocaleAdapter.Holder>() {

    var onItemClick: (Locale) -> Unit = {}

    private var items = emptyList<LocaleItem>()
    private var titleColor = 0
    private var subtitleColor = 0

    class Holder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_dev_menu_info, parent, false)
    ) {
        /**
         * Both ids must exist in the layout; if either is missing, the non-null assertion throws
         * when the holder is made.
         */
        val name: TextView = itemView.findViewById(R.id.dev_menu_row_title)!!
        val tag: TextView = itemView.findViewById(R.id.dev_menu_row_subtitle)!!
    }

    /** Shows [items], names in [titleColor] and tags in [subtitleColor] (colour values). */
    @SuppressLint("NotifyDataSetChanged")
    fun show(items: List<LocaleItem>, titleColor: Int, subtitleColor: Int) {
        this.items = items
        this.titleColor = titleColor
        this.subtitleColor = subtitleColor
        // The list is swapped as a whole, with no diff, so every row is rebound; a change of
        // colour alone also needs this.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val tag = item.locale.toLanguageTag()
        holder.name.text = item.name
        holder.name.setTextColor(titleColor)
        // The selected locale puts its tag inside the in-use string; the others show the bare tag,
        // for example en-US.
        holder.tag.text = if (item.selected) holder.itemView.context.getString(R.string.dev_menu_language_in_use, tag) else tag
        holder.tag.setTextColor(subtitleColor)
        // Captures this row's locale, and each bind replaces the listener, so a recycled holder
        // never reports its earlier row.
        holder.itemView.setOnClickListener { onItemClick(item.locale) }
    }
}
