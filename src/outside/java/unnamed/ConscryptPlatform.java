/*
 * TLS socket adapter that uses Conscrypt to set and read ALPN application protocols, acting only
 * on sockets that Conscrypt reports as its own. Availability is probed once in the static
 * initializer and cached in CONSCRYPT_AVAILABLE, which isSupported returns. The other methods call
 * Conscrypt directly, so they depend on the library being present.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatform implements TlsSocketAdapter {
    public static final ConscryptPlatformCompanion Companion = new ConscryptPlatformCompanion();
    public static final boolean CONSCRYPT_AVAILABLE;

    @Override
    public final boolean isSupported() {
        return CONSCRYPT_AVAILABLE;
    }

    @Override
    public final void setProtocols(SSLSocket socket, String str, List list) {
        // A null protocol list throws even for a socket that is not a Conscrypt socket.
        list.getClass();
        if (isConscryptSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            // Session tickets are turned on together with the protocol list, which protocolNames
            // turns into the string array Conscrypt takes.
            Conscrypt.setApplicationProtocols(socket, (String[]) SharedUtils.protocolNames(list).toArray(new String[0]));
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        if (isConscryptSocket(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        // Sockets that are not Conscrypt sockets report no selected protocol.
        return null;
    }

    @Override
    public final boolean isConscryptSocket(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }

    static {
        boolean available = false;
        try {
            // Loads the version class without initializing it, so a missing or partial library
            // lands in the catch and leaves the flag false.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptVersion.class.getClassLoader());
            if (Conscrypt.isAvailable() && ConscryptVersion.isSupportedVersion()) {
                available = true;
            }
        } catch (ClassNotFoundException | NoClassDefFoundError ignored) {
        }
        CONSCRYPT_AVAILABLE = available;
    }
}
