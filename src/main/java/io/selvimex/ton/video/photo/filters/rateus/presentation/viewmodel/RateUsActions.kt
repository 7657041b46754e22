package io.selvimex.ton.video.photo.filters.rateus.presentation.viewmodel

/** What the rate-us dialog's buttons do: the primary rates (or contacts support), the secondary dislikes. */
interface RateUsActions {
    val rateAction: () -> Unit
    val dislikeAction: () -> Unit
}
