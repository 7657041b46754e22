package unnamed

/** The kinds of permission the app asks for, each covering the platform permissions it needs. */
enum class PermissionKind {
    READ_IMAGES_AND_VIDEO_PERMISSION,
    NOTIFICATIONS_PERMISSION,
    RECEIVE_SMS_PERMISSION,
    UNKNOWN,
}

/** The answer to a permission request for one kind: granted only if all its permissions were. */
class PermissionEventResult(@JvmField val permission: PermissionKind, @JvmField val granted: Boolean)

/** Told the answers of a permission request. */
fun interface PermissionListener {
    fun onPermissionResult(result: PermissionEventResult)
}
