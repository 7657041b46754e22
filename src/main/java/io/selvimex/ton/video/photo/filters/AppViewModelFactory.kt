package io.selvimex.ton.video.photo.filters

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import io.selvimex.ton.video.photo.filters.database.data.DataBase
import io.selvimex.ton.video.photo.filters.onboarding.presentation.viewmodel.OnboardingViewModel
import io.selvimex.ton.video.photo.filters.root.presentation.viewmodel.RootViewModel
import onboardingdomain.OnboardingInteractor
import onboardingform.OnboardingForm
import rootform.RootForm
import rootinteractor.RootInteractor
import unnamed.Converter
import unnamed.FilterCache
import unnamed.FilterRepository
import unnamed.FilterSource
import unnamed.FilterState
import unnamed.ImageStore
import unnamed.ItemMapper
import unnamed.MapType
import unnamed.MediaExporter
import unnamed.MediaItemBuilder
import unnamed.MediaLoader
import unnamed.MediaUriController
import unnamed.PresetNames
import unnamed.SessionTracker
import unnamed.Timer

/** Builds every view model of the app with its form and interactor. */
class AppViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    /** The filters and their database, shared by the screens this factory serves. */
    private val filterRepository by lazy {
        val presets = PresetNames(application.resources)
        val sources = presets.categories.map { FilterSource.builtIn(it.id) }
        FilterRepository(
            application.resources, application, FilterCache(),
            Room.databaseBuilder(application, DataBase::class.java, "filters.db").build(),
            sources[0], sources[1], sources[2], sources[3], sources[4], sources[5], sources[6], sources[7],
            sources[8], sources[9], sources[10], presets,
            Converter(Converter.DEDUPLICATE), Converter(Converter.ORDER), Converter(Converter.RANK),
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        RootViewModel::class.java -> RootViewModel(RootForm(), RootInteractor(filterRepository))
        OnboardingViewModel::class.java ->
            OnboardingViewModel(OnboardingForm(), OnboardingInteractor(application))
        MapType::class.java ->
            MapType(FilterState(), MediaExporter(filterRepository, ImageStore(application)), Timer(2000))
        MediaUriController::class.java ->
            MediaUriController(MediaLoader(), MediaItemBuilder(ItemMapper(), ItemMapper(), filterRepository, SessionTracker()))
        else -> throw IllegalArgumentException("Unknown view model ${modelClass.name}")
    } as T
}
