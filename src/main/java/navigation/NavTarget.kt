package navigation

/** A place the app can go to: a screen, a dialog, an outside page or Back. */
interface NavTarget
