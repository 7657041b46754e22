package unnamed

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A dialog in RootActivity, as [BaseDialog], shown as a modal bottom sheet in the dialog's theme. */
abstract class BaseBottomSheetDialog : BaseDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
}
