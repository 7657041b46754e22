package unnamed

import android.content.Context
import com.adjust.sdk.Adjust
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts the purchases SDK for this install's user and hands it the ids that the attribution and
 * analytics SDKs know the install by. The app runs it once, when it starts (FiltersApplication).
 */
class AnalyticsInitializer(
    val subscriptionRepository: PurchasesRepository,
    val userIdProvider: UserIdProvider,
    val deviceIdProvider: DeviceIdProviderImpl,
    val adjustIdProvider: AdjustIdReader,
    val context: Context,
) {
    /** The SDKs answer through callbacks, so the steps run on the main thread, one after another. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun initialize() {
        scope.launch { initializeTracking() }
    }

    private suspend fun initializeTracking() {
        val repository = subscriptionRepository
        val userId = userIdProvider.getUserId()
        repository.initialize(userId, "YOUR_SELNODEX_PUBLIC_SDK_KEY", "premium")
        repository.setFallbackPaywalls("selnodex_fallback.json")
        repository.setIntegrationIdentifier(
            IntegrationIdKey.FACEBOOK_ANONYMOUS_ID.value,
            AnonymousIds.forContext(context),
        )
        val appMetricaId = deviceIdProvider.getDeviceId()
        // The AppMetrica id is attached only when present, while the Facebook and Adjust ids are
        // always set.
        if (appMetricaId != null) {
            repository.setIntegrationIdentifier(IntegrationIdKey.APPMETRICA_DEVICE_ID.value, appMetricaId)
        }
        repository.setIntegrationIdentifier(
            IntegrationIdKey.ADJUST_DEVICE_ID.value,
            adjustIdProvider.readId(),
        )

        // Requests the app instance id, which the analytics SDK answers later, on the main thread.
        val task = FirebaseAnalytics.getInstance(context).appInstanceId
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { appInstanceId ->
            scope.launch {
                repository.setIntegrationIdentifier(IntegrationIdKey.FIREBASE_APP_INSTANCE_ID.value, appInstanceId)
            }
        }
    }
}

/** The keys under which the purchases SDK takes the ids of the other SDKs. */
enum class IntegrationIdKey(val value: String) {
    FACEBOOK_ANONYMOUS_ID("facebook_anonymous_id"),
    APPMETRICA_DEVICE_ID("appmetrica_device_id"),
    ADJUST_DEVICE_ID("adjust_device_id"),
    FIREBASE_APP_INSTANCE_ID("firebase_app_instance_id"),
}

/** This install's user: an id made on first use and kept. */
class UserIdProvider(private val context: Context) {
    fun getUserId(): String = AnonymousIds.stored(context, "user_id")
}

/** Ids made for this install on first use and kept in the app's preferences. */
object AnonymousIds {

    /** The anonymous id that the app's analytics know this install by. */
    fun forContext(context: Context): String = stored(context, "anonymous_id")

    @Synchronized
    fun stored(context: Context, key: String): String {
        val prefs = context.getSharedPreferences("ids", Context.MODE_PRIVATE)
        return prefs.getString(key, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(key, it).apply()
        }
    }
}

/** The id that the analytics SDK knows this install by, when it has one. */
class DeviceIdProviderImpl(private val context: Context) {
    fun getDeviceId(): String? = AppMetrica.getDeviceId(context)
}

/** The id that the attribution SDK knows this install by; empty while it has none. */
class AdjustIdReader {
    fun readId(): String = Adjust.getAdid() ?: ""
}
