/*
 * Builds the developer-menu info screen the same way as the other dev-menu screens, but without a
 * list. The binding gets the view model's state and info. Nav data found under the info key then
 * overwrites colors and the title in that state.
 */
package io.selvimex.android.devmenuinfo.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.devmenuinfo.presentation.viewmodel.DevMenuInfoViewModel
import unnamed.DevMenuInfoBaseFragment
import unnamed.FragmentDevMenuInfoBinding
import unnamed.InfoNavData
import unnamed.getParcelableCompat

class DevMenuInfoFragment : DevMenuInfoBaseFragment() {

    private val viewModelDelegate: Lazy<DevMenuInfoViewModel> = viewModels()

    /**
     * Exposed only as BaseViewModel, so the code below goes through the delegate to reach the
     * concrete state and info.
     */
    override val viewModel: BaseViewModel get() = viewModelDelegate.value

    override fun getNavigationViewModel(): BaseViewModel = viewModelDelegate.value

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ) = FragmentDevMenuInfoBinding.inflate(
      layoutInflater,
      null,
      false
    ).apply{
      lifecycleOwner = viewLifecycleOwner
      state = viewModelDelegate.value.state
      info = viewModelDelegate.value.info

      // Nothing is seeded when the arguments or this key are absent; state then keeps the view
      // model's defaults.
      arguments?.getParcelableCompat("dev_menu_info_nav_data", InfoNavData::class.java)?.let { navData ->
        viewModelDelegate.value.state.apply {
          // Only the nullable colors are guarded. The button color, title, app bar text color and
          // title text color are always written, even when the nav data holds their default.
          navData.backColor?.let {
            backColor.value = it
          }
          buttonNavigationColor.value = navData.buttonNavigationColor
          appBarTitle.value = navData.appBarTitle

          navData.subtitleTextColor?.let {
            subtitleTextColor.value = it
          }
          appBarTextColor.value = navData.appBarTextColor
          titleTextColor.value = navData.titleTextColor
          navData.imageTintBackgroundColor?.let {
            imageTintBackgroundColor.value = it
          }
          navData.imageTintColor?.let {
            imageTintColor.value = it
          }
        }
      }
    }.root
}
