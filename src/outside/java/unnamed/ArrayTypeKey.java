/*
 * A value key for an array type: an element type nested a given number of times.
 */
package unnamed;

public final class ArrayTypeKey {
   public final int dimensions;
   public final TypeAnnotations elementType;

   public ArrayTypeKey(TypeAnnotations elementType, int dimensions) {
      this.elementType = elementType;
      this.dimensions = dimensions;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ArrayTypeKey) {
            ArrayTypeKey key = (ArrayTypeKey)other;
            // Both the element type and the dimension count must match for two keys to be equal.
            return this.elementType.equals(key.elementType) && this.dimensions == key.dimensions;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // The hash combines the same two fields that equals compares, so equal keys hash alike.
      return this.dimensions + 31 * this.elementType.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();

      // With dimensions 2 and element X, this builds "kotlin/Array<kotlin/Array<X>>". With 0
      // dimensions, it prints just X.
      for (int i = 0; i < this.dimensions; i++) {
         builder.append("kotlin/Array<");
      }

      builder.append(this.elementType);

      for (int i = 0; i < this.dimensions; i++) {
         builder.append(">");
      }

      return builder.toString();
   }
}
