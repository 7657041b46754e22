package settingsform

/** What the settings screen shows: the app's version. */
class SettingsForm {
    val versionField = TextField()

    class TextField {
        var text: String? = null
    }
}
