package unnamed

import android.util.Log

/** The app's one log: every part writes its events here, and they go to android.util.Log. */
object EventLogger {

    @JvmStatic
    fun log(logger: Logger, source: LogSource, tag: String, message: String, vararg params: LogParam) {
        logger.write(Log.INFO, source, tag, message, params)
    }

    @JvmStatic
    fun logError(logger: Logger, source: LogSource, tag: String, message: String, vararg params: LogParam) {
        logger.write(Log.ERROR, source, tag, message, params)
    }
}

/** Where the app's events are written. */
class Logger {
    fun write(priority: Int, source: LogSource, tag: String, message: String, params: Array<out LogParam>) {
        val details = params.joinToString(prefix = " ", separator = ", ") { "${it.key}=${it.value}" }
        Log.println(priority, tag, "[$source] $message" + if (params.isEmpty()) "" else details)
    }
}

object Analytics {
    @JvmField
    val logger = Logger()
}

/** The part of the app an event comes from. */
enum class LogSource { ANALYTICS, COOKIES, CROSS_PROMO, DEVICE, PURCHASES, TECH, USER }

/** One named value of a logged event. */
data class LogParam(val key: String, val value: Any?)
