/*
 * Collects unrelated static helpers around an abstract byte-codec base class: producer-coroutine
 * setup and close waiting, saved-state handle wiring for view models, class boxing conversions,
 * SQL column lookup, 16-byte block doubling, clipboard and asset access, and Cache-Control header
 * parsing. The helpers keep no mutable state of their own. The saved-state pair has an order
 * requirement: enableSavedStateHandles2 must register the provider before createSavedStateHandle2
 * looks it up. createSavedStateHandle2 reads its extras through the three companion keys and
 * reaches the shared handle map through getSavedStateHandlesVM. getColumnIndexOrThrow builds on
 * findColumnIndex, and awaitClose must be called from inside a ChannelProducer such as the one
 * produceFlow creates.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.TypedValue
import androidx.core.os.bundleOf
import java.io.IOException
import java.lang.annotation.Annotation
import kotlin.Unit
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import org.xmlpull.v1.XmlPullParserException

abstract class CoroutineUtils {

    abstract fun checkBytes(source: ByteArray, sourceOffset: Int, length: Int): Int

    abstract fun encodeString(source: String, target: ByteArray, offset: Int, length: Int): Int

    abstract fun decodeBytes(bytes: ByteArray, offset: Int, length: Int): String

    /**
     * Only a checkBytes result of exactly 0 counts as valid; any other return value, whatever it
     * means to the subclass, makes this false.
     */
    open fun isValid(bytes: ByteArray, offset: Int, length: Int): Boolean = checkBytes(bytes, offset, length) == 0

    companion object {
        /**
         * Start index for the column scans in findColumnIndex, which also derives its not-found
         * result of -1 from it.
         */
        @JvmField
        val INITIAL_INDEX: Int = 0

        /**
         * createSavedStateHandle2 looks up these three keys in CreationExtrasLike; the first two
         * must be present there, and the default-args key may be absent.
         */
        @JvmField
        val SAVED_STATE_REGISTRY_OWNER_KEY: SavedStateOwnerKey = SavedStateOwnerKey(
            11
        )

        @JvmField
        val VIEW_MODEL_STORE_OWNER_KEY: StoreOwnerKey = StoreOwnerKey(
            11
        )

        @JvmField
        val DEFAULT_ARGS_KEY: GraphRequestFactory = GraphRequestFactory(
            11
        )

        /**
         * Decodes a ZigZag-encoded value.
         */
        @JvmStatic
        fun decodeZigZag(value: Int): Int {
            // Even inputs map to non-negative results and odd inputs to negative ones: 4 gives 2
            // xor 0 = 2, 3 gives 1 xor -1 = -2, and 1 gives 0 xor -1 = -1.
            return (value ushr 1) xor -(value and 0x00000001)
        }

        /**
         * Suspends until [producer] is closed, then runs [block].
         */
        @JvmStatic
        suspend fun awaitClose(
            producer: ChannelProducer,
            block: () -> Unit
        ) {
            // The caller's own Job must be this producer, so calling this from any other coroutine
            // fails with IllegalStateException before anything is suspended.
            check(coroutineContext[Job] === producer) {
                "awaitClose() can only be invoked from the producer context"
            }
            try {
                // Suspension ends when the close callback resumes the continuation; if the waiting
                // coroutine is cancelled first, the call throws CancellationException instead.
                suspendCancellableCoroutine<Unit> { continuation ->
                    producer.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                // Running block in finally means it runs both after a normal close and when the
                // wait is cancelled.
                block()
            }
        }

        @JvmStatic
        fun loadBitmapFromAssets(
            context: Context,
            fileName: String
        ): Bitmap {
            // use closes the asset stream after decoding, also when reading or decoding throws; a
            // missing asset makes open throw IOException.
            context.assets.open(
                fileName
            ).use {
                return BitmapFactory.decodeStream(
                    it
                )
            }
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun checkResourceType(
            typedValue: TypedValue,
            currentType: TypeSpec?,
            requiredType: TypeSpec,
            errorMessage: String,
            resourceName: String
        ): TypeSpec {
            // Returns the type that now holds: the required one when none is known yet, or the
            // current one when it already equals the required one. A known but different type
            // throws XmlPullParserException that includes typedValue.data.
            if (currentType != null && currentType != requiredType) {
                throw XmlPullParserException(
                    "Type is $errorMessage but found $resourceName: ${typedValue.data}"
                )
            } else if (currentType == null) {
              return requiredType
            }
            return currentType
        }

        @JvmStatic
        fun getKClass(
            annotation: Annotation
        ): WrapperLike<*> {
            // annotationType() gives the declared annotation interface rather than the runtime
            // proxy class that the annotation instance has.
            return ReflectionSupport.factory.kotlinClass(annotation.annotationType())
        }

        @JvmStatic
        fun copyToClipboard(
            context: Context, text: String
        ) {
            val clipboardManager = context.getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            // newPlainText pairs the fixed label with the text, and setPrimaryClip replaces
            // whatever clip is currently on the clipboard.
            val clip = ClipData.newPlainText(
                "label", text
            )
            clipboardManager.setPrimaryClip(clip)
        }

        @JvmStatic
        fun toPrimitiveClass(kClass: WrapperLike<*>): Class<*>? {
            // Any WrapperLike that is not a ClassReferenceLike makes this cast throw
            // ClassCastException; the same holds in toWrapperClass and getJavaClass.
            val javaClass = (kClass as ClassReferenceLike).jClass()
            if (javaClass.isPrimitive) return javaClass
            // Maps a boxed type to its primitive, so java.lang.Integer gives int and
            // java.lang.Void gives void; any other non-primitive class, such as String, gives
            // null.
            return when (javaClass.name) {
                "java.lang.Double" -> Double::class.javaPrimitiveType
                "java.lang.Float" -> Float::class.javaPrimitiveType
                "java.lang.Long" -> Long::class.javaPrimitiveType
                "java.lang.Integer" -> Int::class.javaPrimitiveType
                "java.lang.Short" -> Short::class.javaPrimitiveType
                "java.lang.Boolean" -> Boolean::class.javaPrimitiveType
                "java.lang.Byte" -> Byte::class.javaPrimitiveType
                "java.lang.Character" -> Char::class.javaPrimitiveType
                "java.lang.Void" -> Void.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun toWrapperClass(kClass: WrapperLike<*>): Class<*> {
            val javaClass = (kClass as ClassReferenceLike).jClass()
            if (!javaClass.isPrimitive) return javaClass
            // This is the reverse mapping: int gives java.lang.Integer. A class that is not
            // primitive was already returned unchanged on the line above.
            return when (javaClass.name) {
                "double" -> java.lang.Double::class.java
                "float" -> java.lang.Float::class.java
                "long" -> java.lang.Long::class.java
                "int" -> java.lang.Integer::class.java
                "short" -> java.lang.Short::class.java
                "boolean" -> java.lang.Boolean::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "void" -> Void::class.java
                else -> javaClass
            }
        }

        @JvmStatic
        fun getJavaClass(kClass: WrapperLike<*>): Class<*> = (kClass as ClassReferenceLike).jClass()

        @JvmStatic
        fun enableSavedStateHandles2(
            receiver: SavedStateOwner
        ) {
            // This requires the owner to still be INITIALIZED or CREATED; any later state throws
            // IllegalArgumentException, so this must run early in the owner's lifecycle.
            val currentState = (receiver.getLifecycle() as LifecycleRegistryLike).state
            require(
                value = currentState == LifecycleState.INITIALIZED ||
                currentState == LifecycleState.CREATED
            )
            // The provider is registered only when findProvider() finds none, so repeated calls on
            // the same owner add no second provider or observer.
            if (receiver.getSavedStateRegistry().findProvider() == null) {
                val newProvider = SavedStateLike(
                    receiver.getSavedStateRegistry(),
                    receiver as ViewModelOwner
                )
                receiver.getSavedStateRegistry().registerProvider(
                    "androidx.lifecycle.internal.SavedStateHandlesProvider",
                    newProvider
                )
                // Besides being registered in the saved-state registry, the new provider is
                // attached to the owner's lifecycle through a StateObserver.
                receiver.getLifecycle().addObserver(
                    StateObserver(
                        2,
                        newProvider
                    )
                )
            }
        }

        @JvmStatic
        fun createSavedStateHandle2(
            extras: CreationExtrasLike
        ): CoroutineState {
            // A missing registry owner, store owner or VIEW_MODEL_KEY throws
            // IllegalArgumentException naming that key, while a missing default-args bundle is
            // simply null.
            val savedStateOwner = extras.get(
                SAVED_STATE_REGISTRY_OWNER_KEY
            ) as SavedStateOwner? ?:
            throw IllegalArgumentException("CreationExtras must have a value by `SAVED_STATE_REGISTRY_OWNER_KEY`")
            val viewModelStoreOwner = extras.get(
                VIEW_MODEL_STORE_OWNER_KEY
            ) as ViewModelOwner? ?:
            throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`")
            val defaultArgs = extras.get(
                DEFAULT_ARGS_KEY
            ) as Bundle?
            val key = extras.get(ModelProvider.VIEW_MODEL_KEY) as String? ?:
            throw IllegalArgumentException("CreationExtras must have a value by `VIEW_MODEL_KEY`")
            val savedStateRegistry = savedStateOwner.getSavedStateRegistry()
            val provider = savedStateRegistry.findProvider()
            // If enableSavedStateHandles2 was not called for this owner first, this throws
            // IllegalStateException; when it passes, provider is smart-cast for the restore steps
            // below.
            check(provider is SavedStateLike) {
                "enableSavedStateHandles() wasn't called prior to createSavedStateHandle() call"
            }
            // Handles are cached per view-model key in a map held by the store owner's
            // SavedStateHandlesVM, so they are shared by every call made with the same store
            // owner.
            val handles = getSavedStateHandlesVM(
                viewModelStoreOwner
            ).handles
            // A cached handle for this key is returned as is; only on a miss is saved state
            // restored and a new handle built.
            return handles[key] as CoroutineState? ?: run {
                provider.restore()
                var restoredState: Bundle? = null
                val state = provider.restoredState
                // Each key's saved bundle is consumed once: it is removed after being read, and
                // the whole restored state is dropped once no keys remain.
                if (state != null && state.containsKey(key)) {
                    // A key that is present but maps to no bundle yields an empty Bundle, so the
                    // handle is built as restored and empty instead of from null.
                    restoredState = state.getBundle(key) ?: bundleOf()
                    state.remove(key)
                    if (state.isEmpty) {
                        provider.restoredState = null
                    }
                }
                val handle = SavedStateFactory.createHandle(
                    restoredState,
                    defaultArgs
                )
                // Caching the new handle makes later calls with the same key return this instance
                // instead of restoring again.
                handles[key] = handle
                handle
            }
        }

        @JvmStatic
        fun getEncryptedPrefsName(context: Context): String {
            // For example, package name a.b gives "a.b_encrypted_shared_preferences".
            return context.packageName + "_encrypted_shared_preferences"
        }

        @JvmStatic
        fun getSavedStateHandlesVM(
            viewModelStoreOwner: ViewModelOwner
        ): SavedStateHandlesVmLike {
            val provider = StoreOwnerKey.createProvider(
                viewModelStoreOwner,
                HandlesVmFactory()
            )
            val modelClass = ReflectionSupport.factory.kotlinClass(SavedStateHandlesVmLike::class.java)
            // The model is fetched under a fixed string key together with its class; the result is
            // cast back and throws ClassCastException if it is any other type.
            return (provider.impl as ModelProviderImpl).getModel(
                modelClass,
                "androidx.lifecycle.internal.SavedStateHandlesVM"
            ) as SavedStateHandlesVmLike
        }

        /**
         * Fills in the default for every argument whose bit is set in [mask].
         */
        @JvmStatic
        fun produce(
            flow: ProducerLike<*>,
            context: CoroutineContextLike,
            capacity: Int,
            start: Mode,
            mask: Int
        ): ValueSource<*> {
            // Example: mask 5 (bits 1 and 4) passes EmptyContext.instance, the capacity as given
            // and Mode.SUSPEND; mask 2 replaces only the capacity, with -3.
            return flow.fuse(
                if ((mask and 1) != 0) EmptyContext.instance else context,
                if ((mask and 2) != 0) -3 else capacity,
                if ((mask and 4) != 0) Mode.SUSPEND else start
            )
        }

        /**
         * Shifts the 16-byte block left by one bit and folds the carried-out bit back in with 0x87.
         */
        @JvmStatic
        fun doubleBlock(value: ByteArray): ByteArray? {
            if (value.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }

            val ret = ByteArray(value.size)
            // Each output byte is its input byte shifted left by one, with the top bit of the next
            // input byte carried into bit 0; the last byte receives no carry here.
            for (i in 0..15) {
                ret[i] = (value[i].toInt() shl 1).toByte()
                ret[i] = (ret[i].toInt() and 0xfe).toByte()
                if (i < 15) {
                    // toInt() sign-extends, so shr 7 gives 0 or -1, and "and 1" reduces that to
                    // the carried bit 0 or 1.
                    ret[i] = (ret[i].toInt() or ((value[i + 1].toInt() shr 7) and 1)).toByte()
                }
            }

            // value[0] shr 7 is 0 or -1 after sign extension, so the mask is either 0 or 0x87
            // without branching. Example: first byte 0x80 with the rest zero shifts to all zeros,
            // and then byte 15 becomes 0x87.
            ret[15] = (ret[15].toInt() xor ((value[0].toInt() shr 7) and 0x87)).toByte()

            // ret is a new array, so the input block is left unchanged.
            return ret
        }

        @JvmStatic
        fun getColumnIndexOrThrow(
            receiver: SqlStatement,
            columnNameInput: String
        ): Int {
            val index = findColumnIndex(
                receiver,
                columnNameInput
            )
            if (index >= 0) return index
            val columnNames = Array(
                size = receiver.getColumnCount()
            ) { receiver.getColumnName(
                it
            ) }.toList()
            // Example message: "Column 'x' does not exist. Available columns: [a, b]", listing
            // every column name in index order.
            throw IllegalArgumentException(
                "Column '" + columnNameInput + "'" + " does not exist." +
                        " Available columns: " + columnNames.joinToString(
                            prefix = "[",
                            postfix = "]"
                        )
            )
        }

        @JvmStatic
        fun findColumnIndex(
            receiver: SqlStatement,
            columnNamePrimary: String
        ): Int {
            // Exact, case-sensitive match first; with duplicate names the lowest index wins.
            var index = (INITIAL_INDEX until receiver.getColumnCount()).firstOrNull {
                columnNamePrimary == receiver.getColumnName(it)
            } ?: -1
            if (index >= 0) return index

            // Second pass matches a column reported with backticks, so "id" finds a column named
            // "`id`".
            val columnNameToEscape = "`" + columnNamePrimary + "`"
            index = (INITIAL_INDEX until receiver.getColumnCount()).firstOrNull {
                columnNameToEscape == receiver.getColumnName(it)
            } ?: -1
            if (index >= 0) return index
            // Evaluates to -1, which getColumnIndexOrThrow treats as not found.
            return INITIAL_INDEX - 1
        }

        @JvmField
        val EMPTY_STRING_ARRAY: Array<String> = arrayOf()

        @JvmStatic
        @Throws(IOException::class)
        fun appendTo(
            receiver: Appendable,
            value: Any?,
            customToString: ((Any?) -> CharSequence)?
        ) {
            // Branch order matters: a custom converter handles every value, including null and
            // CharSequence. Without one, null goes to Appendable.append(null), which appends
            // "null", and a Char uses the char overload instead of toString().
            when {
                customToString != null -> receiver.append(
                    customToString.invoke(
                        value
                    )
                )
                value == null || value is CharSequence -> receiver.append(
                    value as CharSequence?
                )
                value is Char -> receiver.append(
                    value
                )
                else -> receiver.append(
                    value.toString()
                )
            }
        }

        /**
         * Starts a producer coroutine in [scope]; the capacity falls back to 0 when bit 2 of [mask] is set.
         */
        @JvmStatic
        fun produceFlow(
            scope: ScopeLike,
            capacity: Int,
            block: (Any?, Any?) -> Any?,
            mask: Int
        ): ChannelProducer {
            // The channel is built with this capacity, the value 4 and Mode.SUSPEND; the coroutine
            // context comes from scope combined with EmptyContext.instance.
            val actualCapacity = if ((mask and 2) != 0) 0 else capacity
            val overflow = Mode.SUSPEND
            val start = StartMode.DEFAULT
            val channel = SavedStateFactory.createChannel(
                actualCapacity,
                4,
                overflow
            )
            val context = ContextSupport.newCoroutineContext(
                scope,
                EmptyContext.instance
            )
            val producer = ChannelProducer(context, channel)
            // The same producer fills both object arguments of start.invoke, and callers get that
            // producer back.
            start.invoke(block, producer, producer)
            return producer
        }

        @JvmStatic
        fun parseCacheControl(
            headers: HeadersLike
        ): CacheControlLike {
            // directives is set only by the no-store directive and is passed as the constructor's
            // second argument.
            var directives = false
            var noCache = false
            // The seconds fields stay -1 unless their directive appears, so -1 means absent.
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var canUseHeaderValue = true
            var headerValue: String? = null

            val tokenDelimiters = "=,;"

            val headersSize = headers.size()
            var i = 0
            while (i < headersSize) {
                val name = headers.name(
                    i
                )
                val value = headers.value(
                    i
                )
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    i++
                    continue
                }
                // Example: "max-age=60, private" yields directive "max-age" with parameter "60",
                // then the ',' is consumed and " private" is trimmed to "private" with a null
                // parameter.
                var pos = 0
                while (pos < value.length) {
                    val tokenStart = pos
                    while (pos < value.length && value[pos] !in tokenDelimiters) {
                        pos++
                    }
                    val directive = value.substring(
                        startIndex = tokenStart, endIndex = pos
                    ).trim().toString()
                    var parameter: String?
                    if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                        pos++ // Consume ',' or ';' (if necessary).
                        parameter = null
                    } else {
                        pos++ // Consume '='.
                        while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) {
                            pos++
                        }
                        // Quoted string.
                        if (pos < value.length && value[pos] == '\"') {
                            pos++ // Consume '\"' open quote.
                            val parameterStart = pos
                            // An unterminated quote makes the parameter run to the end of the
                            // value.
                            pos = value.indexOf('\"', pos).let { if (it == -1) value.length else it }
                            parameter = value.substring(
                                startIndex = parameterStart, endIndex = pos
                            )
                            pos++ // Consume '\"' close quote (if necessary).
                            // Unquoted string.
                        } else {
                            val parameterStart = pos
                            while (pos < value.length && value[pos] !in ",;") {
                                pos++
                            }
                            // An unquoted parameter runs to the next ',' or ';' and is trimmed, so
                            // "max-age= 60 ;" gives "60".
                            parameter = value.substring(
                                startIndex = parameterStart, endIndex = pos
                            ).trim().toString()
                        }
                    }
                    when {
                        "no-cache".equals(other = directive, ignoreCase = true) -> {
                            noCache = true
                        }
                        "no-store".equals(other = directive, ignoreCase = true) -> {
                            directives = true
                        }
                        "max-age".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            maxAgeSeconds = HttpUtil.toNonNegativeInt(
                                -1, parameter
                            )
                        }
                        "s-maxage".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            sMaxAgeSeconds = HttpUtil.toNonNegativeInt(
                                -1, parameter
                            )
                        }
                        "private".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            isPrivate = true
                        }
                        "public".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            isPublic = true
                        }
                        "must-revalidate".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            mustRevalidate = true
                        }
                        "max-stale".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            // Unlike the other numeric directives, max-stale passes Int.MAX_VALUE
                            // instead of -1 as the first argument to toNonNegativeInt.
                            maxStaleSeconds = HttpUtil.toNonNegativeInt(
                                Int.MAX_VALUE, parameter
                            )
                        }
                        "min-fresh".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            minFreshSeconds = HttpUtil.toNonNegativeInt(
                                -1, parameter
                            )
                        }
                        "only-if-cached".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            onlyIfCached = true
                        }
                        "no-transform".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            noTransform = true
                        }
                        "immutable".equals(
                            other = directive, ignoreCase = true
                        ) -> {
                            immutable = true
                        }
                    }
                }
                i++
            }
            // The header value is passed through only if canUseHeaderValue is still true,
            // otherwise null.
            return CacheControlLike(
                noCache,
                directives,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                if (canUseHeaderValue) headerValue else null
            )
        }
    }
}
