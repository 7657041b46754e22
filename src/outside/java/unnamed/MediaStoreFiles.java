/*
 * Opens a content Uri as an AssetFileDescriptor through MediaStore, using a fixed mode and no
 * cancellation signal; FileNotFoundException passes through to the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

public abstract class MediaStoreFiles {

  public static AssetFileDescriptor openAssetFile(ContentResolver resolver, Uri uri)
      throws FileNotFoundException {
    return MediaStore.openAssetFileDescriptor(resolver, uri, "", null);
  }
}
