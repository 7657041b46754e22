package navigation

/** Every named place the app's view models navigate to. */
enum class NavigationEvent : NavTarget {
    BACK,
    ONBOARDING,
    GALLERY_ROOT,
    SUBSCRIPTIONS_MAIN,
    RATE_US,
    RATE_APP,
    SUPPORT,
    PRIVACY_POLICY,
    TERMS_OF_USE,
    APPLY_FILTER,
    SAVE_SHARE,
    DISCARD_CHANGES,
    MY_FILTERS,
}
