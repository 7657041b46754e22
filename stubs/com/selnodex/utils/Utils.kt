/*
 * Stand-in for the purchases SDK (com.selnodex), which is not served anywhere: only the members
 * that the app calls. See com.selnodex.Selnodex.
 */
package com.selnodex.utils

/** What an SDK call answers: its value, or the error it failed with. */
sealed class SelnodexResult<out T> {
    data class Success<out T>(val value: T) : SelnodexResult<T>()
    data class Error(val error: SelnodexError) : SelnodexResult<Nothing>()
}

/** Receives the answer of an SDK call that yields a value. */
fun interface ResultCallback<T> {
    fun onResult(result: SelnodexResult<T>)
}

/** Receives the answer of an SDK call that yields nothing: null when it succeeded. */
fun interface ErrorCallback {
    fun onResult(error: SelnodexError?)
}

/** Why an SDK call failed. */
data class SelnodexError(val code: ErrorCode, val message: String) {
    enum class ErrorCode { NOT_ACTIVATED, NO_INTERNET, ITEM_ALREADY_OWNED, PAYWALL_NOT_FOUND, BILLING_UNAVAILABLE, FALLBACK_NOT_SET }
}

enum class SelnodexLogLevel { NONE }

/** A file that the SDK reads, named by where it lies. */
class FileLocation private constructor(val assetName: String) {
    override fun toString() = "asset:$assetName"

    companion object {
        @JvmStatic
        fun fromAsset(name: String) = FileLocation(name)
    }
}
