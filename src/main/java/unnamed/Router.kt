package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.helpscout.beacon.Beacon
import com.helpscout.beacon.ui.BeaconActivity
import io.selvimex.android.devmenu.presentation.viewmodel.DevMenuNavTarget
import io.selvimex.android.devmenuchangelanguage.presentation.view.fragment.DevMenuChangeLanguageFragment
import io.selvimex.android.devmenuchangelanguage.presentation.viewmodel.DevMenuChangeLanguageNavTarget
import io.selvimex.android.devmenuinfo.presentation.view.fragment.DevMenuInfoFragment
import io.selvimex.android.devmenuinfo.presentation.viewmodel.DevMenuInfoDestination
import io.selvimex.android.moreapps.presentation.view.fragment.MoreAppsFragment
import io.selvimex.android.moreapps.presentation.viewmodel.MoreAppsDestination
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.devmenu.presentation.view.fragment.DevMenuFragment
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.view.dialog.DiscardChangesDialog
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.fragment.MyFiltersFragment
import io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment.OnboardingFragment
import io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog.RateUsDialog
import io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment.PaywallMainFragment
import io.selvimex.ton.video.photo.filters.root.R
import io.selvimex.ton.video.photo.filters.saveshare.presentation.view.dialog.SaveShareDialog
import io.selvimex.ton.video.photo.filters.savevideo.presentation.view.fragment.SaveVideoFragment
import io.selvimex.ton.video.photo.filters.settings.presentation.view.fragment.SettingsFragment
import java.util.LinkedList
import actions.ActionType
import navigation.NavTarget
import navigation.NavigateTo
import navigation.NavigationEvent
import shareinteractor.ShareInteractor

/** Turns the view models' navigation requests into screens in root_nav_container, or a step back. */
class Router(@JvmField val activity: FragmentActivity, @JvmField val history: ScreenHistory) {

    private val fragmentManager get() = activity.supportFragmentManager

    /** Shows the dialogs that view models ask for, one at a time. */
    @JvmField
    val dialogs = DialogQueueManager(DialogQueue(), DialogDependencies(DialogOptionsResolver(), AlertContentFactory(activity.resources)))

    /** [from] is the screen whose view model asked, if any: a dialog that asks for BACK closes. */
    fun navigate(navigateTo: NavigateTo, from: Fragment?) {
        when (val target = navigateTo.target) {
            NavigationEvent.BACK -> back(from)
            NavigationEvent.ONBOARDING -> showRoot(OnboardingFragment())
            // Two rules may ask for it at one start (RootViewModel's, AnalyticsLifecycleObserver's): it shows once.
            NavigationEvent.RATE_US ->
                if (fragmentManager.findFragmentByTag(RATE_US_TAG) == null) RateUsDialog().showNow(fragmentManager, RATE_US_TAG)
            NavigationEvent.RATE_APP -> openWebPage(STORE_PAGE + activity.packageName)
            NavigationEvent.SUPPORT -> openSupport(navigateTo.data)
            is DevMenuNavTarget -> show(DevMenuFragment(), target)
            is DevMenuInfoDestination ->
                show(DevMenuInfoFragment().withData("dev_menu_info_nav_data", navigateTo.data), target)
            is DevMenuChangeLanguageNavTarget ->
                show(DevMenuChangeLanguageFragment().withData("dev_menu_change_language_nav_data", navigateTo.data), target)
            NavigationEvent.GALLERY_ROOT -> showRoot(GalleryFragment())
            NavigationEvent.APPLY_FILTER -> (navigateTo.data as MediaItemRecord).let { media ->
                show(ApplyFilterFragment.newInstance(media.uri, media.isVideo), target)
            }
            NavigationEvent.SAVE_VIDEO -> show(SaveVideoFragment().withData(SaveVideoFragment.NAV_DATA, navigateTo.data), target)
            NavigationEvent.SUBSCRIPTIONS_MAIN -> show(PaywallMainFragment().withData("paywall_main_nav_data", navigateTo.data), target)
            is DialogRequest -> dialogs.showDialog(activity, target)
            NavigationEvent.SETTINGS -> show(SettingsFragment(), target)
            NavigationEvent.PRIVACY_POLICY -> openWebPage(PRIVACY_POLICY_PAGE)
            NavigationEvent.TERMS_OF_USE -> openWebPage(TERMS_OF_USE_PAGE)
            NavigationEvent.MORE_APPS, is MoreAppsDestination -> show(moreApps(), target)
            NavigationEvent.STORE_PAGE -> openWebPage(navigateTo.data as String)
            NavigationEvent.SAVE_SHARE ->
                SaveShareDialog().apply { withData(SaveShareNavData.KEY, navigateTo.data) }.show(fragmentManager, SAVE_SHARE_TAG)
            NavigationEvent.INSTAGRAM_SHARE -> share(navigateTo.data as SaveShareNavData, ShareInteractor.INSTAGRAM_PACKAGE)
            NavigationEvent.INSTAGRAM_APP -> openWebPage(STORE_PAGE + ShareInteractor.INSTAGRAM_PACKAGE)
            NavigationEvent.OTHER_SHARE -> share(navigateTo.data as SaveShareNavData, null)
            NavigationEvent.ACTIVITY -> activity.startActivity(navigateTo.data as Intent)
            NavigationEvent.REVIEW -> (navigateTo.data as ReviewClient).launch(activity)
            NavigationEvent.DISCARD_CHANGES -> DiscardChangesDialog()
                .apply { arguments = bundleOf("discard_changes_nav_data" to (navigateTo.data as? ActionType)?.value) }
                .show(fragmentManager, DISCARD_CHANGES_TAG)
            NavigationEvent.MY_FILTERS -> show(MyFiltersFragment().withData(MyFiltersFragment.NAV_DATA, navigateTo.data), target)
            else -> EventLogger.log(Analytics.logger, LogSource.TECH, TAG, "No screen for $target yet: ignored")
        }
    }

