/*
 * Holds its own copy of a Bundle, either one passed in or a new empty one.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWrapper {

   public static final AppLogger DEFAULT = AppLogger.getInstance();
   public final Bundle bundle;

   public BundleWrapper(Bundle bundle) {
      // Bundle.clone is shallow, so later changes to the caller's bundle do not show here, but
      // shared mutable values still do.
      this.bundle = (Bundle)bundle.clone();
   }

   public BundleWrapper() {
      this(new Bundle());
   }
}
