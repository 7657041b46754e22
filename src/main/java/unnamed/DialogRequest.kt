package unnamed

import navigation.NavTarget

/** A dialog to show, named by its id. */
open class DialogRequest(@JvmField val id: String) : NavTarget {
    override fun toString() = "DialogRequest($id)"
}
