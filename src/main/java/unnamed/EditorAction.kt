package unnamed

/** One action of the photo editor [model]: [kind] 0 no filter, 1 reset, 2 and 7 the user's presets. */
class EditorAction(private val model: ApplyFilterViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> model.selectFilter(null)
            1 -> model.reset()
            else -> model.openMyFilters()
        }
    }
}