    private fun back(from: Fragment?) {
        when {
            // A dialog that has closed already (it asked for BACK twice) leaves the screen beneath.
            from is DialogFragment && from.dialog?.isShowing == true -> from.dismiss()
            fragmentManager.backStackEntryCount > 0 -> {
                fragmentManager.popBackStack()
                history.stack.entries.pollLast()
            }
            else -> activity.finish()
        }
    }

    /** Closes the dialog [id] if it is shown, or drops it from the queue. */
    fun dismissDialog(id: String) = DialogQueueManager.dismissById(dialogs, id)

    /** Shows a screen that starts a new history: nothing is left to go back to. */
    private fun showRoot(fragment: Fragment) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        history.stack.entries.clear()
        fragmentManager.beginTransaction()
            .replace(R.id.root_nav_container, fragment)
            .setPrimaryNavigationFragment(fragment)
            .commit()
    }

    /** The support chat, sent the app's info and the caller's attributes (a map, if it gives one). */
    private fun openSupport(data: Any) {
        val deviceId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
        AppInfoReporter(activity).sendSessionAttributes(deviceId, SessionTracker(activity).hasAccess())
        @Suppress("UNCHECKED_CAST")
        if (data is Map<*, *>) Beacon.setSessionAttributes(data as Map<String, String>)
        BeaconActivity.open(activity)
    }

    /** A page of the maker's site, in the browser. */
    private fun openWebPage(url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** Sends [media] to the app [packageName], or through the system's share sheet when it is null. */
    private fun share(media: SaveShareNavData, packageName: String?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (media.isVideo) "video/*" else "image/*")
            .putExtra(Intent.EXTRA_STREAM, media.uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(if (packageName != null) send.setPackage(packageName) else Intent.createChooser(send, null))
    }

    /** The More apps screen in the app's colours, listing the maker's four apps. */
    private fun moreApps() = MoreAppsFragment().apply {
        arguments = bundleOf(
            "more_apps_background_color_resource" to R.color.more_apps_white,
            "more_apps_back__color_resource" to R.color.more_apps_black,
            "more_apps_title_color_resource" to R.color.more_apps_black,
            "more_apps_ids" to arrayOf("INPREVIEW", "FONTS", "TON", "FLTR"),
        )
    }

    /** Shows a screen over the current one, which Back returns to. */
    private fun show(fragment: Fragment, target: NavTarget) {
        history.stack.entries.add(target)
        fragmentManager.beginTransaction()
            .replace(R.id.root_nav_container, fragment)
            .addToBackStack(null)
            .setPrimaryNavigationFragment(fragment)
            .commit()
    }

    /** The screen's arguments: [data] under [key], if the request carried any. */
    private fun Fragment.withData(key: String, data: Any) = apply {
        if (data is Parcelable) arguments = bundleOf(key to data)
    }

    private companion object {
        const val TAG = "Router"
        const val RATE_US_TAG = "rate_us"
        const val SAVE_SHARE_TAG = "save_share"
        const val DISCARD_CHANGES_TAG = "discard_changes"
        const val STORE_PAGE = "https://play.google.com/store/apps/details?id="
        const val PRIVACY_POLICY_PAGE = "https://selvimex.io/privacy-policy"
        const val TERMS_OF_USE_PAGE = "https://selvimex.io/terms-of-use"
    }
}

/** The targets of the screens on the back stack, oldest first. */
class ScreenHistory {
    @JvmField
    val stack = Stack()

    class Stack {
        @JvmField
        val entries = LinkedList<NavTarget>()
    }
}
