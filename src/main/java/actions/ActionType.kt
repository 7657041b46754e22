package actions

/**
 * Why the editor asks the discard-changes dialog: RESET when its changes are to be reset, BACK when
 * the user leaves it with changes. [value] is what the dialog keeps in its arguments.
 */
enum class ActionType(val value: String) {
    RESET("reset"),
    BACK("back"),
}
