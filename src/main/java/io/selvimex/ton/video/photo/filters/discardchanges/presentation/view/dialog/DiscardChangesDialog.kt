/*
 * Shows a dialog asking whether changes may be discarded. In onCreate, before any view exists, the
 * view model is given the action named in the arguments. The layout's buttons are then bound to
 * the view model's callbacks, so confirm and back are handled there.
 */
package io.selvimex.ton.video.photo.filters.discardchanges.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.viewmodel.DiscardChangesViewModel
import unnamed.BaseDialog
import unnamed.DialogDiscardChangesBinding
import unnamed.INavigate

/** Asks whether the editor's changes may go: its arguments hold the action (an ActionType's value) that confirm takes. */
class DiscardChangesDialog : BaseDialog() {

    private val discardChangesViewModel: DiscardChangesViewModel by viewModels()

    override fun navigator(): INavigate = discardChangesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read in onCreate, so the action is in place before the buttons are bound.
        // Fragment arguments survive recreation, so the action is restored too. Without arguments,
        // or without that key, the action is null.
        discardChangesViewModel.action = arguments?.getString("discard_changes_nav_data")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = DialogDiscardChangesBinding.inflate(getLayoutInflater())
            .apply {
                this.lifecycleOwner = viewLifecycleOwner
                this.handler = discardChangesViewModel.callbacks
            }
        return binding.root
    }
}
