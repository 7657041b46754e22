/*
 * Shows the paywall's product cards in a RecyclerView from an ObservableList and keeps them in
 * step with it. setItems moves the list-change callback from the old list to the new one, and a
 * change to the list rebinds every card. Each bind sets a tap that passes that card's product id
 * to onItemClick. PaywallMainClickHandler forwards the paywall's continue, restore and close
 * buttons to the fragment's view model.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment.PaywallMainFragment
import io.selvimex.ton.video.photo.filters.R
import java.util.Locale

/** The paywall's product cards; a tap on one hands its product id to [onItemClick]. */
class SubscriptionsMainAdapter : RecyclerView.Adapter<SubscriptionsMainAdapter.CardHolder>() {

    var onItemClick: (String) -> Unit = {}

    private var items: ObservableList<ProductCard>? = null

    private val itemsChanged = object : ObservableList.OnListChangedCallback<ObservableList<ProductCard>>() {
        override fun onChanged(sender: ObservableList<ProductCard>) = notifyDataSetChanged()
    }

    /** Shows [items] and follows their changes. */
    fun setItems(items: ObservableList<ProductCard>?) {
        // Detaching from the previous list first stops its later changes from refreshing this
        // adapter.
        this.items?.removeOnListChangedCallback(itemsChanged)
        this.items = items
        items?.addOnListChangedCallback(itemsChanged)
        notifyDataSetChanged()
    }

    /**
     * With no list set the count is 0, so no card is bound.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_paywall_product, parent, false))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        // Binding happens only when the count is above 0, which needs a list, so items is set
        // here.
        val card = items!![position]
        holder.bind(card)
        // The listener is set on every bind, so a reused holder reports the card it now shows.
        holder.itemView.setOnClickListener { onItemClick(card.product.id) }
    }

    class CardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.requireViewById(R.id.product_title)
        private val popular: TextView = view.requireViewById(R.id.product_popular)
        private val discount: TextView = view.requireViewById(R.id.product_discount)
        private val price: TextView = view.requireViewById(R.id.product_price)
        private val details: TextView = view.requireViewById(R.id.product_details)

        /** Period and price; the free trial if there is one, else the price per month. */
        fun bind(card: ProductCard) {
            val product = card.product
            val resources = itemView.resources
            itemView.isSelected = card.selected
            title.text = product.periodText
            popular.visibility = if (product.popular) View.VISIBLE else View.GONE
            // A discount of 0 or less hides the badge; its text is set either way.
            discount.visibility = if (product.discount > 0) View.VISIBLE else View.GONE
            discount.text = resources.getString(R.string.paywall_discount, product.discount)
            price.text = product.currency
            details.text = if (product.introOffer != null) {
                "${product.trialPeriodText} ${resources.getString(R.string.free_trial)}"
            } else {
                // Locale.US keeps a dot as the decimal mark: an amount of 4.5 shows as 4.50,
                // followed by the currency code and the per-month text.
                String.format(Locale.US, "%.2f %s %s", product.amount, product.currencyCode, resources.getString(R.string.per_mo))
            }
        }
    }
}

/** The paywall's buttons. */
class PaywallMainClickHandler(private val fragment: PaywallMainFragment) {
    fun onContinue() = fragment.viewModel().handleContinue(fragment.requireActivity())

    fun onRestore() = fragment.viewModel().handleRestore()

    fun onClose() = fragment.viewModel().navigateBack(false)
}
