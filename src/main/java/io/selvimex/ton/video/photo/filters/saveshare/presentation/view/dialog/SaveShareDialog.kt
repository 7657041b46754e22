/*
 * Shows the save and share options in a bottom sheet styled with the app's modal bottom sheet
 * theme. Its layout is bound to SaveShareViewModel's form state and callbacks, and the view model
 * also serves as navigator.
 */
package io.selvimex.ton.video.photo.filters.saveshare.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.ton.video.photo.filters.resources.R as ResourcesR
import io.selvimex.ton.video.photo.filters.saveshare.presentation.viewmodel.SaveShareViewModel
import unnamed.BaseBottomSheetDialog
import unnamed.DialogSaveShareBinding
import unnamed.INavigate

class SaveShareDialog : BaseBottomSheetDialog() {

    private val saveShareViewModel: SaveShareViewModel by viewModels()

    /**
     * DialogFragment reads this theme when it builds the dialog, so it applies to the sheet's
     * window and to the inflater used below.
     */
    override fun getTheme(): Int = ResourcesR.style.AppModalBottomSheetDialogTheme

    override fun navigator(): INavigate = saveShareViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The fragment's own layout inflater carries the dialog's themed context, unlike the
        // inflater parameter, and the root is inflated without a parent.
        val binding = DialogSaveShareBinding.inflate(getLayoutInflater())
            .apply {
                this.lifecycleOwner = viewLifecycleOwner
                // Forces the view model to be created before binding
                saveShareViewModel
                this.state = saveShareViewModel.form
                this.handler = saveShareViewModel.callbacks
            }
        return binding.root
    }

}
