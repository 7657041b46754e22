package io.selvimex.android.devmenuchangelanguage.presentation.viewmodel

import navigation.NavTarget

/** The developer menu's language list; its data is a LanguageNavData. */
class DevMenuChangeLanguageNavTarget : NavTarget
