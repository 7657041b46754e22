/*
 * Builds the developer-menu language picker. It inflates the binding, passes it the view model's
 * state and info, and wires the reused locale adapter so taps reach the view model. If the
 * arguments carry nav data, that data sets colors and the title in state and gives the interactor
 * its language lists. Only then is refresh called. Without that argument, state keeps whatever the
 * view model started with and refresh is not called here.
 */
package io.selvimex.android.devmenuchangelanguage.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.devmenuchangelanguage.presentation.viewmodel.DevMenuChangeLanguageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DevMenuChangeLanguageBaseFragment
import unnamed.FragmentDevMenuChangeLanguageBinding
import unnamed.LanguageNavData
import unnamed.LocaleAdapter
import unnamed.getParcelableCompat

class DevMenuChangeLanguageFragment : DevMenuChangeLanguageBaseFragment() {

    /**
     * Kept on the fragment rather than the view, so the same adapter instance survives view
     * recreation. Its click callback is reassigned on every onCreateView.
     */
    var adapter = LocaleAdapter()

    /**
     * Scoped to this fragment and created lazily, on the first read of viewModel.
     */
    private val viewModelDelegate: Lazy<DevMenuChangeLanguageViewModel> = viewModels()

    override val viewModel: DevMenuChangeLanguageViewModel get() = viewModelDelegate.value

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ) = FragmentDevMenuChangeLanguageBinding.inflate(
      layoutInflater,
      null,
      false
    ).apply{
      // Ties bound values to the view's lifecycle, so updates stop reaching a destroyed view while
      // the fragment itself lives on.
      lifecycleOwner = viewLifecycleOwner
      state = viewModel.state
      info = viewModel.info
      // A picked locale goes to the view model, with this screen's resources, on the main thread.
      adapter = this@DevMenuChangeLanguageFragment.adapter.apply {
        onItemClick = { locale ->
          viewModel.viewModelScope.launch(Dispatchers.Main) { viewModel.onItemClick(resources, locale) }
        }
      }

      // Runs only when the arguments hold a parcelable under this exact key. A missing key or
      // missing arguments skips all seeding below.
      arguments?.getParcelableCompat("dev_menu_change_language_nav_data", LanguageNavData::class.java)?.let { navData ->
        viewModel.state.apply {
          // Nullable nav colors overwrite state only when present, so null keeps the state's
          // current color. The button color and title on the next lines are assigned
          // unconditionally.
          navData.backColor?.let {
            backColor.value = it
          }
          buttonNavigationColor.value = navData.buttonNavigationColor
          appBarTitle.value = navData.appBarTitle

          navData.subtitleTextColor?.let {
            subtitleTextColor.value = it
          }
          navData.titleTextColor?.let {
            titleTextColor.value = it
          }
          // Languages must be handed to the interactor before refresh, which is the call that
          // reads them back into state.
          viewModel.interactor.setLanguages(
            navData.languageTags,
            navData.languageAppResources,
            navData.localeAppResources,
            navData.screenAppResources
          )
          viewModel.refresh()
        }
      }
    }.root
}
