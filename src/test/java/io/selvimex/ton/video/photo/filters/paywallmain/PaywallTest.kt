/*
 * Tests the paywall from two sides. One side is its screen after the onboarding, with its cards,
 * selection, Continue, Restore and Close. The other is its logic through PaywallViewModel,
 * PaywallGate and PurchasesRepository. The UI tests reach the screen with openPaywall and read
 * dialogs through ShadowDialog; purchase and restore attempts end in error dialogs here, which the
 * tests check by their texts. The view model test feeds errors to handleError and answers each
 * dialog, while the repository tests initialize a fresh repository, load paywalls and products,
 * and check load statuses and product models.
 */
package io.selvimex.ton.video.photo.filters.paywallmain

import android.app.Dialog
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.selnodex.utils.SelnodexError
import com.selnodex.utils.SelnodexError.ErrorCode
import io.selvimex.ton.video.photo.filters.AppViewModelFactory
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.idleUntil
import io.selvimex.ton.video.photo.filters.launchApp
import io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment.PaywallMainFragment
import io.selvimex.ton.video.photo.filters.root.presentation.view.activity.RootActivity
import io.selvimex.ton.video.photo.filters.visibleTexts
import kotlinx.coroutines.runBlocking
import navigation.NavigateTo
import navigation.NavigationEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import unnamed.BillingErrorCode
import unnamed.LoadStatus
import unnamed.LoadingDialog
import unnamed.PaywallConverters
import unnamed.PaywallGate
import unnamed.PaywallViewModel
import unnamed.PurchaseError
import unnamed.PurchaseResult
import unnamed.PurchasesRepository
import subscriptions.SubscriptionsArgs

@RunWith(RobolectricTestRunner::class)
class PaywallTest {

    /**
     * The purchases repository of the activity's view model factory.
     */
    private fun RootActivity.purchases() = (defaultViewModelProviderFactory as AppViewModelFactory).purchases

    /** Goes through the onboarding to the paywall, as a first launch does, and waits for its cards. */
    private fun openPaywall(): RootActivity {
        val activity = launchApp().get()
        val next = activity.requireViewById<View>(R.id.onboarding_start)
        // Four taps on the same start button pass through the onboarding pages.
        repeat(4) {
            next.performClick()
            idleUntil { true }
        }
        idleUntil { activity.supportFragmentManager.primaryNavigationFragment is PaywallMainFragment }
        // Waits until the yearly card's "Popular" label is visible, which means the product cards
        // are shown.
        idleUntil { "Popular" in visibleTexts(activity.window.decorView) }
        return activity
    }

    /**
     * The newest dialog, or null once it is dismissed, so waiting for null means the dialog was
     * answered.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * Fails at once when no dialog is shown.
     */
    private fun textsOf(dialog: Dialog?) = visibleTexts(dialog!!.window!!.decorView)

    @Test
    fun firstLaunchPaywallShowsTheProductsAndContinueEndsNotPaid() {
        val activity = openPaywall()
        // Every visible text in order: the header, the weekly card, the yearly card, then the
        // buttons.
        assertEquals(
            listOf(
                "Close", "Unlimited access",
                "1 week", "$4.99", "3-day free trial",
                "1 year", "Popular", "-88%", "$29.99", "2.46 USD per mo",
                "Continue", "Restore",
            ),
            visibleTexts(activity.window.decorView),
        )

        activity.requireViewById<View>(R.id.paywall_continue).performClick()
        // The loading dialog is up as soon as the click returns, before any waiting.
        assertTrue(shownDialog() is LoadingDialog)
        // The loading dialog then gives way to the result dialog.
        idleUntil { shownDialog() !is LoadingDialog && shownDialog() != null }
        assertEquals(listOf("Unknown error", "Something went wrong", "OK"), textsOf(shownDialog()))
        // The default here is true, so false proves that a false subscribed flag was written.
        assertFalse(activity.getSharedPreferences("app", 0).getBoolean("subscribed", true))
    }

