package unnamed

import android.view.View

/** A binding that hears the clicks of its views, each by the id its ClickHandler was given. */
interface BindingCallbacks {
    fun onItemClick(sourceId: Int)
}

/** A view's click listener that tells [callbacks] the click of [sourceId]. */
class ClickHandler(private val sourceId: Int, kind: Int, private val callbacks: BindingCallbacks) : View.OnClickListener {
    override fun onClick(view: View) = callbacks.onItemClick(sourceId)
}
