package unnamed

import android.content.Context
import android.content.Intent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodChannel
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** The embedded cross-promo plugin: its channel, opened on first use, and its screen, the modal. */
class PluginChannel(val context: Context) {

    var channel: MethodChannel? = null
        private set

    fun ensureChannel() {
        if (channel == null) channel = MethodChannel("cross_promo")
    }

    /** The plugin's screen, which shows the cross-promo modal. */
    fun load(): Intent = FlutterActivity.createDefaultIntent(context)
}

/** Resumes [continuation] with the plugin's answer to [method]: true only if it said true. */
class ChannelCallback(
    private val method: MethodName,
    private val continuation: Continuation<Boolean>,
) : MethodChannel.Result {

    override fun success(result: Any?) {
        EventLogger.log(Analytics.logger, LogSource.CROSS_PROMO, TAG, "${method.getValue()} success", LogParam("result", result))
        continuation.resume(result == true)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        EventLogger.logError(Analytics.logger, LogSource.CROSS_PROMO, TAG, "${method.getValue()} failure", LogParam("code", errorCode), LogParam("message", errorMessage))
        continuation.resume(false)
    }

    override fun notImplemented() {
        EventLogger.logError(Analytics.logger, LogSource.CROSS_PROMO, TAG, "${method.getValue()} not implemented")
        continuation.resume(false)
    }

    private companion object {
        const val TAG = "FlutterPluginRepository"
    }
}

/** The plugin's methods that the app calls. */
enum class MethodName(private val value: String) {
    INIT("init"),
    LOAD_MARKETING_CONFIG("load_marketing_config"),
    CROSS_PROMO_INIT("cross_promo_init");

    fun getValue() = value
}

enum class ConfigEnvironment(private val value: String) {
    PROD("prod");

    fun getValue() = value
}

/** How the plugin spaces the sessions that show the modal. */
enum class IntervalType(private val value: String) {
    FIBONACCI("fibonacci");

    fun getValue() = value
}
