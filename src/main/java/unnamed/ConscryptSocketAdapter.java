/*
 * Adapts TLS sockets to Conscrypt: protocol configuration and lookup of the negotiated ALPN
 * protocol act only on Conscrypt sockets and do nothing for others, and support is reported from a
 * shared availability flag.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SslPlatform {
    public static final ConscryptHelper instance = new ConscryptHelper();

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        if (this.isConscrypt(sSLSocket)) {
            return Conscrypt.getApplicationProtocol(sSLSocket);
        }
        return null;
    }

    @Override
    public final boolean isConscrypt(SSLSocket sSLSocket) {
        return Conscrypt.isConscrypt(sSLSocket);
    }

    @Override
    public final boolean isSupported() {
        return ConscryptSupport.available;
    }

    @Override
    public final void configureTls(SSLSocket sSLSocket, String str, List list) {
        if (this.isConscrypt(sSLSocket)) {
            Conscrypt.setUseSessionTickets(sSLSocket, true);
            // Enables session tickets and offers the given protocols, converted to names, for ALPN
            // negotiation.
            Conscrypt.setApplicationProtocols(sSLSocket, (String[]) MultiModeHandler.toProtocolNames(list).toArray(new String[0]));
        }
    }
}
