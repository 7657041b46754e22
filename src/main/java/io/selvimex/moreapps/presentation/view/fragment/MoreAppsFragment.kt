package io.selvimex.moreapps.presentation.view.fragment

/**
 * The More apps screen. It is one screen: the fullest form lists the catalogue from the ids and
 * colours in its arguments, which the router gives in the app's colours.
 */
typealias MoreAppsFragment = io.selvimex.android.moreapps.presentation.view.fragment.MoreAppsFragment
