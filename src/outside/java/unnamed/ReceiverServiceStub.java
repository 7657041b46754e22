/*
 * Follows the usual Android binder-stub pattern for turning an IBinder into the service interface.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements ReceiverServiceApi {
   public static ReceiverServiceApi asInterface(IBinder binder) {
      IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
      // An in-process binder already holds the implementation and is returned directly. Otherwise
      // calls go through a proxy that keeps the remote binder.
      if (localInterface != null && localInterface instanceof ReceiverServiceApi) {
         return (ReceiverServiceApi)localInterface;
      }
      ReceiverServiceProxy proxy = new ReceiverServiceProxy();
      proxy.remote = binder;
      return proxy;
   }
}
