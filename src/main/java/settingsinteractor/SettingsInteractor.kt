package settingsinteractor

import android.content.Context
import java.io.File

/** The app's version, and the wiping of what the app has stored. */
class SettingsInteractor(private val context: Context) {

    fun versionName(): String? = context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /**
     * Forgets everything the app has stored: each preferences file is emptied (also for whoever
     * holds it open), and its databases and files are deleted.
     */
    fun clearData() {
        File(context.applicationInfo.dataDir, "shared_prefs").listFiles()?.forEach { file ->
            context.getSharedPreferences(file.nameWithoutExtension, Context.MODE_PRIVATE).edit().clear().commit()
        }
        context.databaseList().forEach { context.deleteDatabase(it) }
        context.filesDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
