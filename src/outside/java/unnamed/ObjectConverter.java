/*
 * One Converter whose variant, fixed at construction, picks a mapping from a source object plus
 * optional args to a result. It turns interval specs into text keys, filter entities into banner
 * or detail records, filter groups and timed records into results with a selection flag, and Uris
 * into a media kind. Each branch casts from to the type it expects, and reads args by position
 * through ArrayAccess.getOrNull.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ObjectConverter implements Converter {
    public final int variant;

    public ObjectConverter(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object convert(Object from, Object[] args) {
        boolean z;
        switch (this.variant) {
            case 0:
                IntervalSpec intervalSpec = (IntervalSpec) from;
                PeriodUnit periodUnit = intervalSpec.unit;
                int i = intervalSpec.count;
                // A one-year interval maps to "12_months"; any other spec becomes the count, an
                // underscore and the unit's value, so count 3 gives "3_" plus that value. Both
                // remaining branches produce the same text.
                if (periodUnit == PeriodUnit.YEAR && i == 1) {
                    return "12_months";
                }
                if (i > 1) {
                    return i + "_" + periodUnit.getValue() + "";
                }
                return i + "_" + periodUnit.getValue();
            case 1:
                FilterEntity bannerStyle = (FilterEntity) from;
                String str = bannerStyle.caption;
                Bitmap bitmap = bannerStyle.bitmap;
                Float f = bannerStyle.scale;
                // Missing style values get defaults: scale becomes 100, and the offsets, rotation
                // and all four crop edges become 0.
                float floatValue = f != null ? f.floatValue() : 100.0f;
                Float f2 = bannerStyle.offsetX;
                float floatValue2 = f2 != null ? f2.floatValue() : 0.0f;
                Float f3 = bannerStyle.offsetY;
                float floatValue3 = f3 != null ? f3.floatValue() : 0.0f;
                Float f4 = bannerStyle.rotation;
                float floatValue4 = f4 != null ? f4.floatValue() : 0.0f;
                Float f5 = bannerStyle.cropLeft;
                float floatValue5 = f5 != null ? f5.floatValue() : 0.0f;
                Float f6 = bannerStyle.cropTop;
                float floatValue6 = f6 != null ? f6.floatValue() : 0.0f;
                Float f7 = bannerStyle.cropRight;
                float floatValue7 = f7 != null ? f7.floatValue() : 0.0f;
                Float f8 = bannerStyle.cropBottom;
                return new StyledBanner(str, bitmap, floatValue, floatValue2, floatValue3, floatValue4, floatValue5, floatValue6, floatValue7, f8 != null ? f8.floatValue() : 0.0f);
            case 2:
                FilterGroup filterGroup = (FilterGroup) from;
                Object selectedId = ArrayAccess.getOrNull(0, args);
                // The selected flag is true only when args[0] is a String equal to the group id;
                // any other argument compares the id with null and yields false.
                return new MatchResult(filterGroup.id, filterGroup.name, filterGroup.id.equals(selectedId instanceof String ? (String) selectedId : null));
            case 3:
                FilterEntity bannerStyle2 = (FilterEntity) from;
                // Nullable style fields are copied as they are, without the defaults that variant
                // 1 applies.
                return new FullDescriptor(bannerStyle2.id, bannerStyle2.label, bannerStyle2.imageUri, bannerStyle2.showImage, bannerStyle2.enabled, bannerStyle2.order, bannerStyle2.visible, bannerStyle2.caption, bannerStyle2.scale, bannerStyle2.offsetX, bannerStyle2.offsetY, bannerStyle2.rotation, bannerStyle2.cropLeft, bannerStyle2.cropTop, bannerStyle2.cropRight, bannerStyle2.cropBottom);
            case 4:
                Uri uri = (Uri) from;
                String uri2 = uri.toString();
                // "images" is checked before "video", so a Uri string containing both words is
                // classified as IMAGE.
                if (StringSearch.contains(uri2, "images", true)) {
                    return MediaKind.IMAGE;
                }
                String uri3 = uri.toString();
                if (StringSearch.contains(uri3, "video", true)) {
                    return MediaKind.VIDEO;
                }
                return MediaKind.UNKNOWN;
            case 5:
                TimedRecord timedRecord = (TimedRecord) from;
                Object selectedValue = ArrayAccess.getOrNull(0, args);
                long j = timedRecord.id;
                // Selection needs args[0] to be a Long equal to the record id; a null argument or
                // one of another type gives false.
                return new TimedRecordResult(j, ((selectedValue instanceof Long) && ((Long) selectedValue).longValue() == j), timedRecord.name);
            case 7:
                FilterEntity bannerStyle3 = (FilterEntity) from;
                Object imageArg = ArrayAccess.getOrNull(0, args);
                // args[0] supplies the image Uri, falling back to Uri.EMPTY, and args[1] supplies
                // an optional Boolean.
                Uri uri17 = imageArg instanceof Uri ? (Uri) imageArg : null;
                Object flagArg = ArrayAccess.getOrNull(1, args);
                Boolean bool = flagArg instanceof Boolean ? (Boolean) flagArg : null;
                String str2 = bannerStyle3.id;
                String str3 = bannerStyle3.label;
                Uri uri18 = uri17 == null ? Uri.EMPTY : uri17;
                // The flag is true only when showImage is set and args[1] equals Boolean.FALSE;
                // with showImage true and args[1] TRUE or null, it is false.
                if (!bannerStyle3.showImage || !Equality.areEqual(bool, Boolean.FALSE)) {
                    z = false;
                } else {
                    z = true;
                }
                boolean z2 = bannerStyle3.enabled;
                int i2 = bannerStyle3.order;
                boolean z3 = bannerStyle3.visible;
                Bitmap bitmap2 = bannerStyle3.bitmap;
                Float f9 = bannerStyle3.scale;
                if (f9 == null) {
                    // Only scale gets a default, 100, here; the offsets, rotation and crop edges
                    // stay nullable.
                    f9 = Float.valueOf(100.0f);
                }
                return new MediaDetails(str2, str3, uri18, z, z2, i2, z3, bitmap2, f9, bannerStyle3.offsetX, bannerStyle3.offsetY, bannerStyle3.rotation, bannerStyle3.cropLeft, bannerStyle3.cropTop, bannerStyle3.cropRight, bannerStyle3.cropBottom);
            case 8:
                FilterGroup filterGroup2 = (FilterGroup) from;
                // Keeps only the id and name.
                return new ShortDetails(filterGroup2.id, filterGroup2.name);
        }
    }
}
