/*
 * Single-argument predicate that reports whether a sidecar display feature's rect is non-empty in
 * at least one dimension.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class NonEmptyFeatureFilter extends LambdaBase implements ParamProvider {
   public static final NonEmptyFeatureFilter INSTANCE = new NonEmptyFeatureFilter(1);

   public NonEmptyFeatureFilter(int arity) {
      super(arity);
   }

   public final Boolean hasNonZeroRect(SidecarDisplayFeature feature) {
      feature.getClass();
      boolean hasWidth;
      if(feature.getRect().width() != 0) {
         hasWidth = true;
      } else {
         hasWidth = false;
      }

      // True when either the width or the height is non-zero: a 0 x 1080 rect gives true, and only
      // 0 x 0 gives false.
      boolean nonEmpty = hasWidth;
      if(feature.getRect().height() != 0) {
         nonEmpty = true;
      }

      return Boolean.valueOf(nonEmpty);
   }

   /**
    * invoke casts its argument, so any value that is not a SidecarDisplayFeature throws
    * ClassCastException.
    */
   @Override
   public final Object invoke(Object value) {
      return hasNonZeroRect((SidecarDisplayFeature)value);
   }
}
