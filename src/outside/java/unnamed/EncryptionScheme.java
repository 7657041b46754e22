/*
 * Pairs each scheme with a storage cipher creator and a minimum version code. AES_CBC_PKCS7Padding
 * carries 1 and AES_GCM_NoPadding carries 23.
 */
package unnamed;

public enum EncryptionScheme {

    AES_CBC_PKCS7Padding(new CipherCreatorFactory(16), 1),
    AES_GCM_NoPadding(new CipherCreatorFactory(17), 23);

    final CipherCreator storageCipher;

    final int minVersionCode;

    EncryptionScheme(CipherCreator storageCipher, int minVersionCode) {
        this.storageCipher = storageCipher;
        this.minVersionCode = minVersionCode;
    }
}
