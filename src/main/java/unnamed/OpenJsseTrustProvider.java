/*
 * Supplies TLS objects from an OpenJSSE provider: an SSLContext for TLSv1.3 and the provider's
 * default X509 trust manager. isOpenJsseAvailable records at class load whether the OpenJSSE class
 * can be found. getSelectedProtocol returns null for every socket, and configureSocket only
 * null-checks its list.
 */
package unnamed;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.openjsse.net.ssl.OpenJSSE;

/**
 * TlsTrustProvider backed by OpenJSSE (org.openjsse).
 */
public final class OpenJsseTrustProvider extends TlsTrustProvider {

    // Whether the OpenJSSE provider class can be loaded
    public static final boolean isOpenJsseAvailable;

    static {
        boolean z;
        try {
            // Passing false for initialization checks only that the class can be found, without
            // running its static initializers.
            Class.forName("org.openjsse.net.ssl.OpenJSSE", false, ResultKt.class.getClassLoader());
            z = true;
        } catch (ClassNotFoundException e) {
            z = false;
        }
        isOpenJsseAvailable = z;
    }

    public final Provider provider = new OpenJSSE();

    @Override
    public SSLContext createSslContext() throws NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLSv1.3", this.provider);
        sslContext.getClass();
        return sslContext;
    }

    // Returns the provider's default trust manager when it is the only X509 one
    @Override
    public X509TrustManager getTrustManager() {
        TrustManager[] trustManagers;
        try {
            // Calling init with a null KeyStore makes the factory use its default trust material.
            TrustManagerFactory instance = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), this.provider);
            instance.init((KeyStore) null);
            trustManagers = instance.getTrustManagers();
            trustManagers.getClass();
            // Anything other than exactly one X509TrustManager is reported through ErrorReporter,
            // and the method returns null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                String s = Arrays.toString(trustManagers);
                s.getClass();
                ErrorReporter.report("Unexpected default trust managers: " + s);
                return null;
            }
            TrustManager trustManager = trustManagers[0];
            trustManager.getClass();
            return (X509TrustManager) trustManager;
        } catch (Throwable th) {
            // rethrow never returns; the throw only lets the method end on every path, and the
            // original throwable escapes unwrapped.
            throw rethrow(th);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sSLSocket) {
        return null;
    }

    @Override
    public void configureSocket(SSLSocket SSLSocket2, String string, List list) {
        list.getClass();
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so even a checked exception leaves without being
        // declared by the caller.
        throw (T) thrown;
    }
}
