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
    APPLY_FILTER,
    MORE_APPS,
    SETTINGS,
    PRIVACY_POLICY,
    TERMS_OF_USE,
    STORE_PAGE,
    SAVE_SHARE,
    INSTAGRAM_SHARE,
    INSTAGRAM_APP,
    OTHER_SHARE,
    ACTIVITY,
    REVIEW,
    DISCARD_CHANGES,
    MY_FILTERS,
    SAVE_VIDEO,
}
