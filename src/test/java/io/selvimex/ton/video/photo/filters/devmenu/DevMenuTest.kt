/*
 * UI tests of the developer menu on the launched RootActivity, with native graphics so that
 * screenshots really render. openDevMenu routes to DevMenuNavTarget and waits until the menu shows
 * text. click finds a view by its exact text and taps the nearest ancestor that handles clicks,
 * then waits for the next screen to have text. Picking a language changes the JVM default Locale,
 * so the Locale from before the test is restored after it.
 */
package io.selvimex.ton.video.photo.filters.devmenu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.selvimex.android.devmenu.presentation.viewmodel.DevMenuNavTarget
import io.selvimex.android.devmenuchangelanguage.presentation.view.fragment.DevMenuChangeLanguageFragment
import io.selvimex.android.devmenuinfo.presentation.view.fragment.DevMenuInfoFragment
import io.selvimex.ton.video.photo.filters.devmenu.presentation.view.fragment.DevMenuFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.screenshot
import io.selvimex.ton.video.photo.filters.visibleTexts
import java.util.Locale
import navigation.NavigateTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DevMenuTest {

    /**
     * Taken when the test instance is built, before any test body changes the Locale.
     */
    private val startLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(startLocale)

    @Test
    fun menuOpensInfoAndTheLanguageListAndBackReturnsToIt() {
        val activity = openDevMenu()
        assertEquals(listOf("Developer menu", "Info", "Change language"), screenTexts(activity))

        click(activity, "Info")
        assertTrue(screen(activity) is DevMenuInfoFragment)
        val info = screenTexts(activity)
        assertEquals(listOf("Back", "Info", "Package", activity.packageName), info.take(4))
        assertTrue(info.containsAll(listOf("Device", "Android", "Language", "English (United States)")))

        click(activity, "Back")
        assertTrue(screen(activity) is DevMenuFragment)
        // Back pops the info screen, leaving only the menu in the history.
        assertEquals(1, activity.router.history.stack.entries.size)

        click(activity, "Change language")
        assertTrue(screen(activity) is DevMenuChangeLanguageFragment)
        idleUntil { "German" in screenTexts(activity) }
        assertEquals(
            listOf("Back", "Change language", "Language resources: default\nLocale resources: default\nScreen resources: default",
                "English", "en, in use", "German", "de"),
            screenTexts(activity).take(7),
        )
        // Writes target/screenshots/dev-menu-languages.png.
        screenshot(activity, "dev-menu-languages")
    }

    @Test
    fun aPickSwitchesTheScreenAndTheAppToTheLanguageAndNamesTheListInIt() {
        val activity = openDevMenu()
        click(activity, "Change language")
        idleUntil { "German" in screenTexts(activity) }

        click(activity, "German")
        // After the pick, the list names its languages in German.
        idleUntil { "Deutsch" in screenTexts(activity) }

        // The JVM default, the activity's configuration and the application's configuration all
        // switch to German.
        assertEquals(Locale.GERMAN, Locale.getDefault())
        assertEquals("de", activity.resources.configuration.locales[0].language)
        assertEquals("de", activity.application.resources.configuration.locales[0].language)
        val texts = screenTexts(activity)
        // subList(3, 7) skips the back button, the title and the resources line.
        assertEquals(listOf("Englisch", "en", "Deutsch", "de, in use"), texts.subList(3, 7))
    }

    private fun openDevMenu(): RootActivity {
        val activity = launchApp().get()
        activity.router.navigate(NavigateTo(DevMenuNavTarget(), Unit), null)
        idleUntil { screen(activity) is DevMenuFragment && screenTexts(activity).isNotEmpty() }
        return activity
    }

    private fun screen(activity: RootActivity) = activity.supportFragmentManager.primaryNavigationFragment!!

    private fun screenTexts(activity: RootActivity) = screen(activity).view?.let { visibleTexts(it) } ?: emptyList()

    /** Taps the row or button that shows [text] on the current screen, and lets the app answer. */
    private fun click(activity: RootActivity, text: String) {
        // If the text is missing, the error lists what the screen does show.
        var view: View = find(screen(activity).requireView(), text) ?: throw AssertionError("no $text in ${screenTexts(activity)}")
        // The matching text view may not handle clicks itself, so the tap goes to the nearest
        // ancestor that has a listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idleUntil { screen(activity).view?.let { visibleTexts(it).isNotEmpty() } == true }
    }

    /**
     * Depth-first search in child order that returns the first match. Unlike visibleTexts, it does
     * not skip hidden views.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
