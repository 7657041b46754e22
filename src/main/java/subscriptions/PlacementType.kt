package subscriptions

/** Where in the app a paywall is opened from: the value the paywall's arguments carry. */
enum class PlacementType(val value: String) {
    BADGE("badge"),
}
