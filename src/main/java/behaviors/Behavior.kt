package behaviors

/** Something a screen does in place, such as showing a dialog, rather than going elsewhere. */
interface Behavior
