/*
 * Presents the rate-us prompt as a dialog whose layout is bound to RateUsViewModel's form state
 * and action handler, and the same view model acts as navigator. On start, the window gets a
 * transparent background, fills the screen and drops the dim behind it. The dialog is also made
 * non-cancelable, so back presses and outside taps do not close it.
 */
package io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel.RateUsViewModel
import unnamed.BaseDialog
import unnamed.DialogRateUsBinding
import unnamed.INavigate

class RateUsDialog : BaseDialog() {

    private val rateUsViewModel: RateUsViewModel by viewModels()

    override fun navigator(): INavigate = rateUsViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DialogRateUsBinding.inflate(getLayoutInflater())
            .apply {
                this.lifecycleOwner = viewLifecycleOwner
                this.state = rateUsViewModel.form
                this.handler = rateUsViewModel.actions

            }
        return binding.root
    }

    /**
     * Window changes are made in onStart because the dialog's window exists by then; they are
     * applied again on every start.
     */
    override fun onStart() {
        super.onStart()
        getDialog()?.let { dialog ->
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(window.context.getColor(android.R.color.transparent)))
            }
            // Because the background is transparent and the layout is MATCH_PARENT in both
            // directions, the bound layout draws the whole screen, and clearing FLAG_DIM_BEHIND
            // keeps the content underneath from being darkened.
            dialog.window?.let { window ->
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            dialog.setCancelable(false)
        }
    }

}
