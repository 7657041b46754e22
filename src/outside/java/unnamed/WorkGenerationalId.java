/*
 * Immutable key made of a work spec id and a generation number. Two ids are equal only when both
 * parts match, and the constructor rejects a null id through the NullPointerException thrown by
 * getClass.
 */
package unnamed;

public final class WorkGenerationalId {
   public final int generation;
   public final String workSpecId;

   public WorkGenerationalId(String workSpecId, int generation) {
      super();
      workSpecId.getClass();
      this.workSpecId = workSpecId;
      this.generation = generation;
   }

   public final int getGeneration() {
      return this.generation;
   }

   public final String getWorkSpecId() {
      return this.workSpecId;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof WorkGenerationalId)) {
         return false;
      } else {
         WorkGenerationalId id = (WorkGenerationalId)other;
         if(!Preconditions.areEqual(this.workSpecId, id.workSpecId)) {
            return false;
         } else {
            return this.generation == id.generation;
         }
      }
   }

   @Override
   public final int hashCode() {
      // 31 times the id's hash plus the generation: for id "a" and generation 2, that is 97 * 31 +
      // 2 = 3009.
      return this.workSpecId.hashCode() * 31 + Integer.hashCode(this.generation);
   }

   @Override
   public final String toString() {
      return StringHelpers.appendAndClose(new StringBuilder("WorkGenerationalId(workSpecId=").append(this.workSpecId).append(", generation="), this.generation, ')');
   }
}
