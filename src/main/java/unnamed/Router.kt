package unnamed

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment.OnboardingFragment
import io.selvimex.ton.video.photo.filters.rateus.presentation.view.dialog.RateUsDialog
import io.selvimex.ton.video.photo.filters.root.R
import java.util.LinkedList
import navigation.NavTarget
import navigation.NavigateTo
import navigation.NavigationEvent

/** Turns the view models' navigation requests into screens in root_nav_container, or a step back. */
class Router(@JvmField val activity: FragmentActivity, @JvmField val history: ScreenHistory) {

    private val fragmentManager get() = activity.supportFragmentManager

    /** [from] is the screen whose view model asked, if any: a dialog that asks for BACK closes. */
    fun navigate(navigateTo: NavigateTo, from: Fragment?) {
        when (val target = navigateTo.target) {
            NavigationEvent.BACK -> back(from)
            NavigationEvent.ONBOARDING -> showRoot(OnboardingFragment())
            NavigationEvent.RATE_US -> RateUsDialog().show(fragmentManager, RATE_US_TAG)
            NavigationEvent.RATE_APP -> openStorePage()
            else -> EventLogger.log(Analytics.logger, LogSource.TECH, TAG, "No screen for $target yet: ignored")
        }
    }

    private fun back(from: Fragment?) {
        when {
            from is DialogFragment -> from.dismiss()
            fragmentManager.backStackEntryCount > 0 -> {
                fragmentManager.popBackStack()
                history.stack.entries.pollLast()
            }
            else -> activity.finish()
        }
    }

    /** Shows a screen that starts a new history: nothing is left to go back to. */
    private fun showRoot(fragment: Fragment) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        history.stack.entries.clear()
        fragmentManager.beginTransaction()
            .replace(R.id.root_nav_container, fragment)
            .setPrimaryNavigationFragment(fragment)
            .commit()
    }

    /** The app's page in the store, where the user rates it. */
    private fun openStorePage() {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + activity.packageName)))
    }

    private companion object {
        const val TAG = "Router"
        const val RATE_US_TAG = "rate_us"
        const val STORE_PAGE = "https://play.google.com/store/apps/details?id="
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
