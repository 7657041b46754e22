/*
 * create matches the requested class exactly and builds its view model on each call. purchases,
 * filterRepository, crossPromo, history and editorResets are made once per factory and shared by
 * the view models that take them. The three lazies are built on first use: touching crossPromo
 * builds purchases too, and filterRepository opens its database only when a screen needs filters.
 * An unlisted class throws IllegalArgumentException.
 */
package io.selvimex.ton.video.photo.filters

import android.app.Application
import android.content.Context
import appsform.MoreAppsForm
import appsinteractor.MoreAppsInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import io.selvimex.ton.video.photo.filters.database.data.DataBase
import com.google.android.play.core.review.ReviewManagerFactory
import devmenuforms.DevMenuForm
import infoform.DevMenuInfoForm
import io.selvimex.android.devmenuchangelanguage.presentation.viewmodel.DevMenuChangeLanguageViewModel
import io.selvimex.android.devmenuinfo.presentation.viewmodel.DevMenuInfoViewModel
import io.selvimex.android.moreapps.presentation.viewmodel.MoreAppsViewModel
import io.selvimex.ton.video.photo.filters.devmenu.presentation.viewmodel.DevMenuViewModel
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.viewmodel.DiscardChangesViewModel
import galleryform.GalleryForm
import io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel.GalleryViewModel
import io.selvimex.ton.video.photo.filters.myfilters.presentation.viewmodel.MyFiltersViewModel
import myfiltersdomain.MyFiltersInteractor
import myfiltersform.MyFiltersForm
import io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel.OnboardingViewModel
import io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel.RateUsViewModel
import io.selvimex.ton.video.photo.filters.saveshare.presentation.viewmodel.SaveShareViewModel
import io.selvimex.ton.video.photo.filters.savevideo.presentation.viewmodel.SaveVideoViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.viewmodel.RootViewModel
import io.selvimex.ton.video.photo.filters.settings.presentation.viewmodel.SettingsViewModel
import languagedomain.LanguageInteractor
import languageforms.LanguageForm
import menuinteractor.DevMenuInteractor
import discardchangesinteractor.DiscardChangesInteractor
import kotlinx.coroutines.flow.MutableSharedFlow
import onboardingdomain.OnboardingInteractor
import onboardingform.OnboardingForm
import rateusdomain.RateUsInteractor
import rateusform.RateUsForm
import discardchangesform.DiscardChangesForm
import rootform.RootForm
import rootinteractor.RootInteractor
import settingsform.SettingsForm
import settingsinteractor.SettingsInteractor
import shareform.ShareForm
import shareinteractor.ShareInteractor
import galleryinteractor.GalleryInteractor
import unnamed.AnalyticsLifecycleObserver
import unnamed.CacheStore
import unnamed.CrossPromoRepository
import unnamed.DeviceContext
import unnamed.ObservableModel
import unnamed.PaywallArguments
import unnamed.PaywallConverters
import unnamed.PaywallGate
import unnamed.PaywallItemBuilder
import unnamed.PaywallState
import unnamed.PaywallViewModel
import unnamed.PluginChannel
import unnamed.Preferences
import unnamed.PrefsHolder
import unnamed.PrefsStore
import unnamed.PurchasesRepository
import unnamed.RemoteConfigCache
import unnamed.ReviewClient
import unnamed.ScreenHistory
import unnamed.SessionRepository
import unnamed.SessionTracker
import unnamed.UserIdProvider
import unnamed.FilterCache
import unnamed.FilterListConverter
import unnamed.FilterRepository
import unnamed.FilterSource
import unnamed.FilterState
import unnamed.ImageStore
import unnamed.ItemMapper
import unnamed.ApplyFilterViewModel
import unnamed.MediaExporter
import unnamed.FilterListBuilder
import unnamed.FilterListItems
import unnamed.MediaUriController
import unnamed.PresetNames
import unnamed.Timer
import videoform.VideoForm
import videointeractor.VideoInteractor

