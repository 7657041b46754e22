package io.selvimex.ton.video.photo.filters.gallery.presentation.viewmodel

/** What the gallery screen's buttons do. */
interface GalleryActions {
    val showFlagAction: () -> Unit
    val hideFlagAction: () -> Unit
    val subscriptionsAction: () -> Unit
    val refreshAction: () -> Unit
}
