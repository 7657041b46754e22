package unnamed;

import android.os.Build;

public final class StoragePermissionRequester {

   public final androidx.fragment.app.o activity;
   public final PermissionListener listener;
   public final ResultLauncher permissionLauncher;
   public final String[] requiredPermissions;

   public StoragePermissionRequester(androidx.fragment.app.o activity, PermissionListener listener) {
      activity.getClass();
      this.activity = activity;
      this.listener = listener;
      this.permissionLauncher = activity.registerForActivityResult(new PermissionsContract(0),
         new DispatchCallback(17, this));
      this.requiredPermissions = (String[])(Build.VERSION.SDK_INT >= 33
         ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES"}
         : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
   }
}
