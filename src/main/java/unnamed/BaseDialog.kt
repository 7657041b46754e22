package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity

/**
 * A dialog in RootActivity: its view model is made by the app's factory, is told when the dialog
 * is attached, follows the dialog's lifecycle, and its navigation requests go to the activity's
 * router (which dismisses the dialog when it asks for BACK).
 */
abstract class BaseDialog : DialogFragment() {

    /** The dialogs hand out their view model as navigator(): it is the same object. */
    open fun viewModel(): BaseViewModel = navigator() as BaseViewModel

    abstract fun navigator(): INavigate

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel().onAttached(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(viewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as RootActivity).observeNavigation(viewLifecycleOwner, navigator(), this)
    }
}
