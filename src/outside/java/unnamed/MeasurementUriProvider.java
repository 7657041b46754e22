/*
 * Returns a content URI under the phenotype authority for the measurement package, parsing it once
 * and serving later calls from a static map.
 */
package unnamed;

import android.net.Uri;

public abstract class MeasurementUriProvider {
    public static final CompactArrayMap uriCache = new CompactArrayMap(0);

    public static Uri getMeasurementUri() {
        // The class lock makes the lookup and the insert one step, so concurrent first calls store
        // one URI.
        synchronized (MeasurementUriProvider.class) {
            CompactSimpleMap uriCache = MeasurementUriProvider.uriCache;
            final Uri collection = (Uri) uriCache.get("com.google.android.gms.measurement");
            if (collection != null) return collection;
            final Uri uri = Uri.parse("content://" + ("com.google.android.gms.phenotype") + "/" + Uri.encode("com.google.android.gms.measurement"));
            uriCache.put("com.google.android.gms.measurement", uri);
            return uri;
        }
    }
}
