package unnamed

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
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
            NavigationEvent.GALLERY_ROOT -> showRoot(GalleryFragment())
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
