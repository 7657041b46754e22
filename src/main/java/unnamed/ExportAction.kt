package unnamed

/** What the user did with an edited picture on the save/share sheet; each counts towards the review prompt. */
enum class ExportAction { SHARE, SAVE }

/** A share leaves the app: it is counted when the root screen is started again (AnalyticsLifecycleObserver). */
class ShareStats {
    val state = State()

    class State {
        @Volatile
        var hasShared = false
    }
}
