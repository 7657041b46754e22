package unnamed

/** The More apps screen's view model, under the name its fragment first gave it. */
typealias DialogViewModel = io.selvimex.android.moreapps.presentation.viewmodel.MoreAppsViewModel
