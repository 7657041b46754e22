/*
 * Shows the media grid and routes item clicks, album picks and menu entries to GalleryViewModel's
 * extension functions. Events from the view model make the screen check the storage permissions.
 * askForAccess reports the current grants through StoragePermissionRequester, or launches the
 * system prompt the first time a permission is missing for this fragment instance. onResume calls
 * the navigation's refreshAction every time the screen is shown again.
 */
package io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import io.selvimex.android.core.viewmodels.BaseViewModel
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryViewModel
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.openItem
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.openMenuEntry
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.selectAlbum
import unnamed.BaseFragment
import unnamed.FragmentGalleryBinding
import unnamed.GalleryAdapter
import unnamed.INavigate
import unnamed.StoragePermissionRequester

/** The main screen: the device's photos and videos by album, the paywall badge and the menu. */
class GalleryFragment : BaseFragment() {

    private val galleryViewModel: GalleryViewModel by viewModels()

    private lateinit var permissionRequester: StoragePermissionRequester

    /** The user has been asked for access while this screen lives: later checks only report. */
    private var askedForAccess = false

    override fun viewModel(): BaseViewModel = galleryViewModel

    override fun navigator(): INavigate = galleryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The requester is created in onCreate, so it exists before any event observed in
        // onCreateView can call askForAccess.
        permissionRequester = StoragePermissionRequester(this, galleryViewModel.interactor)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val adapter = GalleryAdapter().apply { listener = { galleryViewModel.openItem(it) } }
        val binding = FragmentGalleryBinding.inflate(layoutInflater).apply {
            this.lifecycleOwner = viewLifecycleOwner
            this.adapter = adapter
            this.state = galleryViewModel.form
            this.handler = galleryViewModel.navigation
            this.menuListener = { galleryViewModel.openMenuEntry(it) }
            setOnAlbumPicked { galleryViewModel.selectAlbum(it) }
        }
        // Shows the media as a grid three cells wide.
        binding.media.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.media.adapter = adapter
        // Opens the system page for this app's details, where the user can grant access after
        // declining the prompt.
        binding.appInfo.setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", requireContext().packageName, null))
            )
        }
        // The event is observed with the view's lifecycle. Only content not already handled leads
        // to askForAccess, so each event triggers at most one check.
        galleryViewModel.events.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { askForAccess() }
        }
        return binding.root
    }

    /** Each time the screen shows, access is checked again (the user may have changed it meanwhile). */
    override fun onResume() {
        super.onResume()
        galleryViewModel.navigation.refreshAction()
    }

    /** Reports the media permission's state; the first time it is missing, asks the user instead. */
    private fun askForAccess() {
        val permissions = permissionRequester.requiredPermissions
        val grants = permissions.associateWith {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        // Each required permission is mapped to whether it is granted, for example {first: true,
        // second: false}. With every value true, the map is dispatched. With one false on the
        // first check, the prompt is launched. On later checks, the same map is dispatched with
        // its false value.
        if (grants.values.all { it } || askedForAccess) {
            permissionRequester.dispatch(grants)
        } else {
            // The flag is set before launching, so another event that comes in while the prompt is
            // open reports the grants instead of opening a second prompt.
            askedForAccess = true
            permissionRequester.permissionLauncher.launch(permissions)
        }
    }
}
