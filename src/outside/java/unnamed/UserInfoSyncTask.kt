/*
 * Decides whether the latest device and app identifiers differ from the snapshot saved after the
 * previous send, and posts them only when they do. The snapshot lives in shared preferences under
 * one key per field; it is read through the storage editor's prefs and rewritten through that same
 * editor only after the API call returns. A request that throws therefore leaves the old snapshot,
 * so the same data is treated as changed on the next call. The whole check-send-store sequence
 * sits between the callback's await and finish.
 */
package unnamed

import io.selvimex.android.userinfo.data.entities.UserInfoRequest

/**
 * Sends user info to the backend.
 *
 * [sendUserInfo] compares the incoming data against the values stored after the last successful send:
 *
 * - If anything changed, it sends the user info via [UserInfoApiHolder] and then stores the new
 *   values via [UserInfoStorage].
 * - If nothing changed, it logs a failure and skips the request.
 * - Errors are logged; once [SuspendCallback.await] has returned, [SuspendCallback.finish] is always called.
 */
class UserInfoSyncTask(
    val sender: SuspendCallback,
    val storage: UserInfoStorage,
    val api: UserInfoApiHolder
) {
    /**
     * Returns normally in the unchanged case, and exceptions from reading, sending or storing are
     * caught and logged, never rethrown.
     */
    suspend fun sendUserInfo(
        adjustDeviceId: String?,
        appMetricaDeviceId: String?,
        build: Long,
        facebookUserId: String?,
        idfa: String?,
        ip: String?,
        locale: String?,
        timeZone: String?,
        version: String
    ) {
        sender.await()
        try {
            // The force flag is always logged as false, and no path here skips the unchanged
            // check.
            EventLogger.info(
                Analytics.tracker,
                LogSource.USER,
                "UserTrackingRepository",
                "send user info",
                "adjustDeviceId" to adjustDeviceId,
                "appMetricaDeviceId" to appMetricaDeviceId,
                "build" to build,
                "facebookUserId" to facebookUserId,
                "IDFA" to idfa,
                "IP" to ip,
                "locale" to locale,
                "timeZone" to timeZone,
                "version" to version,
                "force" to false,
            )

            try {
                val editor = storage.editor
                val prefs = editor.prefs

                // Null inputs and missing stored values both become empty strings, so null and ""
                // count as the same value; for example, a stored "" and a null adjustDeviceId
                // compare as unchanged.
                val adjustUnchanged = (prefs.getString("android_sdk_user_info_adjust_device_id", "")
                    ?: "") == (adjustDeviceId ?: "")

                val appMetricaUnchanged = (prefs.getString("android_sdk_user_info_app_metrica_device_id", "")
                    ?: "") == (appMetricaDeviceId ?: "")

                // A missing build reads as -1, so on the first run any build other than -1 counts
                // as changed.
                val buildUnchanged = prefs.getLong("android_sdk_user_info_build", -1L) == build

                val facebookUnchanged = (prefs.getString("android_sdk_user_info_facebook_user_id", "")
                    ?: "") == (facebookUserId ?: "")

                val idfaUnchanged = (prefs.getString("android_sdk_user_info_idfa", "")
                    ?: "") == (idfa ?: "")

                val ipUnchanged = (prefs.getString("android_sdk_user_info_ip", "")
                    ?: "") == (ip ?: "")

                val localeUnchanged = (prefs.getString("android_sdk_user_info_locale", "")
                    ?: "") == (locale ?: "")

                val timeZoneUnchanged = (prefs.getString("android_sdk_user_info_timezone", "")
                    ?: "") == (timeZone ?: "")

                // Version is non-null, so only the stored side needs the empty default.
                val versionUnchanged = (prefs.getString("android_sdk_user_info_version", "")
                    ?: "") == version

                // All nine fields must match for the request to be skipped, and one differing
                // field resends all of them.
                if (
                    adjustUnchanged &&
                    appMetricaUnchanged &&
                    buildUnchanged &&
                    facebookUnchanged &&
                    idfaUnchanged &&
                    ipUnchanged &&
                    localeUnchanged &&
                    timeZoneUnchanged &&
                    versionUnchanged
                ) {
                    // The unchanged case is logged as a failure with a fixed reason, and the
                    // return below still passes through the finally, so finish runs.
                    EventLogger.error(
                        Analytics.tracker,
                        LogSource.USER,
                        "UserTrackingRepository",
                        "send user info failure",
                        "error" to "data remains unchanged",
                        "adjustDeviceId" to adjustDeviceId,
                        "appMetricaDeviceId" to appMetricaDeviceId,
                        "build" to build,
                        "facebookUserId" to facebookUserId,
                        "IDFA" to idfa,
                        "IP" to ip,
                        "locale" to locale,
                        "timeZone" to timeZone,
                        "version" to version,
                    )
                    return
                }

                // Build is sent as its decimal string but stored and compared as a Long.
                val request = UserInfoRequest(
                    adjustDeviceId = adjustDeviceId,
                    appMetricaDeviceId = appMetricaDeviceId,
                    build = build.toString(),
                    facebookUserId = facebookUserId,
                    idfa = idfa,
                    ip = ip,
                    locale = locale,
                    timeZone = timeZone,
                    version = version,
                )
                // If this throws, none of the writes below run, so the snapshot keeps its previous
                // values.
                api.userInfo(request)

                // Nulls are saved as empty strings, matching how the comparisons above normalise
                // them, so a later call with the same nulls compares as unchanged.
                editor.putString("android_sdk_user_info_locale", locale ?: "")
                editor.putString("android_sdk_user_info_ip", ip ?: "")
                editor.putString("android_sdk_user_info_idfa", idfa ?: "")
                editor.putLong("android_sdk_user_info_build", build)
                editor.putString("android_sdk_user_info_version", version)
                editor.putString("android_sdk_user_info_facebook_user_id", facebookUserId ?: "")
                editor.putString("android_sdk_user_info_app_metrica_device_id", appMetricaDeviceId ?: "")
                editor.putString("android_sdk_user_info_adjust_device_id", adjustDeviceId ?: "")
                editor.putString("android_sdk_user_info_timezone", timeZone ?: "")

                EventLogger.info(
                    Analytics.tracker,
                    LogSource.USER,
                    "UserTrackingRepository",
                    "send user info success",
                    "adjustDeviceId" to adjustDeviceId,
                    "appMetricaDeviceId" to appMetricaDeviceId,
                    "build" to build,
                    "facebookUserId" to facebookUserId,
                    "IDFA" to idfa,
                    "IP" to ip,
                    "locale" to locale,
                    "timeZone" to timeZone,
                    "version" to version,
                )
            } catch (e: Exception) {
                // Catches failures from the preference reads, the request and the writes alike,
                // logging the exception together with every input value.
                EventLogger.error(
                    Analytics.tracker,
                    LogSource.USER,
                    "UserTrackingRepository",
                    "send user info failure",
                    "error" to e,
                    "adjustDeviceId" to adjustDeviceId,
                    "appMetricaDeviceId" to appMetricaDeviceId,
                    "build" to build,
                    "facebookUserId" to facebookUserId,
                    "IDFA" to idfa,
                    "IP" to ip,
                    "locale" to locale,
                    "timeZone" to timeZone,
                    "version" to version,
                )
            }
        } finally {
            // The argument is null whatever the outcome.
            sender.finish(null)
        }
    }
}
