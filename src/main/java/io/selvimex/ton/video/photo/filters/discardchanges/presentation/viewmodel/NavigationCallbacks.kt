package io.selvimex.ton.video.photo.filters.discardchanges.presentation.viewmodel

/** What the discard-changes dialog's buttons do: confirm acts on the dialog's action, back cancels. */
interface NavigationCallbacks {
    val confirmAction: () -> Unit
    val backAction: () -> Unit
}
