package unnamed

/** The places the gallery's overflow menu opens. */
enum class MenuAction { SUPPORT, MORE_APPS, SETTINGS }

/** A row of the overflow menu: its title and where it goes. */
data class MenuEntry(val title: String, val action: MenuAction)
