package io.selvimex.ton.video.photo.filters

import android.app.Application
import unnamed.AdjustIdReader
import unnamed.AnalyticsInitializer
import unnamed.DeviceIdProviderImpl
import unnamed.UserIdProvider

/** The app: its one view-model factory, and the start-up services, started once when it starts. */
class FiltersApplication : Application() {

    val viewModelFactory by lazy { AppViewModelFactory(this) }

    override fun onCreate() {
        super.onCreate()
        AnalyticsInitializer(
            viewModelFactory.purchases, UserIdProvider(this), DeviceIdProviderImpl(this), AdjustIdReader(), this,
        ).initialize()
    }
}
