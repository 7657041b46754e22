/*
 * Deletes migrated preference keys and resets the store once it is empty; runMigrationAction only
 * invokes its action.
 */
package unnamed

suspend fun cleanupMigratedPrefs(state: PrefsMigrationState) {
    val editor = state.sharedPrefs.value.edit()
    val keysToDelete = state.migratedKeys
    // A null key list clears every entry instead of none, since the elvis branch runs only on
    // null.
    keysToDelete?.forEachIndexed { _, s ->
        editor.remove(s)
    } ?: run {
        editor.clear()
    }
    if (editor.commit()) {
        if (state.sharedPrefs.value.all.isEmpty()) {
            state.context?.let {
                PrefsResetter.reset(it, state.prefsName)
            }
        }
        // Forgotten only after a successful commit, so failed deletes keep their keys.
        keysToDelete?.clear()
    } else {
        Log2.warn("Unable to delete migrated keys from SharedPreferences.")
    }
}

suspend fun runMigrationAction(action: MigrationAction) {
    action.invoke()
}