/** Builds every view model of the app with its form and interactor; the app keeps one (FiltersApplication). */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    /** The purchases SDK's one repository; nothing is loaded before its initialize. */
    val purchases by lazy {
        // Kotlin's lazy locks by default, so view models made on different threads still share
        // this one instance. One of the two flows replays its last value to late collectors; the
        // other keeps none.
        PurchasesRepository(
            application, CacheStore(Preferences(application)), MutableSharedFlow(), MutableSharedFlow(replay = 1),
            PaywallConverters.productMapper(application.resources), PaywallConverters.paywallConfig,
            PaywallConverters.purchaseError, PaywallConverters.purchaseError,
        )
    }

    /** The filters and their database, shared by the screens this factory serves. */
    val filterRepository by lazy {
        val presets = PresetNames(application.resources)
        // One built-in source per preset category. The constructor below reads indexes 0 to 10, so
        // fewer than 11 categories throws IndexOutOfBoundsException on first use.
        val sources = presets.categories.map { FilterSource.builtIn(it.id) }
        // The Room database file filters.db is opened here, once, together with the repository;
        // each view model given filterRepository uses this same instance.
        FilterRepository(
            application.resources, application, FilterCache(),
            Room.databaseBuilder(application, DataBase::class.java, "filters.db").build(),
            sources[0], sources[1], sources[2], sources[3], sources[4], sources[5], sources[6], sources[7],
            sources[8], sources[9], sources[10], presets,
            FilterListConverter(FilterListConverter.DEDUPLICATE), FilterListConverter(FilterListConverter.ORDER),
            FilterListConverter(FilterListConverter.RANK),
        )
    }

    /** The screens shown over the root screen, which the router keeps. */
    val history = ScreenHistory()

    /** The cross-promo plugin, the counted sessions, saves and shares, and the review prompt. */
    val crossPromo by lazy {
        // One shared-preferences file, remote_config, backs both the cached remote config and the
        // session repository.
        val remoteConfig = application.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
        // Takes purchases and history, so building it builds purchases as well; the review prompt
        // goes through Play's ReviewManager.
        CrossPromoRepository(
            PrefsHolder(RemoteConfigCache(PrefsStore(remoteConfig))), SessionTracker(application),
            DeviceContext(application), SessionRepository(remoteConfig), PluginChannel(application), history,
            purchases, Preferences(application), UserIdProvider(application),
            ReviewClient(ReviewManagerFactory.create(application)),
        )
    }
    /** A Unit each time the discard-changes dialog resets the editor's changes: the editor collects it. */
    val editorResets = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Each branch builds the class it matched, so the cast to T holds, though Kotlin cannot check
     * it across a when on Class values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        // Matching is by equality, so a subclass of a listed view model falls to the else branch
        // and throws.
        RootViewModel::class.java -> RootViewModel(RootForm(), RootInteractor(RateUsInteractor(application), filterRepository, purchases))
        // AnalyticsLifecycleObserver is also made through this factory, with the shared
        // crossPromo.
        AnalyticsLifecycleObserver::class.java -> AnalyticsLifecycleObserver(ObservableModel(), crossPromo)
        OnboardingViewModel::class.java ->
            OnboardingViewModel(OnboardingForm(), OnboardingInteractor(application))
        RateUsViewModel::class.java -> RateUsViewModel(RateUsForm(), RateUsInteractor(application))
        DevMenuViewModel::class.java -> DevMenuViewModel(DevMenuForm(), DevMenuInteractor())
        DevMenuInfoViewModel::class.java -> DevMenuInfoViewModel(DevMenuInfoForm(application))
        DevMenuChangeLanguageViewModel::class.java ->
            DevMenuChangeLanguageViewModel(LanguageForm(), LanguageInteractor(application))
        // Each gallery view model gets its own GalleryInteractor, and with it its own query lock
        // and album setting.
        GalleryViewModel::class.java -> GalleryViewModel(GalleryForm(), GalleryInteractor(application))
        // purchases goes to both the paywall's arguments and its gate.
        PaywallViewModel::class.java ->
            PaywallViewModel(PaywallState(), PaywallArguments(purchases, PaywallGate(purchases), PaywallItemBuilder()))
        SettingsViewModel::class.java -> SettingsViewModel(SettingsForm(), SettingsInteractor(application))
        MoreAppsViewModel::class.java -> MoreAppsViewModel(MoreAppsForm(), MoreAppsInteractor(application))
        // The share screen gets the same crossPromo as the analytics observer.
        SaveShareViewModel::class.java -> SaveShareViewModel(ShareForm(), ShareInteractor(application, crossPromo))
        // DiscardChangesInteractor emits into editorResets, and ApplyFilterViewModel below is
        // handed the same flow. With no replay, a reset sent while nothing collects is lost; the
        // flow's one buffer slot lets emit return without waiting for a slow collector.
        DiscardChangesViewModel::class.java ->
            DiscardChangesViewModel(DiscardChangesInteractor(editorResets), DiscardChangesForm())
        SaveVideoViewModel::class.java -> SaveVideoViewModel(VideoForm(), VideoInteractor(application))
        // Gets the shared filterRepository for export, and editorResets to collect.
        ApplyFilterViewModel::class.java ->
            ApplyFilterViewModel(FilterState(), MediaExporter(filterRepository, ImageStore(application)), Timer(2000), editorResets)
        // Two separate ItemMapper instances and a new SessionTracker; the filters come from the
        // shared repository.
        MediaUriController::class.java ->
            MediaUriController(FilterListItems(), FilterListBuilder(ItemMapper(), ItemMapper(), filterRepository, SessionTracker(application)))
        MyFiltersViewModel::class.java -> MyFiltersViewModel(MyFiltersForm(), MyFiltersInteractor(filterRepository))
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
