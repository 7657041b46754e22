package devmenuactions

/** How a developer screen is opened from outside it. */
abstract class DevMenuActions {
    abstract fun navigationAction(): () -> Unit
}
