/*
 * Accepts a certificate chain once any wrapped trust manager accepts it. The delegates are tried
 * in list order, and the chain is rejected only after every delegate has thrown. Client and server
 * checks run the same loop. The accepted issuers are the deduplicated union from all delegates.
 */
package app.net

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts certificates accepted by any of the provided trust managers.
 */
class CompositeTrustManager(
    val trustManagers: List<X509TrustManager>,
) : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        var lastError: CertificateException? = null
        for (tm in trustManagers) {
            try {
                tm.checkClientTrusted(chain, authType)
                return
            } catch (e: CertificateException) {
                lastError = e
            }
        }
        // Rethrows the last delegate's error. With an empty list there is none, so a generic
        // rejection is thrown instead.
        throw lastError ?: CertificateException("No X509TrustManager accepted the client chain")
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        var lastError: CertificateException? = null
        for (tm in trustManagers) {
            try {
                // Only a CertificateException moves on to the next delegate; any other exception
                // propagates at once.
                tm.checkServerTrusted(chain, authType)
                return
            } catch (e: CertificateException) {
                lastError = e
            }
        }
        throw lastError ?: CertificateException("No X509TrustManager accepted the server chain")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return trustManagers.flatMap { it.acceptedIssuers.toList() }.distinct().toTypedArray()
    }
}
