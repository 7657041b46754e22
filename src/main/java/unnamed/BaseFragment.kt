package unnamed

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity

/**
 * A screen in RootActivity: its view model follows the screen's lifecycle, is made by the app's
 * factory, answers Back first, and its navigation requests go to the activity's router.
 */
abstract class BaseFragment : Fragment(), BackHandlingScreen {

    abstract fun viewModel(): BaseViewModel

    abstract fun navigator(): INavigate

    override val backHandler = BackHandler { viewModel().onBackPressed() }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        requireActivity().defaultViewModelProviderFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as RootActivity).observeNavigation(viewLifecycleOwner, navigator(), this)
    }
}
