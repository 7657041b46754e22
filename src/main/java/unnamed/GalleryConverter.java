/*
 * Picks one of two mappings by the variant fixed at construction. convert casts from to the type
 * that variant expects, so an input of the wrong type fails with a ClassCastException.
 */
package unnamed;

/**
 * The gallery's mappers, by variant: 6 turns a MediaStore item into its gallery cell; any other
 * variant turns a platform permission name into the kind of permission it belongs to.
 */
public final class GalleryConverter implements Converter {
    public final int variant;

    public GalleryConverter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object convert(Object from, Object[] args) {
        switch (this.variant) {
            case 6:
                MediaItem galleryItem = (MediaItem) from;
                // A cell counts as a video only for MediaKind.VIDEO; the raw duration is kept
                // beside its formatted text.
                return new MediaItemRecord(galleryItem.id, galleryItem.uri, galleryItem.displayName, galleryItem.kind == MediaKind.VIDEO, DurationFormatter.format(galleryItem.duration), galleryItem.duration);
            default:
                // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, READ_MEDIA_IMAGES and
                // READ_MEDIA_VIDEO all map to the one media kind. An unlisted name gives UNKNOWN,
                // and a null name throws, since a switch on a string calls its hashCode.
                switch ((String) from) {
                    case "android.permission.POST_NOTIFICATIONS":
                        return PermissionKind.NOTIFICATIONS_PERMISSION;
                    case "android.permission.RECEIVE_SMS":
                        return PermissionKind.RECEIVE_SMS_PERMISSION;
                    case "android.permission.READ_EXTERNAL_STORAGE":
                        return PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION;
                    case "android.permission.READ_MEDIA_IMAGES":
                        return PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION;
                    case "android.permission.READ_MEDIA_VIDEO":
                        return PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION;
                    case "android.permission.WRITE_EXTERNAL_STORAGE":
                        return PermissionKind.READ_IMAGES_AND_VIDEO_PERMISSION;
                    default:
                        return PermissionKind.UNKNOWN;
                }
        }
    }
}
