/*
 * Checks certificate chains first against the platform's default trust store and, only when that
 * check throws CertificateException, against a second manager built from a caller-supplied
 * KeyStore. All six check methods follow the same try-then-fallback pattern, so a chain passes if
 * either manager accepts it, and when both reject it the custom manager's exception is the one
 * that propagates. The accepted issuers are the two managers' lists joined, system entries first.
 */
package app.core;

import android.annotation.SuppressLint;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;

@SuppressLint("CustomX509TrustManager")
public class FallbackTrustManager extends X509ExtendedTrustManager {

    /**
     * createTrustManager reads no instance fields, so calling it during field initialization,
     * before the constructor body runs, works.
     */
    public final X509ExtendedTrustManager systemTrustManager = createTrustManager(null);

    public final X509ExtendedTrustManager customTrustManager;

    public FallbackTrustManager(KeyStore customKeyStore)
            throws KeyStoreException, NoSuchAlgorithmException {
        this.customTrustManager = createTrustManager(customKeyStore);
    }

    /**
     * Takes the first trust manager the default-algorithm factory returns and casts it, so a first
     * entry that is not an X509ExtendedTrustManager fails with ClassCastException.
     */
    public final X509ExtendedTrustManager createTrustManager(KeyStore keyStore)
            throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust anchors, while a
        // non-null one supplies the anchors from its own entries.
        tmFactory.init(keyStore);
        return (X509ExtendedTrustManager) tmFactory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException systemError) {
            customTrustManager.checkClientTrusted(chain, authType);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        try {
            systemTrustManager.checkClientTrusted(chain, authType, socket);
        } catch (CertificateException systemError) {
            customTrustManager.checkClientTrusted(chain, authType, socket);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        try {
            systemTrustManager.checkClientTrusted(chain, authType, engine);
        } catch (CertificateException systemError) {
            customTrustManager.checkClientTrusted(chain, authType, engine);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException systemError) {
            customTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) throws CertificateException {
        try {
            systemTrustManager.checkServerTrusted(chain, authType, socket);
        } catch (CertificateException systemError) {
            customTrustManager.checkServerTrusted(chain, authType, socket);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) throws CertificateException {
        try {
            systemTrustManager.checkServerTrusted(chain, authType, engine);
        } catch (CertificateException systemError) {
            customTrustManager.checkServerTrusted(chain, authType, engine);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] systemIssuers = systemTrustManager.getAcceptedIssuers();
        X509Certificate[] customIssuers = customTrustManager.getAcceptedIssuers();
        // copyOf pads the system array to the combined length and arraycopy fills the tail. For 3
        // system and 2 custom issuers, the result has 5 entries, with indices 3 and 4 taken from
        // the custom list, and entries found in both lists are kept twice.
        X509Certificate[] result = Arrays.copyOf(systemIssuers, systemIssuers.length + customIssuers.length);
        System.arraycopy(customIssuers, 0, result, systemIssuers.length, customIssuers.length);
        return result;
    }
}
