/*
 * Abstract binder base implementing RemoteInterface, created with a null descriptor.
 */
package unnamed;

public abstract class ProtocolBase extends BinderBase implements RemoteInterface {
    public static final int PROTOCOL_VERSION = 0;

    protected ProtocolBase() {
        super(null);
    }
}
