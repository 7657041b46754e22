/*
 * Sends push requests to a remote API, either registering a device token or subscribing to a
 * conversation. Each function casts nested holders to read stored identifiers and a session token.
 * It returns false without a request when a required identifier is blank, and otherwise calls the
 * push service. Any failure, including a non-successful response, is logged and rethrown, so true
 * means the request succeeded.
 */
package unnamed

import android.content.SharedPreferences
import com.helpscout.beacon.internal.data.remote.api.PushApiService
import com.helpscout.beacon.internal.data.remote.api.RegisterPushTokenRequestBody
import com.helpscout.beacon.internal.data.remote.api.SubscribePushRequestBody
import retrofit2.HttpException

private const val LOG_TAG = "BeaconApiClient"

/**
 * Runs the logging block only when logging is enabled; a failing check counts as disabled.
 */
private inline fun logIfEnabled(block: LogTree.() -> Unit) {
    // If reading the settings flag throws, logging is skipped rather than letting the exception
    // escape into the caller's try block.
    val enabled = try {
        LogSettings.instance.isEnabled()
    } catch (exception: Exception) {
        false
    }
    if (enabled) {
        val tree = BeaconLog.tree
        // The tag is set on the shared tree before the block runs, so the block's messages carry
        // LOG_TAG.
        tree.tag(LOG_TAG)
        tree.block()
    }
}

/**
 * Register the push notification token with Beacon API.
 */
suspend fun registerPushToken(apiClient: DataHolder, token: String): Boolean {
    try {
        val storage = apiClient.first as DataHolder
        val beaconId = ((storage.first as DataHolder).first as SharedPreferences)
            .getString("beacon_id", null)
        val appId = (storage.second as AppStorage).preferences.getString("app_id", null)
        val sessionToken = (storage.second as AppStorage).sessionToken()

        // A missing or blank beaconId returns false before a device id is fetched or a request is
        // made; the appId check below follows the same rule.
        if (beaconId.isNullOrBlank()) {
            logIfEnabled { warn("Cannot register push token: beaconId is blank") }
            return false
        }

        if (appId.isNullOrBlank()) {
            logIfEnabled { warn("Cannot register push token: appId is blank") }
            return false
        }

        val deviceId = DataHolder.deviceId(apiClient)
        val body = RegisterPushTokenRequestBody(token, "android")
        val pushService = apiClient.second as PushApiService
        val response = pushService.registerPushToken(deviceId, beaconId, appId, sessionToken, body)

        // An unsuccessful response is reported as an HttpException
        if (!response.isSuccessful) {
            // Throwing here routes the failure through the catch below, so it is logged once and
            // then rethrown.
            throw HttpException(response)
        }
        logIfEnabled { info("Push token registered successfully") }
        return true
    } catch (exception: Exception) {
        logIfEnabled { error(exception, "Error when registering the Push Token") }
        // Because of this rethrow, callers get false only for a missing identifier, never for a
        // failed request.
        throw exception
    }
}

/**
 * Subscribe to receive push notifications for a conversation.
 */
suspend fun subscribeToConversation(apiClient: DataHolder, conversationId: String): Boolean {
    try {
        val storage = apiClient.first as DataHolder
        val beaconId = ((storage.first as DataHolder).first as SharedPreferences)
            .getString("beacon_id", null)
        // Unlike registration, no appId is read, and the session token travels in the request body
        // rather than as its own argument.
        val sessionToken = (storage.second as AppStorage).sessionToken()

        if (beaconId.isNullOrBlank()) {
            logIfEnabled { warn("Cannot subscribe to conversation: beaconId is blank") }
            return false
        }

        val deviceId = DataHolder.deviceId(apiClient)
        val body = SubscribePushRequestBody(sessionToken)
        val pushService = apiClient.second as PushApiService
        val response = pushService.subscribeToConversation(deviceId, beaconId, conversationId, body)

        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        logIfEnabled { info("Subscribed to conversation push notifications") }
        return true
    } catch (exception: Exception) {
        logIfEnabled { error(exception, "Error subscribing to conversation push") }
        throw exception
    }
}
