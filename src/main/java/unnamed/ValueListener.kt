package unnamed

/** Told the new value each time the user moves a slider to another one. */
fun interface ValueListener {
    fun onValueChanged(value: Double)
}
