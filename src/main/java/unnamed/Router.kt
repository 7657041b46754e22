package unnamed

import android.net.Uri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.selvimex.ton.video.photo.filters.applyfilter.presentation.view.fragment.ApplyFilterFragment
import io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment.OnboardingFragment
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
            NavigationEvent.APPLY_FILTER -> show(ApplyFilterFragment.newInstance(navigateTo.data as Uri), target)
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

    /** Shows [fragment] over the current screen; Back returns to that one. */
    private fun show(fragment: Fragment, target: NavTarget) {
        history.stack.entries.add(target)
        fragmentManager.beginTransaction()
            .replace(R.id.root_nav_container, fragment)
            .setPrimaryNavigationFragment(fragment)
            .addToBackStack(null)
            .commit()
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

    private companion object {
        const val TAG = "Router"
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
