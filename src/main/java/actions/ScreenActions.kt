package actions

/** What a screen's buttons do. */
interface ScreenActions {
    val startAction: () -> Unit
}
