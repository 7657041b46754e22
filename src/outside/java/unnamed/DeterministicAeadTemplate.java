/*
 * Enumerates deterministic AEAD key templates. Each constant stores a name that getKeyTemplate
 * resolves through KeyTemplateLookup, and any GeneralSecurityException from that lookup is passed
 * to the caller.
 */
package unnamed;

import java.security.GeneralSecurityException;

public enum DeterministicAeadTemplate {
   AES256_SIV("");

   private final String mDeterministicAeadKeyTemplateName;

   private DeterministicAeadTemplate(String alias) {
      this.mDeterministicAeadKeyTemplateName = alias;
   }

   public AeadKeyTemplate getKeyTemplate() throws GeneralSecurityException {
      return KeyTemplateLookup.byName(this.mDeterministicAeadKeyTemplateName);
   }
}
