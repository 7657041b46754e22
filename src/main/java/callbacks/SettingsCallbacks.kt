package callbacks

/** What the settings screen's rows and back button do. */
interface SettingsCallbacks {
    fun backAction(): () -> Unit
    fun privacyPolicyAction(): () -> Unit
    fun termsAction(): () -> Unit
    fun clearDataAction(): () -> Unit
}
