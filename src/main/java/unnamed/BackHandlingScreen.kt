package unnamed

/** A screen that is asked first when the user presses Back. */
interface BackHandlingScreen {
    val backHandler: BackHandler
}

/** Answers whether it handled a Back press; false lets the press go on to the system. */
fun interface BackHandler {
    fun handleBackPressed(): Boolean
}
