package callbacks

/**
 * What the buttons of a save screen do: the save/share sheet has copy, share and save, the video
 * save screen has close. Each screen's model gives the actions its buttons have.
 */
interface ActionCallbacks {
    fun copyAction(): () -> Unit = {}
    fun shareAction(): () -> Unit = {}
    fun saveAction(): () -> Unit = {}
    fun closeAction(): () -> Unit = {}
}
