package actions

/** Hands out the action that opens a screen. */
interface ActionProvider {
    fun action(): () -> Unit
}
