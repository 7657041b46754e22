/*
 * Shows the progress of work that the view model starts on the Uri from the fragment's arguments,
 * and closes through the view model's callbacks. onCreateView draws the current progress once,
 * then registers a callback on the view model's observable progress that redraws the bar and the
 * percent text on each change. onDestroyView removes that callback before the view goes.
 */
package io.selvimex.ton.video.photo.filters.savevideo.presentation.view.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.root.R
import io.selvimex.ton.video.photo.filters.savevideo.presentation.viewmodel.SaveVideoViewModel
import unnamed.BaseFragment
import unnamed.INavigate
import unnamed.getParcelableCompat

/** The save-video screen: the video of its navigation data is transcoded with progress; close leaves. */
class SaveVideoFragment : BaseFragment() {

    private val saveVideoViewModel: SaveVideoViewModel by viewModels()

    /**
     * Kept so onDestroyView can unregister it, because the progress outlives the view and this
     * callback holds the bar and the text.
     */
    private var progressCallback: Observable.OnPropertyChangedCallback? = null

    override fun viewModel(): BaseViewModel = saveVideoViewModel

    override fun navigator(): INavigate = saveVideoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_save_video, container, false)
        val progress = saveVideoViewModel.form.progress
        val bar = root.findViewById<ProgressBar>(R.id.save_video_progress)!!
        val percent = root.findViewById<TextView>(R.id.save_video_percent)!!
        fun show() {
            bar.progress = progress.get()
            percent.text = getString(R.string.save_video_percent, progress.get())
        }
        // Draws the value the progress already has, which the change callback would not report.
        show()
        progressCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = show()
        }.also(progress::addOnPropertyChangedCallback)
        // closeAction() returns the action, and the trailing () runs it.
        root.findViewById<View>(R.id.save_video_close)!!.setOnClickListener { saveVideoViewModel.callbacks.closeAction()() }
        // When the arguments carry no Uri under NAV_DATA, start is not called.
        arguments?.getParcelableCompat(NAV_DATA, Uri::class.java)?.let(saveVideoViewModel::start)
        return root
    }

    override fun onDestroyView() {
        progressCallback?.let(saveVideoViewModel.form.progress::removeOnPropertyChangedCallback)
        super.onDestroyView()
    }

    companion object {
        const val NAV_DATA = "save_video_nav_data"
    }
}
