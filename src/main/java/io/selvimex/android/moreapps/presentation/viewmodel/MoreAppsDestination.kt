package io.selvimex.android.moreapps.presentation.viewmodel

import navigation.NavTarget

/** The More apps screen, as the screen's own view model names it. */
class MoreAppsDestination : NavTarget
