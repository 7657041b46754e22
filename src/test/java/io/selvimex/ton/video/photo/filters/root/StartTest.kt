/*
 * Starts the app fresh under Robolectric with native graphics, so a real screenshot can be drawn,
 * and checks that the first screen is the onboarding with its two texts. The second test clicks
 * the onboarding's Next button through three further titles and expects the paywall after the
 * last. It then relaunches and checks that the onboarding is not shown again, so its completion
 * persists across launches.
 */
package io.selvimex.ton.video.photo.filters.root

import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.onboarding.presentation.view.fragment.OnboardingFragment
import io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment.PaywallMainFragment
import io.selvimex.ton.video.photo.filters.screenshot
import io.selvimex.ton.video.photo.filters.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    /** Prints what the first screen shows and where its screenshot is (README's start command). */
    @Test
    fun launcherShowsOnboarding() {
        val activity = launchApp().get()
        // Waiting for exactly two visible texts lets layout and text binding finish before the
        // list is read.
        idleUntil { visibleTexts(activity.window.decorView).size == 2 }

        val screen = activity.supportFragmentManager.primaryNavigationFragment
        assertTrue(screen is OnboardingFragment)
        val texts = visibleTexts(activity.window.decorView)
        assertEquals(listOf("Aesthetic filters", "Next"), texts)
        // Printed to the test output; the screenshot helper returns where it wrote the image named
        // "start".
        println("Screen: ${screen!!.javaClass.simpleName}")
        texts.forEach { println("  text: $it") }
        println("Screenshot: ${screenshot(activity, "start")}")
    }

    @Test
    fun nextGoesThroughTheStepsThenToThePaywall() {
        val controller = launchApp()
        val activity = controller.get()
        // The same button stays in place across the steps; only the title changes.
        val next = activity.findViewById<android.view.View>(io.selvimex.ton.video.photo.filters.R.id.onboarding_start)!!
        val title = activity.findViewById<android.widget.TextView>(io.selvimex.ton.video.photo.filters.R.id.onboarding_title)!!
        idleUntil { title.text == "Aesthetic filters" }

        // Each click advances one step. Waiting on the title between clicks keeps the next click
        // from landing before the step has changed.
        for (expected in listOf("Easy-to-use presets", "Advanced editing", "Simple photo retouch")) {
            next.performClick()
            idleUntil { title.text == expected }
        }
        // One more click on the last step leaves the onboarding.
        next.performClick()
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is PaywallMainFragment }

        // The next start no longer shows the onboarding.
        val again = launchApp().get()
        assertTrue(again.supportFragmentManager.primaryNavigationFragment !is OnboardingFragment)
    }
}
