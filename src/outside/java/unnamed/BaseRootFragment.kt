/*
 * Base fragment that adds its view model as a lifecycle observer in onCreate, routes the view
 * model's four navigation event streams to RootEventHandler instances bound to the view lifecycle,
 * and notifies the view model when the view is destroyed. These overrides are final, so subclasses
 * only supply getViewModel(), which is called again in each of them.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity

abstract class BaseRootFragment : Fragment() {

  /**
   * Casts the host activity, so reading this throws when the fragment is detached or hosted by any
   * activity that is not a RootActivity.
   */
  val root: AnalyticsLifecycleObserver
    get() = (activity as RootActivity).getAnalyticsObserver()

  abstract fun getViewModel(): NavigationViewModel

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(
      savedInstanceState
    )
    lifecycle.addObserver(
      getViewModel()
    )
  }

  final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    getViewModel().let {
      // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so a
      // recreated view registers fresh ones without stacking duplicates.
      it.popFragmentFromBackStack.observe(
        viewLifecycleOwner,
        EventObserver(RootEventHandler(this, 0))
      )
      it.openBottomSheet.observe(
        viewLifecycleOwner,
        EventObserver(RootEventHandler(this, 1))
      )
      it.openDialogFragment.observe(
        viewLifecycleOwner,
        EventObserver(RootEventHandler(this, 2))
      )
      it.showDialog.observe(
        viewLifecycleOwner,
        EventObserver(RootEventHandler(this, 3))
      )
    }
  }

  final override fun onDestroyView() {
    super.onDestroyView()
    getViewModel().onViewDestroyed()
  }
}
