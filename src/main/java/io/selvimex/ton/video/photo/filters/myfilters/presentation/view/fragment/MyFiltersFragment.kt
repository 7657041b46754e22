/*
 * Lists the user's filters for the image Uri taken from the arguments. onCreate hands that Uri to
 * the view model. onCreateView builds the list, observes the form's filters and then asks the view
 * model to load, so rows appear as the LiveData emits. RowsAdapter binds each filter to a swipe
 * row, links its delete button to the view model by the filter's id, and keeps at most one row
 * open by remembering the last row swiped left.
 */
package io.selvimex.ton.video.photo.filters.myfilters.presentation.view.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.myfilters.R
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.swipe.MyFiltersItemSwipeView
import io.selvimex.ton.video.photo.filters.myfilters.presentation.viewmodel.MyFiltersViewModel
import unnamed.BaseFragment
import unnamed.FilterItemBinding
import unnamed.INavigate
import unnamed.MediaDetails
import unnamed.StateHolder
import unnamed.SwipeState

/** The user's saved filters on the editor's photo (its arguments' Uri); a row swiped left uncovers its delete button. */
class MyFiltersFragment : BaseFragment() {

    private val myFiltersViewModel: MyFiltersViewModel by viewModels()

    override fun viewModel(): BaseViewModel = myFiltersViewModel

    override fun navigator(): INavigate = myFiltersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments or without a Uri under NAV_DATA, the view model gets Uri.EMPTY instead
        // of null.
        myFiltersViewModel.imageUri = arguments?.getParcelable<Uri>(NAV_DATA) ?: Uri.EMPTY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my_filters, container, false)
        root.requireViewById<View>(R.id.my_filters_back).setOnClickListener { myFiltersViewModel.actions.backAction() }
        val adapter = RowsAdapter()
        root.requireViewById<RecyclerView>(R.id.my_filters_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Each list the LiveData emits replaces all rows through submit.
        myFiltersViewModel.form.filters.observe(viewLifecycleOwner) { adapter.submit(it) }
        myFiltersViewModel.load()
        return root
    }

    /** One swipeable row per filter; opening a row closes the one open before. */
    private inner class RowsAdapter : RecyclerView.Adapter<RowsAdapter.Row>() {
        private var items: List<MediaDetails> = emptyList()
        /**
         * The row currently swiped open, or null before any swipe. A later swipe compares against
         * it and closes it.
         */
        private var openRow: MyFiltersItemSwipeView? = null

        fun submit(filters: List<MediaDetails>) {
            items = filters
            // There is no diffing: each new list redraws every row.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.layout_my_filters_row, parent, false) as MyFiltersItemSwipeView)

        override fun onBindViewHolder(holder: Row, position: Int) {
            val row = holder.row
            val filter = items[position]
            // Row views are reused, so the row is moved back to centerX first. A recycled view
            // that was left open then starts closed.
            row.updateTranslation(row.centerX)
            (row.swipedBinding as FilterItemBinding).setData(filter)
            // The id is captured when the row is bound, so the button deletes the filter shown at
            // that time.
            row.belowBinding.deleteButton.setOnClickListener { myFiltersViewModel.delete(filter.id) }
            // The callback is replaced at every bind. When this row reaches LEFT and is not
            // already the open one, the previous open row animates back to its centerX over this
            // row's swipeDuration, and this row becomes openRow. For example, with row A open,
            // swiping B closes A, and swiping A again later closes B.
            row.stateHolder = StateHolder { state ->
                if (state == SwipeState.LEFT && openRow !== row) {
                    openRow?.let { it.animateTo(row.swipeDuration.toLong(), it.centerX) }
                    openRow = row
                }
            }
        }

        inner class Row(val row: MyFiltersItemSwipeView) : RecyclerView.ViewHolder(row)
    }

    companion object {
        const val NAV_DATA = "my_filters_nav_data"
    }
}
