package gl

/** How GPUPlayerView sizes itself to the video's aspect ratio. */
enum class ScaleType { RESIZE_FIT_WIDTH, RESIZE_FIT_HEIGHT, CENTER_INSIDE, CENTER_CROP }