    @Test
    fun tappingACardSelectsItAndTappingItAgainBuys() {
        val activity = openPaywall()
        val products = activity.requireViewById<RecyclerView>(R.id.paywall_products)
        val continueButton = activity.requireViewById<Button>(R.id.paywall_continue)
        // The yearly card, second in the list, starts selected.
        assertTrue(products.getChildAt(1).isSelected)

        // Tapping the weekly card selects it and deselects the yearly one, and its trial changes
        // the button text.
        products.getChildAt(0).performClick()
        idleUntil { products.getChildAt(0).isSelected }
        assertFalse(products.getChildAt(1).isSelected)
        assertEquals("Start free trial", continueButton.text)

        // A second tap on the selected card starts the purchase instead of selecting it again.
        products.getChildAt(0).performClick()
        idleUntil { shownDialog() != null && shownDialog() !is LoadingDialog }
        assertEquals(listOf("Unknown error", "Something went wrong", "OK"), textsOf(shownDialog()))
    }

    @Test
    fun restoreFindsNothingToRestore() {
        val activity = openPaywall()
        activity.requireViewById<View>(R.id.paywall_restore).performClick()
        idleUntil { shownDialog() != null && shownDialog() !is LoadingDialog }
        assertEquals(listOf("Error", "You don't have active subscriptions", "Okay"), textsOf(shownDialog()))

        val repository = activity.purchases()
        // A direct restore reports no history purchases, and the cached flag stays unsubscribed.
        assertEquals(PurchaseResult.Failure(BillingErrorCode.NO_HISTORY_PURCHASES), runBlocking { repository.restorePurchases() })
        assertFalse(repository.cache.readSubscribed())
    }

