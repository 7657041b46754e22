package appsinteractor

import android.content.Context

/** What the catalogue's items are made with: the app's context, for their drawables and texts. */
class MoreAppsInteractor(context: Context) {
    val contextProvider = ContextProvider(context)

    class ContextProvider(val context: Context)
}
