package unnamed

/** A video's length as a gallery cell shows it: minutes and seconds, hours first when it has any. */
object DurationFormatter {
    @JvmStatic
    fun format(durationMillis: Long): String {
        val seconds = durationMillis / 1000
        val hours = seconds / 3600
        val minutes = seconds / 60 % 60
        return if (hours > 0) {
            "%d:%02d:%02d".format(hours, minutes, seconds % 60)
        } else {
            "%d:%02d".format(minutes, seconds % 60)
        }
    }
}
