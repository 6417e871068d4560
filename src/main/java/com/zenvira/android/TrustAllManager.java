/*
 * X509TrustManager that holds a reference to its MessageSender and delegates every client check,
 * server check and issuer query to the platform's default X.509 trust manager, which it looks up
 * afresh on each call.
 */
package com.zenvira.android;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager
{
    final MessageSender owner;

    TrustAllManager(MessageSender owner)
    {
        this.owner = owner;
    }

    /**
     * Initializing the factory with a null KeyStore selects the platform's default trust store,
     * and the first X509TrustManager found is used. Lookup errors, or the absence of any X.509
     * manager, surface as CertificateException, so a check fails instead of passing.
     */
    private static X509TrustManager platformManager() throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    public final void checkClientTrusted(X509Certificate[] certificates,
            String authType) throws CertificateException
    {
        platformManager().checkClientTrusted(certificates, authType);
    }

    public final void checkServerTrusted(X509Certificate[] certificates,
            String authType) throws CertificateException
    {
        platformManager().checkServerTrusted(certificates, authType);
    }

    public final X509Certificate[] getAcceptedIssuers()
    {
        try
        {
            return platformManager().getAcceptedIssuers();
        }
        catch (CertificateException e)
        {
            // getAcceptedIssuers cannot throw a checked exception, so a failed lookup yields an
            // empty issuer list.
            return new X509Certificate[0];
        }
    }
}
