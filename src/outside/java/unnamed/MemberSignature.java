/*
 * Wraps a signature string as a value object: equality and hash follow the string, and toString
 * prints "MemberSignature(signature=…)".
 */
package unnamed;

public final class MemberSignature {

   public final String signature;

   public MemberSignature(String signature) {
      this.signature = signature;
   }

   public String toString() {
      return StringBuilderUtils.appendAndClose(new StringBuilder("MemberSignature(signature="), this.signature, ')');
   }

   public int hashCode() {
      return this.signature.hashCode();
   }

   public boolean equals(Object other) {
      return this == other
         ? true
         : (other instanceof MemberSignature ? this.signature.equals(((MemberSignature)other).signature) : false);
   }
}
