/*
 * Holds dialog state and arguments, with an action handler bound to itself.
 */
package unnamed

class DialogViewModel(
    private val dialogState: DialogState,
    private val dialogArgs: DialogArguments
) : NavigationViewModel() {

    private val actionHandler = DialogViewModelActionHandler(this)

}
