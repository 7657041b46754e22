package navigation

/** A request to go to [target], with the [data] that the target's screen takes. */
data class NavigateTo(val target: NavTarget, val data: Any)
