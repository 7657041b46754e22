/*
 * Calls invalidate on an AudioTrackSelector whenever the platform spatializer becomes available or
 * unavailable, or is switched on or off.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
   public final AudioTrackSelector owner;

   public SpatializerListener(AudioTrackSelector owner) {
      this.owner = owner;
   }

   public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
      OrderingRule ordering = AudioTrackSelector.defaultOrdering;
      // The new state passed in is not forwarded; invalidate is called the same way for either
      // value.
      this.owner.invalidate();
   }

   public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
      OrderingRule ordering = AudioTrackSelector.defaultOrdering;
      this.owner.invalidate();
   }
}
