/*
 * Builds a "more apps" screen. It inflates the binding, forwards adapter clicks to the view model,
 * and resolves colors from the arguments with fallback resources. It then replaces the state's
 * item list with one fixed card per recognised id in the argument array. Ids it does not know are
 * dropped. When the id array is absent, the existing items are left untouched.
 */
package io.selvimex.android.moreapps.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.android.moreapps.R
import io.selvimex.android.moreapps.presentation.viewmodel.MoreAppsViewModel
import io.selvimex.android.resources.R.color
import io.selvimex.android.resources.R.string
import unnamed.FragmentMoreAppsBinding
import unnamed.ItemViewModel
import unnamed.MoreAppsAdapter
import unnamed.MoreAppsBaseFragment

class MoreAppsFragment : MoreAppsBaseFragment() {

    /**
     * Lives on the fragment, so the same adapter is reused when the view is rebuilt; only its
     * click callback is rebound.
     */
    var moreAppsAdapter = MoreAppsAdapter()

    private val viewModelDelegate: Lazy<MoreAppsViewModel> = viewModels()

    override val viewModel: MoreAppsViewModel get() = viewModelDelegate.value

    override fun getNavigationViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ) = FragmentMoreAppsBinding.inflate(
      layoutInflater,
      null,
      false
    ).apply{
      lifecycleOwner = viewLifecycleOwner
      state = viewModel.state
      info = viewModel.info
      // Each tapped item goes straight to the view model, which decides what to do with it.
      adapter = moreAppsAdapter.apply {
        onItemClick = { viewModel.onItemClick(it) }
      }

      // The items get the raw argument value; only the binding falls back to white when it is 0
      val backgroundColorResource = arguments?.getInt("more_apps_background_color_resource", 0)?.also { resId ->
        backgroundColor = resId.takeIf { it != 0 } ?: color.android_sdk_more_apps_white
      } ?: color.android_sdk_more_apps_white
      // getInt yields 0 for a missing key, and 0 is treated as unset. For example, no back color
      // argument gives the black resource. With no arguments at all, the binding's backColor is
      // not assigned here.
      arguments?.let { args ->
        backColor = args.getInt("more_apps_back__color_resource").takeIf { it != 0 }
          ?: color.android_sdk_more_apps_black
      }
      // Same rule as backColor: a missing or 0 value falls back to black, and null arguments leave
      // the binding value untouched.
      arguments?.let { args ->
        titleColor = args.getInt("more_apps_title_color_resource").takeIf { it != 0 }
          ?: color.android_sdk_more_apps_black
      }

      // Clearing first makes this a full replacement rather than an append. Item order follows the
      // id array, and a repeated id yields a repeated card.
      arguments?.getStringArray("more_apps_ids")?.let { idsList ->
        with(viewModel.state.items) {
          clear()
          // Run inside the helper so its contextProvider supplies the context used for drawables
          // and strings.
          viewModel.helper.run {
            addAll(idsList.toList().mapNotNull { id ->
              val context = contextProvider.context
              // Ids must match exactly, including case. Any other value maps to null, and
              // mapNotNull drops it, so an array of only unknown ids leaves an empty list.
              when (id) {
                "INPREVIEW" -> {
                  // The background here is the shared value resolved above. Arguments present
                  // without the background key give 0, while no arguments at all give the white
                  // resource.
                  ItemViewModel(
                    id = "INPREVIEW",
                    background = context.getDrawable(R.drawable.ic_more_apps_inpreview_background),
                    backgroundColor = backgroundColorResource,
                    showBorder = false,
                    backColor = color.android_sdk_more_apps_golden_fizz_permanent,
                    backgroundGradient = null,
                    logo = context.getDrawable(R.drawable.ic_more_apps_inpreview),
                    title = context.getString(string.android_sdk_more_apps_inpreview),
                    description = context.getString(string.android_sdk_more_apps_plan_your_feed_for_instagram),
                    storeUrl = "https://play.google.com/store/apps/details?id=com.example.feedplanner"
                  )
                }
                "FONTS" -> {
                  // Like the card above, it uses a solid back color, no gradient and no border.
                  // Only the drawables, texts and store link differ.
                  ItemViewModel(
                    id = "FONTS",
                    background = context.getDrawable(R.drawable.ic_more_apps_fonts_background),
                    backgroundColor = backgroundColorResource,
                    showBorder = false,
                    backColor = color.android_sdk_more_apps_dodger_blue_permanent,
                    backgroundGradient = null,
                    logo = context.getDrawable(R.drawable.ic_more_apps_fonts),
                    title = context.getString(string.android_sdk_more_apps_fonts),
                    description = context.getString(string.android_sdk_more_apps_cool_fonts_and_symbols),
                    storeUrl = "https://play.google.com/store/apps/details?id=com.example.fontkeyboard"
                  )
                }
                "TON" -> {
                  // The only card that sets backColor to null and supplies a gradient drawable
                  // instead, so its back area comes from the gradient.
                  ItemViewModel(
                    id = "TON",
                    background = context.getDrawable(R.drawable.ic_more_apps_ton_background),
                    backgroundColor = backgroundColorResource,
                    showBorder = false,
                    backColor = null,
                    backgroundGradient = R.drawable.bg_more_apps_rectangle_gradient_bondi_blue_medium_spring_green,
                    logo = context.getDrawable(R.drawable.ic_more_apps_ton),
                    title = context.getString(string.android_sdk_more_apps_ton),
                    description = context.getString(string.android_sdk_more_apps_уdit_your_photo_and_video),
                    storeUrl = "https://play.google.com/store/apps/details?id=com.example.videoeditor"
                  )
                }
                "FLTR" -> {
                  // The only card built with showBorder set to true; the others pass false.
                  ItemViewModel(
                    id = "FLTR",
                    background = context.getDrawable(R.drawable.ic_more_apps_fltr_background),
                    backgroundColor = backgroundColorResource,
                    showBorder = true,
                    backColor = color.android_sdk_more_apps_bright_turquoise_permanent,
                    backgroundGradient = null,
                    logo = context.getDrawable(R.drawable.ic_more_apps_fltr),
                    title = context.getString(string.android_sdk_more_apps_fltr),
                    description = context.getString(string.android_sdk_more_apps_lr_presets_and_photo_filters),
                    storeUrl = "https://play.google.com/store/apps/details?id=com.example.photofilters"
                  )
                }

                else -> null
              }
            })
          }
        }
      }
    }.root
}
