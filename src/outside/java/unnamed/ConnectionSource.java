/*
 * Creates sessions for a cipher suite and an encryption mode; a listener and a reset are also part
 * of the contract.
 */
package unnamed;

public interface ConnectionSource {
    public static final Bounds DEFAULT = new Bounds(17);

    void setListener(SessionListener listener);

    void reset();

    Session createSession(int ciCipherSuite, int ciEncMode);
}
