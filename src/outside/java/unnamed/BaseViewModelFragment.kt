/*
 * Binds a fragment to its NavigationViewModel: the view model observes the fragment lifecycle from
 * onCreate, and each view creation subscribes handlers to its state, loading, dialog, message and
 * navigation streams. The view-scoped subscriptions end with the view, but navigation events are
 * observed forever and removed in onDestroyView, which also clears the view state.
 */
package unnamed

import android.os.Bundle
import android.view.View
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity

abstract class BaseViewModelFragment : BaseFragment() {

  abstract fun getViewModel(): NavigationViewModel

  fun getRootComponent(): AnalyticsLifecycleObserver {
    return (activity!! as RootActivity).getAnalyticsObserver()
  }

  /**
   * Kept in a field so onDestroyView removes the same observer instance that observeForever
   * registered.
   */
  val lifecycleObserver = ObserverAdapter(FragmentEventHandler(this@BaseViewModelFragment, 4))

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    lifecycle.addObserver(getViewModel())
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    getViewModel().also {
      it.clearViewState()
      it.navigationEvents.removeObserver(lifecycleObserver)
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {

    getViewModel().also {
      it.stateEvents.observe(viewLifecycleOwner, ObserverAdapter(FragmentEventHandler(this, 0)))
      it.navigationEvents.observeForever(lifecycleObserver)
      it.loadingState.observe(
        viewLifecycleOwner,
        ObserverAdapter(FragmentEventHandler(this, 1)),
      )
      it.dialogEvents.observe(
        viewLifecycleOwner,
        ObserverAdapter(FragmentEventHandler(this, 2)),
      )
      it.messageEvents.observe(
        viewLifecycleOwner,
        ObserverAdapter(FragmentEventHandler(this, 3)),
      )
    }
  }
}
