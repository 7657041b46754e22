/*
 * Builds the photo and video editor from two view models: ApplyFilterViewModel owns the shared
 * filterState, the sliders, the actions and the button handler, and MediaUriController supplies
 * the filter list for the given Uri. When the view is created, the binding is wired to that state,
 * and the navigation arguments set the image (and, for a video, its source). A list callback then
 * forwards each full change of the controller's items to onItemsLoaded. The callback is added in
 * onCreateView and removed in onDestroyView, so it is registered only while a view exists.
 */
package io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableList
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.applyfilter.R
import unnamed.ApplyFilterHandler
import unnamed.BaseFragment
import unnamed.CategoryAdapter
import unnamed.CategoryDecoration
import unnamed.CompareTouchHandler
import unnamed.FilterItemAnimator
import unnamed.FragmentApplyFilterBinding
import unnamed.INavigate
import unnamed.FilterListAdapter
import unnamed.ItemSpacing
import unnamed.ApplyFilterViewModel
import unnamed.MediaUriController
import unnamed.PlaybackTracker
import unnamed.SeekTouchHandler
import unnamed.ValueListener
import unnamed.VideoSource
import unnamed.getParcelableCompat

/**
 * The photo editor: the photo of its navigation data under the chosen filter, the categories and
 * filters (the list MediaUriController builds for the photo), the sliders, save and close.
 */
class ApplyFilterFragment : BaseFragment() {

    private val applyFilterViewModel: ApplyFilterViewModel by viewModels()

    private val filtersViewModel: MediaUriController by viewModels()

    /**
     * Passes a copy of the whole list (toList) to the editor's view model whenever the
     * controller's list reports a full change.
     */
    private val itemsCallback = object : ObservableList.OnListChangedCallback<ObservableList<Any>>() {
        override fun onChanged(sender: ObservableList<Any>) = applyFilterViewModel.onItemsLoaded(sender.toList())
    }

    override fun viewModel(): BaseViewModel = applyFilterViewModel

    override fun navigator(): INavigate = applyFilterViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = applyFilterViewModel
        val state = model.filterState
        // Every slider takes the same path: its value is turned into a Float and written into the
        // given state field by onAdjustment. For example, a contrast slider reporting 50 calls
        // onAdjustment(state.contrast, 50f).
        fun slider(field: ObservableFloat) = ValueListener { model.onAdjustment(field, it.toFloat()) }
        val space = resources.getDimensionPixelSize(R.dimen.apply_filter_list_spacing)
        val binding = FragmentApplyFilterBinding(inflater.inflate(R.layout.fragment_apply_filter, container, false)).apply {
            lifecycleOwner = viewLifecycleOwner
            setState(state)
            videoPlayerView.listener = PlaybackTracker(state, videoPlayerView)
            // The play toggle flips playWhenReady on the player view's player, so one tap pauses a
            // playing video and the next resumes it. With no player attached, the safe call does
            // nothing.
            setHandler(
                ApplyFilterHandler(model::close, model::save, { videoPlayerView.playerView.player?.run { playWhenReady = !playWhenReady } },
                    null, CompareTouchHandler(model), SeekTouchHandler(state, videoPlayerView))
            )
            // The seek thumb moves over the screen's width.
            root.doOnLayout { state.seekBarWidth.set(it.width - mFilterView.width) }
            setImageLoadListener { model.onImageLoaded() }
            setActions(model.actions)
            setValueListener(slider(state.intensity))
            setTemperatureSource(slider(state.temperature))
            setExposureSource(slider(state.exposure))
            setContrastSource(slider(state.contrast))
            setVibranceSource(slider(state.vibrance))
            setShadowsSource(slider(state.shadows))
            setSaturationSource(slider(state.saturation))
            setClaritySource(slider(state.clarity))
            setItemAdapter(CategoryAdapter(model))
            setItemSource(FilterListAdapter(model))
            setItemDecoration(CategoryDecoration(space))
            setItemSpacing(ItemSpacing(space))
            setItemAnimator(FilterItemAnimator())
        }
        // Nothing is set without a Uri, and the controller's currentUri keeps its earlier value.
        // IS_VIDEO is read only when a Uri is present.
        arguments?.getParcelableCompat(NAV_DATA, Uri::class.java)?.let { uri ->
            if (arguments?.getBoolean(IS_VIDEO) == true) {
                state.isVideo.set(true)
                state.videoSource = VideoSource(uri)
                // Back from the save-video screen: the video can be saved again.
                state.busy.set(false)
            }
            model.setImage(uri)
            filtersViewModel.currentUri = uri
        }
        // The callback is registered before the load below, so the list change that load causes
        // already reaches the editor's view model.
        filtersViewModel.listItems.items.addOnListChangedCallback(itemsCallback)
        // An empty list is refreshed. When items are already there, for example because the
        // fragment-scoped view model outlived a recreated view, loadItems is called instead.
        if (filtersViewModel.listItems.items.isEmpty()) filtersViewModel.refresh() else filtersViewModel.loadItems()
        return binding.root
    }

    override fun onDestroyView() {
        // The controller's list can outlive this view, so the callback is removed before the view
        // goes. Without this, every recreated view would add one more callback.
        filtersViewModel.listItems.items.removeOnListChangedCallback(itemsCallback)
        super.onDestroyView()
    }

    companion object {
        const val NAV_DATA = "apply_filter_nav_data"

        const val IS_VIDEO = "apply_filter_is_video"

        /** The editor for the photo or video [uri]. */
        @JvmOverloads
        fun newInstance(uri: Uri, isVideo: Boolean = false) =
            ApplyFilterFragment().apply { arguments = bundleOf(NAV_DATA to uri, IS_VIDEO to isVideo) }
    }
}
