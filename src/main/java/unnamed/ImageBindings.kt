package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

object ImageBindings {
    /** [value] rounded half up to [decimals] places: round(1, 2.25) is 2.3. */
    @JvmStatic
    fun round(decimals: Int, value: Double): Double =
        BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toDouble()
}
