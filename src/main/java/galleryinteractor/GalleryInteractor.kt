package galleryinteractor

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import io.selvimex.android.resources.R
import unnamed.AlbumRecord
import unnamed.Analytics
import unnamed.EventLogger
import unnamed.GalleryConverter
import unnamed.LogSource
import unnamed.MediaRepository
import unnamed.MediaSource
import unnamed.MediaState
import unnamed.PermissionEventResult
import unnamed.PermissionKind
import unnamed.PermissionListener
import unnamed.Preferences
import unnamed.SessionTracker

/** The album the gallery shows, and whether the app may read the device's photos and videos. */
class GallerySettings(private val context: Context) {
    @JvmField
    var source = AlbumRecord(AlbumRecord.ALL_ID, context.getString(R.string.android_sdk_gallery_all_album))

    fun isEnabled(): Boolean {
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            listOf("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES")
        } else {
            listOf("android.permission.READ_EXTERNAL_STORAGE")
        }
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}

/** The gallery's work: the media permission's answers, the MediaStore query, the album picked. */
class GalleryInteractor(private val context: Context) : PermissionListener {

    @JvmField
    val resources = context.resources!!

    @JvmField
    val settings = GallerySettings(context)

    val converter = GalleryConverter(6)
    val mediaState = MediaState()
    private val repository = MediaRepository(context, converter, mediaState, MediaSource(context))
    private val loading = Mutex()

    /** The answers to the media permission requests. */
    val permissionResults = MutableSharedFlow<PermissionEventResult>(extraBufferCapacity = 8)

    /** Whether the last answer granted the media permission. */
    val accessFlags = MutableStateFlow(false)

    /** A Unit each time the album picked changes, and one for the album the screen starts with. */
    val settingsChanges = MutableSharedFlow<Unit>(replay = 1).apply { tryEmit(Unit) }

    /** The menu's entries are made once the screen starts. */
    val menuRequests = flowOf(Unit)

    override fun onPermissionResult(result: PermissionEventResult) {
        if (result.permission == PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION) {
            accessFlags.value = result.granted
        }
        permissionResults.tryEmit(result)
    }

    /** Reads the device's photos and videos again; one query runs at a time. */
    suspend fun loadAssets() {
        loading.withLock { repository.refreshMedia() }
    }

    fun selectAlbum(album: AlbumRecord) {
        settings.source = album
        settingsChanges.tryEmit(Unit)
    }

    /** The uri of each photo or video that MediaStore adds, changes or removes. */
    fun mediaChanges() = callbackFlow {
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                trySend(uri ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            }
        }
        val resolver = context.contentResolver
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        resolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
        awaitClose { resolver.unregisterContentObserver(observer) }
    }

    /** Whether the user has the premium access, now and at each change of what is stored. */
    fun observeSubscriptions() = callbackFlow {
        val tracker = SessionTracker(context)
        val prefs = Preferences(context).appPreferences
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> trySend(tracker.hasAccess()) }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        trySend(tracker.hasAccess())
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    fun observeBanners() = notYet("observeBanners")

    fun observeAds() = notYet("observeAds")

    private fun notYet(step: String) {
        EventLogger.log(Analytics.logger, LogSource.TECH, TAG, "$step: nothing to do yet")
    }

    private companion object {
        const val TAG = "GalleryInteractor"
    }
}
