/*
 * Builds an SSLSocketFactory whose context checks server certificates against the platform's
 * default trust store. getSSLSocketFactory gets its trust managers from getTrustManager, sets up
 * an "SSL" context with them and a new SecureRandom, and returns that context's factory. Both
 * methods first ask PatchProxy whether a patch takes over the call; if it does, the patched result
 * is returned and the body is skipped.
 */
package com.meituan.banma.shadow.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class ShadowSSLSocketClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    //create SSLSocketFactory
    public static SSLSocketFactory getSSLSocketFactory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "518b92d4b6c42cba832bc5de947f391d", 4611686018427387904L)) {
            return (SSLSocketFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "518b92d4b6c42cba832bc5de947f391d");
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean this context offers no client certificate of its own.
            sslContext.init(null, getTrustManager(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure from the lookup or the setup reaches the caller unchecked, so callers
            // need no throws clause.
            throw new RuntimeException(e);
        }

    }

    // trust managers backed by the platform's default trust store
    private static TrustManager[] getTrustManager() throws GeneralSecurityException {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "26cc9fee07bf89e7722851a0d6c94292", 4611686018427387904L)) {
            return (TrustManager[]) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "26cc9fee07bf89e7722851a0d6c94292");
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore selects the default trust store, and getTrustManagers would
        // throw IllegalStateException if this init were skipped.
        trustManagerFactory.init((KeyStore) null);
        return trustManagerFactory.getTrustManagers();
    }
}
