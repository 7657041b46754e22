package unnamed

/** What the user did with an edited media, as the cross-promo counts it. */
enum class ExportAction {
    SHARE,
    SAVE,
}
