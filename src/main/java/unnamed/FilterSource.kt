package unnamed

/** The built-in filters of one category, as FilterRepository loads them into an empty database. */
class FilterSource(private val filters: List<FilterEntity>) {

    fun load(): List<FilterEntity> = filters

    companion object {
        /**
         * The app's own filters of [category], in their order: each preset is its code and its
         * clarity, contrast, exposure, saturation, shadows, temperature and vibrance, on the
         * sliders' -100..100. The first of a category is free, the others are premium.
         */
        fun builtIn(category: String): FilterSource = FilterSource(
            PRESETS.getValue(category).mapIndexed { position, (code, values) ->
                FilterEntity(
                    "$category.$code", code, category, position > 0, false, position, true, null, null,
                    values[0], values[1], values[2], values[3], values[4], values[5], values[6],
                )
            }
        )

        private val PRESETS: Map<String, List<Pair<String, List<Float>>>> = mapOf(
            "base" to listOf("B1" to listOf(10f, 10f, 0f, 10f, 0f, 0f, 10f), "B2" to listOf(20f, 15f, 5f, 0f, 10f, 0f, 0f)),
            "standard" to listOf("S1" to listOf(0f, 20f, 0f, 15f, 0f, 5f, 10f), "S2" to listOf(15f, 10f, 10f, 0f, -10f, 0f, 5f)),
            "portraits" to listOf("P1" to listOf(-10f, -5f, 10f, -10f, 20f, 15f, 0f), "P2" to listOf(-20f, 0f, 5f, 5f, 15f, 10f, 10f)),
            "fashion" to listOf("F1" to listOf(20f, 30f, 0f, -20f, -10f, -10f, 0f), "F2" to listOf(10f, 20f, 5f, 20f, 0f, 0f, 20f)),
            "food" to listOf("FD1" to listOf(10f, 10f, 10f, 25f, 10f, 20f, 15f), "FD2" to listOf(20f, 15f, 5f, 30f, 0f, 10f, 25f)),
            "travel" to listOf("T1" to listOf(15f, 10f, 0f, 20f, 10f, -10f, 30f), "T2" to listOf(10f, 20f, -5f, 10f, 20f, 15f, 10f)),
            "urban" to listOf("U1" to listOf(30f, 25f, -10f, -30f, -20f, -15f, 0f), "U2" to listOf(20f, 35f, 0f, -15f, -10f, 0f, -10f)),
            "night" to listOf("N1" to listOf(10f, 20f, -20f, 10f, 30f, -30f, 10f), "N2" to listOf(0f, 30f, -10f, 20f, 20f, -20f, 20f)),
            "water" to listOf("W1" to listOf(10f, 10f, 5f, 15f, 10f, -40f, 20f), "W2" to listOf(0f, 5f, 10f, 25f, 0f, -25f, 30f)),
            "retro" to listOf("R1" to listOf(-10f, -20f, 5f, -30f, 30f, 30f, -10f), "R2" to listOf(-20f, -10f, 0f, -40f, 20f, 40f, -20f)),
            "bw" to listOf("BW1" to listOf(10f, 20f, 0f, -100f, 0f, 0f, 0f), "BW2" to listOf(20f, 40f, -10f, -100f, 20f, 0f, 0f)),
        )
    }
}
