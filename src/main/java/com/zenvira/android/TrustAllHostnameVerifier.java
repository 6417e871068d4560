/*
 * HostnameVerifier that holds a reference to its MessageSender and answers every check by
 * delegating to HttpsURLConnection's default hostname verifier.
 */
package com.zenvira.android;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier
{
    final MessageSender owner;

    TrustAllHostnameVerifier(MessageSender owner)
    {
        this.owner = owner;
    }

    public final boolean verify(String hostName, SSLSession sslSession)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier()
                .verify(hostName, sslSession);
    }
}
