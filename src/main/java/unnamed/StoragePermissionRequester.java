/*
 * Asks a fragment's user for gallery-read permissions and reports the outcome to a listener. The
 * set of permissions depends on the Android version. Each answered permission is mapped to a
 * PermissionKind, the answers are combined per kind, and the listener then gets one result per
 * kind.
 */
package unnamed;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StoragePermissionRequester {

   public final androidx.fragment.app.Fragment fragment;
   public final PermissionListener listener;
   public final ActivityResultLauncher<String[]> permissionLauncher;
   public final String[] requiredPermissions;

   public StoragePermissionRequester(androidx.fragment.app.Fragment fragment, PermissionListener listener) {
      // This dereferences fragment, so a null fragment fails here instead of later.
      fragment.getClass();
      this.fragment = fragment;
      this.listener = listener;
      // AndroidX requires result launchers to be registered before the fragment is started, so
      // this requester must be built early in the fragment's lifecycle.
      this.permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
         this::dispatch);
      // Android 13 and later split storage reading into separate per-media permissions, while
      // older versions use the single external-storage permission.
      this.requiredPermissions = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
         ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"}
         : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
   }

   /** Tells the listener, for each kind of permission answered, whether all of its were granted. */
   public void dispatch(Map<String, Boolean> grants) {
      Converter kinds = new GalleryConverter(9);
      Map<PermissionKind, Boolean> granted = new LinkedHashMap<>();
      for (Map.Entry<String, Boolean> grant : grants.entrySet()) {
         PermissionKind kind = (PermissionKind) kinds.convert(grant.getKey(), new Object[0]);
         // The results are ANDed per kind, and a missing or null answer counts as denied. For
         // example, if two permissions map to one kind and arrive true then false, the kind ends
         // false.
         granted.put(kind, Boolean.TRUE.equals(grant.getValue()) && granted.getOrDefault(kind, true));
      }
      for (Map.Entry<PermissionKind, Boolean> result : granted.entrySet()) {
         // The listener is called once per kind, in the order each kind first appeared.
         listener.onPermissionResult(new PermissionEventResult(result.getKey(), result.getValue()));
      }
   }
}
