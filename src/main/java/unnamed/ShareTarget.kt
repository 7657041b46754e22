package unnamed

/** Where the save/share sheet sends the edited media. */
enum class ShareTarget {
    SHARE_TO_INSTAGRAM,
    SAVE_TO_PHOTOS,
    OTHER,
}
