package io.selvimex.android.devmenuinfo.presentation.viewmodel

import navigation.NavTarget

/** The developer menu's info screen; its data is an InfoNavData. */
class DevMenuInfoDestination : NavTarget
