package io.selvimex.moreapps.presentation.viewmodel

/** The More apps screen's view model: one, with the form of its items and its interactor. */
typealias MoreAppsViewModel = io.selvimex.android.moreapps.presentation.viewmodel.MoreAppsViewModel
