package shareinteractor

import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaActionSound
import unnamed.CrossPromoRepository

/** What the save/share sheet reports to and asks: saves and shares, the feedback, Instagram. */
class ShareInteractor(context: Context, val tracker: CrossPromoRepository) {

    /** The sound that confirms the media is in the photos. */
    val feedback = Feedback()

    val instagramApp = InstalledApp(context, INSTAGRAM_PACKAGE)

    class Feedback {
        private val sound by lazy { MediaActionSound() }

        fun play() = sound.play(MediaActionSound.SHUTTER_CLICK)
    }

    class InstalledApp(private val context: Context, private val packageName: String) {
        fun isInstalled() = try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        const val INSTAGRAM_PACKAGE = "com.instagram.android"
    }
}
