package unnamed

import io.selvimex.android.core.viewmodels.BaseViewModel

/**
 * A developer screen that names its view model as a property and hands its navigation requests from
 * getNavigationViewModel() to the router.
 */
abstract class DevMenuInfoBaseFragment : BaseFragment() {

    abstract val viewModel: BaseViewModel

    abstract fun getNavigationViewModel(): BaseViewModel

    override fun viewModel() = viewModel

    override fun navigator(): INavigate = getNavigationViewModel()
}

/** The language list's base: the same as the info screen's. */
typealias DevMenuChangeLanguageBaseFragment = DevMenuInfoBaseFragment

/** The More apps screen's base: the same as the info screen's. */
typealias MoreAppsBaseFragment = DevMenuInfoBaseFragment
