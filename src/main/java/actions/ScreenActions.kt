package actions

/** What a screen's buttons do; a screen gives the ones it has, the others do nothing. */
interface ScreenActions {
    val startAction: () -> Unit get() = {}
    val backAction: () -> Unit get() = {}
}
