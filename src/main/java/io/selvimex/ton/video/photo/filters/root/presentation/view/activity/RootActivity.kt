package io.selvimex.ton.video.photo.filters.root.presentation.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import io.selvimex.android.core.viewmodels.BaseViewModel
import com.helpscout.beacon.Beacon
import io.selvimex.android.support.SupportController
import io.selvimex.ton.video.photo.filters.FiltersApplication
import io.selvimex.ton.video.photo.filters.R
import io.selvimex.ton.video.photo.filters.root.presentation.viewmodel.RootViewModel
import navigation.NavigateTo
import navigation.NavigationEvent
import onboardingdomain.OnboardingInteractor
import unnamed.AnalyticsLifecycleObserver
import unnamed.INavigate
import unnamed.RootActivityViewModelSupplier
import unnamed.RootBackPressCallback
import unnamed.RootNavContainerBinding
import unnamed.Router
import updates.UpdateClient

/** The launcher: it hosts every screen in root_nav_container and routes their navigation. */
class RootActivity : AppCompatActivity() {

    lateinit var router: Router

    /** Polls the support chat's unread updates while the app is shown. */
    val supportController = SupportController().apply { updateClient = UpdateClient { Beacon.getUnreadCount() } }

    private val viewModelFactory by lazy { (application as FiltersApplication).viewModelFactory }

    @Suppress("UNCHECKED_CAST")
    private val rootViewModel by ViewModelLazy(
        RootViewModel::class,
        RootActivityViewModelSupplier(this, 1) as () -> ViewModelStore,
        RootActivityViewModelSupplier(this, 0) as () -> ViewModelProvider.Factory,
    )

    @Suppress("UNCHECKED_CAST")
    private val analytics by ViewModelLazy(
        AnalyticsLifecycleObserver::class,
        RootActivityViewModelSupplier(this, 1) as () -> ViewModelStore,
        RootActivityViewModelSupplier(this, 0) as () -> ViewModelProvider.Factory,
    )

    /** Counts the sessions, shows the cross-promo modal and the review prompts. */
    fun getAnalyticsObserver(): AnalyticsLifecycleObserver = analytics

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = viewModelFactory

    /** What a view model of this activity is created with: the intent's extras. */
    fun getDefaultViewModelCreationExtras(): Bundle = intent.extras ?: Bundle.EMPTY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RootNavContainerBinding(null, layoutInflater.inflate(R.layout.activity_root, null), 0)
        setContentView(binding.root)
        router = Router(this, viewModelFactory.history)
        onBackPressedDispatcher.addCallback(this, RootBackPressCallback(this, 2))
        lifecycle.addObserver(rootViewModel)
        lifecycle.addObserver(supportController)
        observeNavigation(this, rootViewModel, null)
        lifecycle.addObserver(analytics)
        observeNavigation(this, analytics, null)
        if (savedInstanceState == null) {
            val first = if (OnboardingInteractor(this).isCompleted()) {
                NavigationEvent.GALLERY_ROOT
            } else {
                NavigationEvent.ONBOARDING
            }
            router.navigate(NavigateTo(first, Unit), null)
        }
    }

    /** Sends each navigation request of [navigator] to the router while [owner] lives. */
    fun observeNavigation(owner: LifecycleOwner, navigator: INavigate, from: Fragment?) {
        navigator.navigationEvent.observe(owner) { event ->
            event.getContentIfNotHandled()?.let { router.navigate(it, from) }
        }
        // A view model's id event names a dialog that is done.
        (navigator as? BaseViewModel)?.idEvent?.observe(owner) { event ->
            event.getContentIfNotHandled()?.let { router.dismissDialog(it) }
        }
    }

    /** The system has handled a Back press that no screen took: the history loses its last entry. */
    fun onBackDispatched() {
        router.history.stack.entries.pollLast()
    }
}