    @Test
    fun closeGoesToTheGalleryAfterTheFirstLaunchElseBack() {
        val activity = openPaywall()
        fun screen() = activity.supportFragmentManager.primaryNavigationFragment
        // Closing after the onboarding leads to the gallery with an empty history.
        activity.requireViewById<View>(R.id.paywall_close).performClick()
        idleUntil { screen() is GalleryFragment }
        assertTrue(activity.router.history.stack.entries.isEmpty())

        // Arguments with false first; the router then opens the paywall, and Back must leave the
        // history empty again.
        val args = SubscriptionsArgs(false, "badge", "android.main", 2)
        activity.router.navigate(NavigateTo(NavigationEvent.SUBSCRIPTIONS_MAIN, args), null)
        idleUntil { screen() is PaywallMainFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { screen() is GalleryFragment }
        assertTrue(activity.router.history.stack.entries.isEmpty())
    }

    @Test
    fun errorsShowTheirDialogsOneAtATime() {
        val activity = launchApp().get()
        // A view model made by the app's factory and tied to no screen; observeNavigation connects
        // it to the activity, and the dialogs below show through that connection.
        val model = activity.defaultViewModelProviderFactory.create(PaywallViewModel::class.java)
        activity.observeNavigation(activity, model, null)
        // Converts an error code with an empty message into the app's purchase error.
        fun error(code: ErrorCode) = PaywallConverters.purchaseError.convert(SelnodexError(code, "")) as PurchaseError

        // Connection errors, already-owned errors and no history get their own texts; the others
        // fall back to the generic Unknown error dialog.
        val expected = listOf(
            error(ErrorCode.NO_INTERNET) to listOf("Error", "The Internet connection appears to be offline", "Okay"),
            error(ErrorCode.ITEM_ALREADY_OWNED) to listOf("Error", "You have already subscribed to this item", "Okay"),
            BillingErrorCode.NO_HISTORY_PURCHASES to listOf("Error", "You don't have active subscriptions", "Okay"),
            error(ErrorCode.BILLING_UNAVAILABLE) to listOf("Unknown error", "Something went wrong", "OK"),
            BillingErrorCode.PRODUCT_NOT_FOUND to listOf("Unknown error", "Something went wrong", "OK"),
        )
        for ((error, texts) in expected) {
            model.handleError(error)
            idleUntil { shownDialog() != null }
            assertEquals(texts, textsOf(shownDialog()))
            // Confirming dismisses the dialog, and waiting for none keeps each case's dialog apart
            // from the next.
            shownDialog()!!.requireViewById<View>(R.id.alert_confirm).performClick()
            idleUntil { shownDialog() == null }
        }

        // One that comes while another is shown waits until that one is answered.
        model.handleError(BillingErrorCode.NO_HISTORY_PURCHASES)
        // Sent while the first dialog is still up, so it has to wait.
        model.handleError(BillingErrorCode.UNKNOWN)
        idleUntil { shownDialog() != null }
        assertEquals("You don't have active subscriptions", textsOf(shownDialog())[1])
        shownDialog()!!.requireViewById<View>(R.id.alert_confirm).performClick()
        // The queued dialog shows only after the first one is confirmed.
        idleUntil { shownDialog()?.let { textsOf(it)[1] } == "Something went wrong" }
    }

    @Test
    fun theGateLoadsWhatTheLoadStatusLacks() {
        // A fresh factory gives a repository of its own, apart from any activity.
        val repository: PurchasesRepository = AppViewModelFactory(RuntimeEnvironment.getApplication()).purchases
        val gate = PaywallGate(repository)
        // The status map is read live, and the test also writes to it to set up cases.
        val statuses = repository.cache.loadStatuses
        runBlocking {
            // Initialized before the gate is used.
            repository.initialize("user", "app-key", "premium")

            // An unknown paywall id ends in LOADING_PAYWALL_ERROR.
            gate.checkPaywall("android.missing")
            assertEquals(LoadStatus.LOADING_PAYWALL_ERROR, statuses["android.missing"])

            // A cleared paywall loads with its products.
            gate.checkPaywall("android.main")
            assertEquals(LoadStatus.LOADED_PRODUCTS, statuses["android.main"])
            // Two products load for android.main.
            assertEquals(2, repository.getPaywallProducts("android.main")!!.products!!.size)

            // While a load runs, or once all is loaded, nothing is loaded again.
            repository.cache.products.remove("android.main")
            gate.checkPaywall("android.main")
            assertNull(repository.getPaywallProducts("android.main")!!.products)
            // The same holds with a load marked as running.
            statuses["android.main"] = LoadStatus.LOADING_PAYWALL
            gate.checkPaywall("android.main")
            assertNull(repository.getPaywallProducts("android.main")!!.products)

            // A loaded paywall, or one whose products failed, loads its products only.
            statuses["android.main"] = LoadStatus.LOADED_PAYWALL
            gate.checkPaywall("android.main")
            assertEquals(LoadStatus.LOADED_PRODUCTS, statuses["android.main"])
            assertNotNull(repository.getPaywallProducts("android.main")!!.products)

            // Products of a paywall that is not loaded are not asked for.
            repository.loadPaywallProducts("android.onboarding")
            // The call for a paywall that was never loaded leaves no status entry.
            assertNull(statuses["android.onboarding"])
        }
    }

    @Test
    fun productsAreMappedByThePaywallSettings() {
        val repository = AppViewModelFactory(RuntimeEnvironment.getApplication()).purchases
        runBlocking {
            repository.initialize("user", "app-key", "premium")
            // Both paywalls and their products are loaded before any product model is built.
            for (paywallId in listOf("android.onboarding", "android.main")) {
                repository.loadPaywall(paywallId)
                repository.loadPaywallProducts(paywallId)
            }
        }
        val weekly = repository.createProductViewModel("android.onboarding", "premium_weekly")!!
        // The weekly product's period label, price and currency code.
        assertEquals(listOf("1 week", "$4.99", "USD"), listOf(weekly.periodText, weekly.currency, weekly.currencyCode))
        assertEquals(7L, weekly.periodUnitDuration)
        // amount is checked to within half a cent.
        assertEquals(21.39, weekly.amount, 0.005)
        assertEquals(listOf(false, 0), listOf(weekly.popular, weekly.discount))
        // The weekly product offers a three-day free trial, carried as an intro offer with period
        // count 3.
        assertTrue(weekly.eligibleForTrial)
        assertEquals("3-day", weekly.trialPeriodText)
        assertEquals(3, weekly.introOffer!!.periodCount)

        // The yearly product is the popular one; its discount counts against the weekly price per month.
        val yearly = repository.createProductViewModel("android.onboarding", "premium_yearly")!!
        // The screen's 2.46 per month against the weekly 21.39 is just under 88.5% less, which
        // shows as a discount of 88.
        assertEquals(listOf(true, 88), listOf(yearly.popular, yearly.discount))
        // The yearly product has no trial, so it has neither an intro offer nor trial text.
        assertFalse(yearly.eligibleForTrial)
        assertNull(yearly.introOffer)
        assertNull(yearly.trialPeriodText)

        // A paid introductory phase is an offer, but no free trial.
        val monthly = repository.createProductViewModel("android.main", "premium_monthly")!!
        // Its 4.99 first phase shows up as upfrontOffer, while introOffer stays null.
        assertNull(monthly.introOffer)
        assertEquals(4.99, monthly.upfrontOffer!!.price, 0.0)
        assertEquals(0, monthly.discount)
        assertEquals(listOf("1 month", null), listOf(monthly.periodText, monthly.trialPeriodText))
    }
}
