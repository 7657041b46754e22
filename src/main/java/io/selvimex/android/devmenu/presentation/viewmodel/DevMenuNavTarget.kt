package io.selvimex.android.devmenu.presentation.viewmodel

import navigation.NavTarget

/** The developer menu. */
class DevMenuNavTarget : NavTarget
