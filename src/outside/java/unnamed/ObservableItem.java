/*
 * Base for objects that tell a listener registry when they change, either as a whole, with field
 * id 0, or for a single field id.
 */
package unnamed;

public abstract class ObservableItem {
   public transient ChangeRegistry observer;

   public final void notifyChanged() {
      ListenerRegistry registry;
      // The registry is read under the lock but notified outside it, so listeners do not run while
      // this object's monitor is held; with no registry, nothing happens.
      synchronized(this) {
         registry = this.observer;
         if(registry == null) {
            return;
         }
      }
      registry.notifyListeners(this, 0, null);
   }

   public final void notifyChangedAt(int fieldId) {
      ListenerRegistry registry;
      synchronized(this) {
         registry = this.observer;
         if(registry == null) {
            return;
         }
      }
      registry.notifyListeners(this, fieldId, null);
   }
}
